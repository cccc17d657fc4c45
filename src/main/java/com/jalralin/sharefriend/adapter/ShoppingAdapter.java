/*
 * Drives a two-level shopping list. Each SelectableItem group is a header with a checkbox, a chat
 * button and a child count. Each FriendInfo child is an item row with text, an image, a checkbox,
 * a delete button and a detail link. Binding a row pushes its current checked state out through
 * groupCheckedListener or childCheckedListener. Taps go to small listener classes that hold the
 * adapter and the positions, update the model flags and call the matching listener. Set all four
 * listeners before the list is shown or tapped; groups and activity are package-visible for those
 * listener classes.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.FriendInfo;
import com.jalralin.sharefriend.model.SelectableItem;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ShoppingAdapter extends BaseExpandableListAdapter {
	/**
	 * Each group's getItems list holds FriendInfo children, which the views and listeners cast to.
	 */
	ArrayList<SelectableItem> groups;
	Activity activity;
	private DisplayImageOptions options;
	private OnGroupCheckedListener groupCheckedListener;
	OnGroupClickListener groupClickListener;
	OnChildDeleteListener childDeleteListener;
	OnChildCheckedListener childCheckedListener;

	public void setGroupCheckedListener(
			OnGroupCheckedListener groupCheckedListener) {
		this.groupCheckedListener = groupCheckedListener;
	}

	public void setChildDeleteListener(OnChildDeleteListener childDeleteListener) {
		this.childDeleteListener = childDeleteListener;
	}

	public void setGroupClickListener(OnGroupClickListener groupClickListener) {
		this.groupClickListener = groupClickListener;
	}

	public void setChildCheckedListener(
			OnChildCheckedListener childCheckedListener) {
		this.childCheckedListener = childCheckedListener;
	}

	public ShoppingAdapter(Activity activity) {
		this.activity = activity;
		this.groups = new ArrayList<SelectableItem>();

		// 图片的显示配置
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Stores the reference without copying or refreshing the view. The list must not be null,
	 * since getGroupCount reads its size.
	 */
	public void setGroups(ArrayList<SelectableItem> groups) {
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((SelectableItem) this.groups.get(groupPosition))
				.getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every id is 0, which hasStableIds declares by returning false.
		return 0L;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_shoppings, null);

			childViewHolder = new ChildViewHolder();
			convertView.setTag(childViewHolder);

			childViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_all);
			childViewHolder.name = ((TextView) convertView
					.findViewById(R.id.item_name));
			childViewHolder.specification = ((TextView) convertView
					.findViewById(R.id.item_specifications));
			childViewHolder.price = ((TextView) convertView
					.findViewById(R.id.item_money));
			childViewHolder.quantity = ((TextView) convertView
					.findViewById(R.id.item_numbers));
			childViewHolder.image = ((ImageView) convertView
					.findViewById(R.id.item_image));
			childViewHolder.closeButton = ((ImageView) convertView
					.findViewById(R.id.item_close));
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// Field mapping: remark is the name, content the specification, avatar the price, cover
		// the quantity and tag the image URL; a cover of "2" shows "X2".
		childViewHolder.name.setText(((FriendInfo) ((SelectableItem) this.groups
				.get(groupPosition)).getItems().get(childPosition))
				.getRemark());
		childViewHolder.specification
				.setText(((FriendInfo) ((SelectableItem) this.groups
						.get(groupPosition)).getItems().get(childPosition))
						.getContent());
		childViewHolder.price.setText(((FriendInfo) ((SelectableItem) this.groups
				.get(groupPosition)).getItems().get(childPosition)).getAvatar());
		childViewHolder.quantity.setText("X"
				+ ((FriendInfo) ((SelectableItem) this.groups.get(groupPosition))
						.getItems().get(childPosition)).getCover());
		ImageLoader.getInstance().displayImage(
				((FriendInfo) ((SelectableItem) this.groups.get(groupPosition))
						.getItems().get(childPosition)).getTag(),
				childViewHolder.image, this.options);
		// The else branch is the exact complement, so every child bind reports its group through
		// childCheckedListener even when nothing changed, and the listener must accept repeated
		// calls.
		if (((FriendInfo) ((SelectableItem) this.groups.get(groupPosition))
				.getItems().get(childPosition)).isEnabled()) {
			childViewHolder.checkBox.setChecked(true);
			childCheckedListener.onChildChecked(groupPosition);
		} else if (!((FriendInfo) ((SelectableItem) this.groups
				.get(groupPosition)).getItems().get(childPosition)).isEnabled()) {
			childViewHolder.checkBox.setChecked(false);
			childCheckedListener.onChildChecked(groupPosition);
		}

		// The listeners are recreated on every bind, so a recycled row acts on the positions it
		// currently shows.
		childViewHolder.checkBox
				.setOnClickListener(new ChildCheckClickListener(this,
						groupPosition, childPosition));
		// Tapping the row area clicks the checkbox, which reuses ChildCheckClickListener.
		convertView.findViewById(R.id.item_alls).setOnClickListener(
				new ChildCheckProxyListener(this, childViewHolder));
		childViewHolder.closeButton
				.setOnClickListener(new ChildDeleteClickListener(this,
						groupPosition, childPosition));
		convertView.findViewById(R.id.item_jump).setOnClickListener(
				new ChildDetailClickListener(this, groupPosition, childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((SelectableItem) this.groups.get(groupPosition)).getItems()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0L;
	}

	@Override
	public View getGroupView(int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.item_shopping, null);
			groupViewHolder = new GroupViewHolder();

			convertView.setTag(groupViewHolder);

			groupViewHolder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.item_all));
			groupViewHolder.title = ((TextView) convertView
					.findViewById(R.id.item_title));
			groupViewHolder.chatButton = ((ImageView) convertView
					.findViewById(R.id.item_chat));
			groupViewHolder.number = ((TextView) convertView
					.findViewById(R.id.item_number));
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		groupViewHolder.title.setText(((SelectableItem) this.groups
				.get(groupPosition)).getValue());
		// The header shows the child count as text, e.g. a group with 3 items shows "3".
		groupViewHolder.number.setText(new StringBuilder(String
				.valueOf(((SelectableItem) this.groups.get(groupPosition))
						.getItems().size())).toString());
		// As with children, the checkbox mirrors isSelected and the state is reported through
		// groupCheckedListener on every bind.
		if (((SelectableItem) this.groups.get(groupPosition)).isSelected()) {
			groupViewHolder.checkBox.setChecked(true);
			groupCheckedListener.onGroupChecked(groupPosition, true);
		} else if (!((SelectableItem) this.groups.get(groupPosition))
				.isSelected()) {
			groupViewHolder.checkBox.setChecked(false);
			groupCheckedListener.onGroupChecked(groupPosition, false);
		}

		groupViewHolder.checkBox
				.setOnClickListener(new GroupCheckClickListener(this,
						groupPosition));
		convertView.findViewById(R.id.item_alls).setOnClickListener(
				new GroupCheckProxyListener(this, groupViewHolder));
		groupViewHolder.chatButton.setOnClickListener(new GroupChatClickListener(
						this, groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable list items; all interaction goes through the explicit click
		// listeners set in getChildView.
		return false;
	}

	/**
	 * Called from getGroupView on every bind, with the group position and its selected state.
	 */
	public interface OnGroupCheckedListener {
		void onGroupChecked(int paramInt, boolean paramBoolean);
	}

	/**
	 * Called with a group position both when a child row is bound and when a child checkbox is
	 * tapped.
	 */
	public interface OnChildCheckedListener {
		void onChildChecked(int paramInt);
	}

	/**
	 * Called only from GroupCheckClickListener, after the group's selected flag has been updated.
	 */
	public interface OnGroupClickListener {
		void onGroupClick(int paramInt, boolean paramBoolean);
	}

	/**
	 * Receives the group and child positions of a tapped close button; removing the item is up to
	 * the implementer.
	 */
	public interface OnChildDeleteListener {
		void onChildDelete(int paramInt1, int paramInt2);
	}

	final class ChildViewHolder {
		ImageView image;
		CheckBox checkBox;
		TextView name;
		TextView specification;
		TextView price;
		TextView quantity;
		ImageView closeButton;
	}

	final class GroupViewHolder {
		CheckBox checkBox;
		TextView title;
		ImageView chatButton;
		TextView number;
	}
}
