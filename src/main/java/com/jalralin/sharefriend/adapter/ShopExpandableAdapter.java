/*
 * Backs an expandable list of shop groups, where each group is a GoodsInfo whose header shows
 * getDate() with a chat icon and whose children are the StatusInfo entries from getItems(). Child
 * rows show note, code, an X-prefixed tip and subtitle, and load the getDetail() value as an
 * image. Taps go to two listeners that keep only positions and read groups from this adapter when
 * clicked: GoodsClickListener for a child row and ShopChatClickListener for a header's chat icon.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.model.GoodsInfo;
import com.jalralin.sharefriend.model.StatusInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class ShopExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Shared with the click listeners, which use it to start the detail activity and the chat.
	 */
	Activity activity;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Holds GoodsInfo objects; setGroups replaces it with the caller's list, and the listeners
	 * then read that list at click time.
	 */
	ArrayList groups;

	public ShopExpandableAdapter(Activity activity) {
		this.activity = activity;
		groups = new ArrayList();

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_for_pic) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_for_pic)
		.showImageOnFail(R.drawable.default_for_pic) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new SimpleBitmapDisplayer())// 直接显示图片
		.build();// 构建完成
		
	}

	public void setGroups(ArrayList groups) {
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((GoodsInfo) groups.get(groupPosition)).getItems().get(childPosition);
	}

	/**
	 * Every child and group id is 0, which matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ShopChildHolder holder;
		// A new row looks up its views once and keeps them in a ShopChildHolder tag; a recycled
		// row reads them back.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_shoppings, null);
			holder = new ShopChildHolder();
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.allLayout = (LinearLayout) convertView.findViewById(R.id.item_alls);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
			holder.moneyView = (TextView) convertView.findViewById(R.id.item_money);
			holder.numberView = (TextView) convertView.findViewById(R.id.item_numbers);
			holder.specView = (TextView) convertView.findViewById(R.id.item_specifications);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
		} else {
			holder = (ShopChildHolder) convertView.getTag();
		}
		
		// The child must be a StatusInfo, and each field fetches it again from the groups list;
		// for example, a tip of 3 displays as X3.
		holder.nameView.setText(((StatusInfo)( ((GoodsInfo)groups.get(groupPosition)).getItems().get(childPosition))).getNote());
		holder.moneyView.setText(((StatusInfo)( ((GoodsInfo)groups.get(groupPosition)).getItems().get(childPosition))).getCode());
		holder.numberView.setText("X"+((StatusInfo)( ((GoodsInfo)groups.get(groupPosition)).getItems().get(childPosition))).getTip());
		holder.specView.setText(((StatusInfo)( ((GoodsInfo)groups.get(groupPosition)).getItems().get(childPosition))).getSubtitle());
		ImageLoader.getInstance().displayImage(((StatusInfo)( ((GoodsInfo)groups.get(groupPosition)).getItems().get(childPosition))).getDetail(), holder.imageView, imageOptions);

		// item_all is hidden and item_alls is narrowed to 11 dp converted by AppUtils.dpToPx; the
		// cast only works if item_alls sits inside a LinearLayout in the layout.
		convertView.findViewById(R.id.item_all).setVisibility(View.GONE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.allLayout.getLayoutParams();
		params.width = AppUtils.dpToPx(11);
		holder.allLayout.setLayoutParams(params);
		// These steps run on every bind, so a recycled row ends with item_close hidden whatever it
		// showed before.
		convertView.findViewById(R.id.item_close).setVisibility(View.GONE);
		
		// The row's item_layout gets a fresh GoodsClickListener for this position on each bind; it
		// fires on tap even though isChildSelectable returns false.
		holder.itemLayout.setOnClickListener(new GoodsClickListener(this, groupPosition, childPosition));
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getItems() list gives its child count, so a group with an empty list shows
		// no children.
		return ((GoodsInfo)groups.get(groupPosition)).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ShopGroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_shopping, null);
			holder = new ShopGroupHolder();
			convertView.setTag(holder);
			holder.allLayout = (LinearLayout) convertView.findViewById(R.id.item_alls);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_chat);
		} else {
			holder = (ShopGroupHolder) convertView.getTag();
		}
		
		// The header title is getDate(), the same value ShopChatClickListener passes to the chat.
		holder.titleView.setText(((GoodsInfo)groups.get(groupPosition)).getDate());
		convertView.findViewById(R.id.item_all).setVisibility(View.GONE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.allLayout.getLayoutParams();
		params.width = AppUtils.dpToPx(11);
		holder.allLayout.setLayoutParams(params);
		// Besides the same item_all and 11 dp width steps used for child rows, the header hides
		// item_totals.
		convertView.findViewById(R.id.item_totals).setVisibility(View.GONE);
		// The chat icon gets a new ShopChatClickListener for this group on each bind.
		holder.iconView.setOnClickListener(new ShopChatClickListener(this, groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children are reported as not selectable; taps on them are handled only by the listener set
	 * in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	final class ShopGroupHolder {
		LinearLayout allLayout;
		TextView titleView;
		ImageView iconView;
	}

	final class ShopChildHolder {
		LinearLayout allLayout;
		LinearLayout itemLayout;
		TextView nameView;
		ImageView imageView;
		TextView moneyView;
		TextView numberView;
		TextView specView;
	}
}
