/*
 * Shows another user's profile screen. It takes the user either as a serialized ContactInfo2 under
 * "user" or as a bare "userId" extra, sends four requests with the activity's handler, and fills
 * the views in handlerMessage from messages carrying profile data, discover posts, VIP flags and
 * brand data. showUserInfo draws the profile and binds the copy and photo listeners, and the first
 * time it runs it registers a receiver that rewrites the nickname when a "bak_nick_name" broadcast
 * arrives; onDestroy unregisters it only if that happened. Buttons lead to private chat, the
 * user's shop, the per-user settings screen and full-size photo views.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.adapter.DiscoverGridAdapter;
import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.activity.ShopActivity;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserInfoLoader;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.ImUserDao;
import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.model.ItemMeta;
import com.jalralin.sharefriend.model.KeyValueEntry;
import com.jalralin.sharefriend.util.ImageCache;
import com.jalralin.sharefriend.util.SwipeBackHelper;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class IMUserDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holder for the profile views, filled once in onCreate and read by showUserInfo,
	 * handlerMessage and the click handlers.
	 */
	DetailViewHolder views;

	/**
	 * Local store for the peer's ContactInfo2; it is written just before a private chat is opened.
	 */
	private ImUserDao userStore;

	private GridView foundGrid;

	/**
	 * Display options shared by the avatar and brand image loads: one placeholder while loading,
	 * on an empty URI and on failure, with memory and disk caching.
	 */
	private DisplayImageOptions imageOptions;

	private DiscoverGridAdapter foundAdapter;

	/** 拉黑图片 */
	private ImageView blackButton;

	/** 对方用户id **/
	String userId;

	/**
	 * Profile being shown; it starts as the intent's "user" extra, which may be null, and is
	 * replaced by each non-null USER_INFO message.
	 */
	ContactInfo2 userInfo;
    /**
     * Brand values copied from the first USER_BRAND entry; the brand click listeners read these
     * fields when clicked, so they see the latest values, not those present when the listener was
     * bound.
     */
    String  brandId,brandName,brandImageUrl,brandWebsite,brandAddress,brandContact,brandDetailUrl;

	/**
	 * Back calls BaseActivity's finishAll instead of the default back handling.
	 */
	@Override
	public void onBackPressed() {

		finishAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.to_chat:

			// Nothing happens until a user object exists, either from the intent or from a
			// USER_INFO message.
			if (userInfo != null) {
				userStore.save(userInfo);
				String userName = "";
				// The chat title falls back to the WeChat-ID value from getCompany when the
				// nickname is null or the literal text "null".
				if (userInfo.getNickName() == null
						|| userInfo.getNickName().equals("null")) {
					userName = userInfo.getCompany();
				} else {
					userName = userInfo.getNickName();
				}
				RongIM.getInstance().startPrivateChat(this,
                        userInfo.getUserId(), userName);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;

		case R.id.add_share:

			finishAll();
			break;
            case R.id.header_shop:

                Intent midiShop=new Intent(this, ShopActivity.class);
                // The shop id is recovered from the displayed ID label by stripping its prefix,
                // e.g. "麦麦ID：12345" becomes "12345"; showUserInfo fills that label from
                // getRemarkName, so before USER_INFO arrives the label holds only its layout text.
                String currentShopId=views.wsnoView.getText().toString().replace("麦麦ID：","");
                midiShop.putExtra("userid",currentShopId);
                startActivity(midiShop);
                break;
		case R.id.to_black:
			// The nickname passed to settings is the label text minus the "昵称：" prefix, so it
			// reflects any name written by nickNameReceiver.
			String nickname=views.nickNameView.getText().toString().replace("昵称：", "");
			Intent intent = new Intent(this, IMUserSettingActivity.class);
			intent.putExtra("userId", userId);
            intent.putExtra("nickname",nickname);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_user_detail);

		foundGrid = (GridView) this.findViewById(R.id.other_found_gv);

		// The adapter is attached empty here; USER_DISCOVERS supplies its data later.
		foundAdapter = new DiscoverGridAdapter(this);
		foundGrid.setAdapter(foundAdapter);

		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				// Resource or drawable for image, which will be displayed when
				// image is loading
				.showImageForEmptyUri(R.drawable.default_for_pic)
				// Resource or drawable for image, which will be displayed if
				// empty uri is passed
				.showImageOnFail(R.drawable.default_for_pic)
				// Resource or drawable for image, which will be displayed when
				// some error occured
				.cacheInMemory(true)
				// Whether to cache image in memory or not
				.cacheOnDisk(true)
				// Whether to cache image on disk or not
				.considerExifParams(true)
				// Whether consider JPEG image EXIF params ( rotation,
				// flip )
				.displayer(new SimpleBitmapDisplayer()).build();

		views = new DetailViewHolder();

		this.findViewById(R.id.add_share).setOnClickListener(this);
		this.findViewById(R.id.to_chat).setOnClickListener(this);
		// 拉黑图标
		blackButton = (ImageView) findView(R.id.to_black);
		blackButton.setOnClickListener(this);

		// 麦麦id
		views.wsnoView = (TextView) this.findViewById(R.id.text_wsno);
		// 昵称
		views.nickNameView = (TextView) this.findViewById(R.id.text_nick_name);
		// 用户头像
		views.businessImage = (ImageView) this.findViewById(R.id.business_img);
		// 微信号
		views.weixinView = (TextView) this.findViewById(R.id.text_weixin);
		// 性别
		views.sexView = (TextView) this.findViewById(R.id.text_sex);
		// 城市
		views.cityView = (TextView) this.findViewById(R.id.text_city);
		// 是否单身
		views.singleView = (TextView) this.findViewById(R.id.text_single);
		// 角色
		views.typeView = (TextView) this.findViewById(R.id.text_type);
		// 年龄
		views.ageView = (TextView) this.findViewById(R.id.text_age);
		// 职业
		views.wishView = (TextView) this.findViewById(R.id.text_wish);
		// 爱好
		views.productView = (TextView) this.findViewById(R.id.text_product);
		// 复制微信号
		views.copyButton = (TextView) this.findViewById(R.id.fuzhi);

		// vip会员类型
		views.vipIcon = (ImageView) this.findViewById(R.id.user_vip);
        views.brandLayout=(LinearLayout)this.findViewById(R.id.brand);
        views.businessImages=(ImageView)this.findViewById(R.id.business_imgs);
        views.brandNameView=(TextView)this.findViewById(R.id.brand_name);
        views.brandDetailsView=(TextView)this.findViewById(R.id.brand_details);

		userStore = new ImUserDao(getApplicationContext());

		userInfo = (ContactInfo2) getIntent().getSerializableExtra("user");

		// 没有传入用户对象时，从intent中取用户id
		if (userInfo == null) {
			// Without a user object only the id is known, and the profile views stay unfilled
			// until USER_INFO arrives.
			userId = this.getIntent().getStringExtra("userId");
		} else {
			userId = userInfo.getUserId();
		}

		// 查询用户信息
		UserInfoLoader.getInstance().requestUsers(handler, userId);
		// 麦麦推荐信息
		UserApi.getInstance().fetchReferredUser(handler, userId);
		// 他的发布广播
		UserApi.getInstance().fetchUserDiscovers(handler, userId);
		// 他的会员信息
		UserApi.getInstance().fetchUserDetail(handler, userId);

		// 自己就不显示拉黑功能
		try {
			// The current user's getAvatarPath value is compared with the peer id, and the
			// blacklist button is hidden when they match; any exception is printed and leaves the
			// button visible.
			if (UserManager.getInstance().getCurrentUser().getAvatarPath().equals(userId)) {
				blackButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        //返回滑动手势监听
        SwipeBackHelper swipeBackHelper = new SwipeBackHelper(this);
        // Both containers forward touches to the same SwipeBackHelper listener so the swipe-back
        // gesture works on either.
        findViewById(R.id.ll_second).setOnTouchListener(swipeBackHelper.touchListener);
        findViewById(R.id.ll_seconds).setOnTouchListener(swipeBackHelper.touchListener);
        //进入店铺
        findViewById(R.id.header_shop).setOnClickListener(this);
	}

	/**
	 * Plain field bag with no behavior, so views are looked up once rather than on every update.
	 */
	public final class DetailViewHolder {
		public TextView wsnoView;
		public TextView nickNameView;
		public ImageView businessImage;
		public TextView weixinView;
		public TextView sexView;
		public TextView cityView;
		public TextView singleView;
		public TextView typeView;
		public TextView ageView;
		public TextView wishView;
		public TextView productView;
		public TextView copyButton;
		public ImageView vipIcon;
        public ImageView businessImages;
        public LinearLayout brandLayout;
        public TextView brandNameView;
        public TextView brandDetailsView;
	}

    /**
     * Draws the current userInfo and runs on every non-null USER_INFO message, so it must tolerate
     * repeat calls: listeners are simply replaced and the receiver is guarded by a flag. It
     * expects userInfo to be non-null.
     */
    public final void showUserInfo() {
        // The copy label depends on whether this WeChat-ID value is already a key in the shared
        // copy cache, which the copy click fills, so showing the same profile again keeps "已复制".
        boolean copyed=ImageCache.getCopyCache().get(userInfo.getCompany())!=null;
        if(!copyed){
            views.copyButton.setText("复制微信号");
        }else{
            views.copyButton.setText("已复制");
        }
        views.nickNameView.setText("昵称：" + ImConfigurer.getInstance().getUserName(userInfo.getUserId()));
        views.wsnoView.setText("麦麦ID：" + userInfo.getRemarkName());
        views.weixinView.setText("微信号：" + userInfo.getCompany());
        // Gender codes are translated, "F" to 女 and "M" to 男; any other value, including null, is
        // shown as is, and null prints as "null".
        String sex = userInfo.getGender();
        if ("F".equals(sex)) {
            sex = "女";
        } else if ("M".equals(sex)) {
            sex = "男";
        }
        views.sexView.setText("性        别：" + sex);
        // Labels are bound to getters as they stand: the role label shows getRegion, the area
        // label getBirthday, the age label getAvatarPath and the ID label getRemarkName.
        views.typeView.setText("角        色：" + userInfo.getRegion());
        views.cityView.setText("地        区：" + userInfo.getBirthday());
        // A literal "null" hobby value shows an empty label instead.
        if (userInfo.getDepartment().equals("null")) {
            views.productView.setText("爱        好：");
        } else {
            views.productView.setText("爱        好：" + userInfo.getDepartment());
        }
        // Single-status codes: "Y" becomes 是, "N" becomes 否, and other values are shown unchanged.
        String single = userInfo.getHometown();
        if ("Y".equals(single)) {
            single = "是";
        } else if ("N".equals(single)) {
            single = "否";
        }
        views.singleView.setText("是否单身：" + single);
        views.ageView.setText("年        龄：" + userInfo.getAvatarPath());
        if (userInfo.getPosition().equals("null")) {
            views.wishView.setText("职        业：");
        } else {
            views.wishView.setText("职        业：" + userInfo.getPosition());
        }
        // The listeners below capture this snapshot; a later USER_INFO message reassigns userInfo
        // and rebinds them through a new showUserInfo call.
        final ContactInfo2 copyInfo=userInfo;
        views.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cmb = (ClipboardManager) IMUserDetailActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the WeChat-ID value, and the cache entry keyed by that value
                // keeps the copied label on later draws.
                cmb.setText(copyInfo.getCompany());
                ImageCache.getCopyCache().put(copyInfo.getCompany(), copyInfo.getCompany());
                views.copyButton.setText("已复制");
            }

        });

        ImageLoader.getInstance().displayImage(userInfo.getPortraitUri(),
                views.businessImage, imageOptions);
        views.businessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(IMUserDetailActivity.this,
                        MyPhotoActivity.class);
                String userImaUrl = copyInfo.getPortraitUri();
                intent1.putExtra("url", userImaUrl);
                startActivity(intent1);
                IMUserDetailActivity.this.overridePendingTransition(
                        R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // Opens the brand image using brandImageUrl as read at click time; before any USER_BRAND
        // message it is null.
        views.businessImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(IMUserDetailActivity.this,
                        MyPhotoActivity.class);
                intent1.putExtra("url", brandImageUrl);
                startActivity(intent1);
                IMUserDetailActivity.this.overridePendingTransition(
                        R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        // Because showUserInfo can run several times, the flag limits registration to one and
        // tells onDestroy whether to unregister.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter(
                    "bak_nick_name");
            this.registerReceiver(nickNameReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

	@Override
	public void handlerMessage(Message message) {

		// Every incoming message closes the loading dialog, whatever its code.
		dimissDialog();

		// 用户的资料信息
		if (message.what == MessageCodes.USER_INFO) {
			if (message.obj != null) {
				userInfo = (ContactInfo2) message.obj;
                showUserInfo();
			}
		}
		// 发布广播
		if (message.what == MessageCodes.USER_DISCOVERS) {
			ArrayList inList = (ArrayList) message.obj;
			// The adapter is attached again, given the new list and then notified, which refreshes
			// the grid.
			foundGrid.setAdapter(foundAdapter);
			foundAdapter.setDiscovers(inList);
			foundAdapter.notifyDataSetChanged();

		}
		// 会员信息
		if (message.what == MessageCodes.USER_VIP) {
			// The cast runs before the null check; casting null is harmless, and the list is read
			// only when it is non-null.
			ArrayList<KeyValueEntry> inList = (ArrayList<KeyValueEntry>) message.obj;

			if (message.obj != null) {
				// Only the first entry matters: key "true" selects the vip_v icon, otherwise value
				// "true" selects vip_s, and both show the shop header and its divider. Any other
				// pair shows vip_n and hides them, so the shop button is reachable only in those
				// two cases.
				KeyValueEntry key = inList.get(0);
				if (key.getKey().equals("true")) {
					views.vipIcon.setImageResource(R.drawable.vip_v);
                    this.findViewById(R.id.header_shop).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.shop_line).setVisibility(View.VISIBLE);
				} else if (key.getValue().equals("true")) {
					views.vipIcon.setImageResource(R.drawable.vip_s);
                    this.findViewById(R.id.header_shop).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.shop_line).setVisibility(View.VISIBLE);
				} else {
					views.vipIcon.setImageResource(R.drawable.vip_n);
                    this.findViewById(R.id.header_shop).setVisibility(View.GONE);
                    this.findViewById(R.id.shop_line).setVisibility(View.GONE);
				}
			}
		}
        //他的品牌
        if(message.what==MessageCodes.USER_BRAND){
            ArrayList<ItemMeta> inList = (ArrayList<ItemMeta>) message.obj;
            // Only the first brand entry is used, and its getters map to brand values by position,
            // e.g. getStatus supplies the image URL and getTagline the detail page URL.
            ItemMeta itemMeta=inList.get(0);
            brandId=itemMeta.getTitle();
            brandName=itemMeta.getSubtitle();
            brandImageUrl=itemMeta.getStatus();
            brandWebsite=itemMeta.getCategory();
            brandAddress=itemMeta.getLevel();
            brandContact=itemMeta.getScore();
            brandDetailUrl=itemMeta.getTagline();
            // The brand section is made visible only when getRank is "Y"; otherwise it keeps the
            // layout's visibility.
            if(itemMeta.getRank().equals("Y")){
                views.brandLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(brandImageUrl,
                        views.businessImages, imageOptions);
                views.brandNameView.setText("品牌名称:"+brandName);
                // The detail click sends the brand values to MdszListDetail, with the brand name
                // under both "companyLogo" and "name".
                views.brandDetailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(IMUserDetailActivity.this, MdszListDetail.class);
                        intent.putExtra("url",brandDetailUrl);
                        intent.putExtra("title", "详情");
                        intent.putExtra("companyLogo", brandName);
                        intent.putExtra("name", brandName);
                        intent.putExtra("img_url", brandImageUrl);
                        intent.putExtra("address",brandAddress );
                        intent.putExtra("contact", brandContact);
                        intent.putExtra("site", brandWebsite);

                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });

            }
        }

	}

    @Override
    protected void onDestroy() {
        // Unregister only if showUserInfo registered the receiver, since unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(nickNameReceiver);
        }
        super.onDestroy();
    }

    /** 备注名修改后的广播接收 */
    private BroadcastReceiver nickNameReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The new name arrives under the "result" extra and replaces the nickname label, which
            // the blacklist button later passes to settings.
            views.nickNameView.setText("昵称：" + intent.getStringExtra("result"));
        }
    };

    /**
     * Set once nickNameReceiver is registered; read by showUserInfo and onDestroy.
     */
    private boolean receiverRegistered;
}
