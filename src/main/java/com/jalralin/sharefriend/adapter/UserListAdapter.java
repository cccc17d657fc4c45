/*
 * List adapter that renders ContactInfo2 users as profile cards. Several lines read getters whose
 * names differ from the label they fill: the 微信号 line comes from getCompany, 所在地 from getBirthday,
 * 年龄 from getAvatarPath, 角色 from getRegion and 是否单身 from getHometown, so this mapping has to be
 * kept when either side changes. Each row also gets a copy button, labelled from the shared copy
 * cache, and a clickable avatar. CopyWechatClickListener and UserPhotoClickListener read this
 * adapter's context, and the copy dialog needs it to be an Activity.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.ImageCache;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class UserListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Filled by callers through the live list that getItems returns; there is no setter.
	 */
	private ArrayList<ContactInfo2> items;
	private DisplayImageOptions options;

	/**
	 * Returns the backing list itself, so callers add or clear users here and then call
	 * notifyDataSetChanged.
	 */
	public ArrayList<ContactInfo2> getItems() {
		return items;
	}

	public UserListAdapter(Context context) {
		items = new ArrayList<ContactInfo2>();
		this.context = context;
		// Avatars show my_head while loading, for an empty URI and on failure, and are drawn with
		// a corner radius of 30 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.my_head)
				.showImageForEmptyUri(R.drawable.my_head)
				.showImageOnFail(R.drawable.my_head).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(30)).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 创建一个View，并且将其赋给convertView
			convertView = View.inflate(context, R.layout.item_weixin_user_list,
					null);
			holder.wsno = (TextView) convertView.findViewById(R.id.text_wsno);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.text_nick_name);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.business_item_image);
			holder.vipIcon = (ImageView) convertView
					.findViewById(R.id.icon_vip);
			holder.userVipIcon = (ImageView) convertView
					.findViewById(R.id.user_vip);
			holder.weixin = (TextView) convertView
					.findViewById(R.id.text_weixin);
			holder.sex = (TextView) convertView.findViewById(R.id.text_sex);
			holder.city = (TextView) convertView.findViewById(R.id.text_city);
			holder.single = (TextView) convertView
					.findViewById(R.id.text_single);
			holder.role = (TextView) convertView.findViewById(R.id.text_type);
			holder.age = (TextView) convertView.findViewById(R.id.text_age);
			holder.wish = (TextView) convertView.findViewById(R.id.text_wish);
			holder.hobby = (TextView) convertView
					.findViewById(R.id.text_product);
			holder.copyButton = (Button) convertView
					.findViewById(R.id.btn_copy);
			holder.maimaiId = (TextView) convertView
					.findViewById(R.id.text_maimai_id);
			convertView.setTag(holder);

		} else {
			// 从convertView标记中重新得到一个ViewHolder对象
			holder = (ViewHolder) convertView.getTag();
		}

		// 获得当前条目的用户资料
		final ContactInfo2 user = items.get(position);
		// The label is worked out again on every bind from the copy cache, keyed by getCompany. A
		// user copied through CopyWechatClickListener shows 已复制 after the refresh, and a recycled
		// row does not keep another user's label.
		if (ImageCache.getCopyCache().get(user.getCompany()) == null) {
			holder.copyButton.setText("复制微信号");
		} else {
			holder.copyButton.setText("已复制");
		}
		holder.maimaiId.setText("麦麦ID：" + user.getUserId());
		holder.nickName.setText("昵称：" + user.getNickName());
		holder.wsno.setText("微商号：" + user.getRemarkName());
		holder.weixin.setText("微信号：" + user.getCompany());
		holder.sex.setText("性别：" + user.getGender());
		holder.role.setText("角色：" + user.getRegion());
		// getTag is checked before getNote, so a user with both set to "true" gets vip_v and one
		// with neither gets vip_n; both getters must return non-null, since equals is called on
		// them.
		if (user.getTag().equals("true")) {
			holder.userVipIcon.setImageResource(R.drawable.vip_v);
		} else if (user.getNote().equals("true")) {
			holder.userVipIcon.setImageResource(R.drawable.vip_s);
		} else {
			holder.userVipIcon.setImageResource(R.drawable.vip_n);
		}
		holder.city.setText("所在地：" + user.getBirthday());
		// The literal string "null" marks a missing value and leaves only the label; getPosition
		// is handled the same way below.
		if (user.getDepartment().equals("null")) {
			holder.hobby.setText("爱好：");
		} else {
			holder.hobby.setText("爱好：" + user.getDepartment());
		}
		holder.single.setText("是否单身：" + user.getHometown());
		holder.age.setText("年龄：" + user.getAvatarPath());
		if (user.getPosition().equals("null")) {
			holder.wish.setText("职业：");

		} else {
			holder.wish.setText("职业：" + user.getPosition());
		}
		// Both handlers are built again on every bind, so a recycled row acts on the user it now
		// shows.
		holder.copyButton.setOnClickListener(new CopyWechatClickListener(this,
				user));
		ImageLoader.getInstance().displayImage(
				user.getPortraitUri(),
				holder.avatar, options);

		holder.avatar.setOnClickListener(new UserPhotoClickListener(this, user));
		return convertView;
	}

	public final class ViewHolder {
		public TextView wsno;
		public TextView nickName;
		public ImageView avatar;
		public ImageView vipIcon;
		public ImageView userVipIcon;
		public TextView weixin;
		public TextView sex;
		public TextView role;
		public TextView wish;
		public TextView city;
		public TextView age;
		public TextView hobby;
		public TextView single;
		public Button copyButton;
		public TextView maimaiId;
	}

}
