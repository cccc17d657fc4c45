/*
 * Lets the user write a post of text plus images and publish it, after checking the free-post
 * count and balance shown on screen. onCreate registers a receiver, restores the image list from
 * saved state or the launching intent, and asks PackageService for the account's pricing data
 * through the shared handler. handlerMessage writes that data to ReleaseDao and into the labels,
 * and onClick parses those labels back into numbers, so their "条" and "元/条" formats must match.
 * Images arrive through onActivityResult from the camera or a picker. The collapsible panel's
 * state is kept in StateDao.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.GridImageAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.PackageService;
import com.jalralin.sharefriend.api2.PublishService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.ReleaseDao;
import com.jalralin.sharefriend.dao.StateDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.OptionItem;
import com.jalralin.sharefriend.model.StateValue;
import com.jalralin.sharefriend.model.ArticleInfo;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.sharefriend.view.MyGridView;
import com.jalralin.wzh.R;

import java.io.File;
import java.util.ArrayList;

public class ReleaseActivity extends BaseActivity implements View.OnClickListener {

	EditText			contentEdit;
	TextView			numText;
	private TextView	moneyText;
	private TextView	freeText;
	private TextView	textCountText;
	private TextView	imageCountText;
	private TextView	freeCountText;
	private TextView	freeTwoText;
	private ScrollView scrollView;
	MyGridView			gridView;
	GridImageAdapter	imageAdapter;
	ArrayList			imagePaths;
	private LinearLayout	showHideButton;
	LinearLayout			hideContent;
	ImageView				arrowImage;			//点击收起按钮的图片
	/**
	 * Its tag list is set to imagePaths in onCreate, so both refer to the same list until request
	 * code 2 in onActivityResult replaces imagePaths.
	 */
	private UserProfile		releaseDraft	= new UserProfile();
	private AccountInfo		currentUser		= UserManager.getInstance()
													.getCurrentUser();
	/**
	 * 1 means the hidden content panel is shown and 2 means it is collapsed; onCreate starts at 2
	 * when StateDao holds "1".
	 */
	int						panelState		= 1;

	/**
	 * Package-level setter for panelState, for code outside this class that holds a reference to
	 * the activity.
	 */
	static void setPanelState(ReleaseActivity activity, int state) {
		activity.panelState = state;
	}
	/**
	 * Slides a view from one of its own heights above its place down into place; slideOutAnim does
	 * the reverse. onClick sets both durations to 500 ms.
	 */
	private TranslateAnimation	slideInAnim	= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
														0.0f);
	private TranslateAnimation	slideOutAnim	= new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
														-1.0f);

	/**
	 * 返回键监听
	 */
	@Override
	public void onBackPressed() {
		// Back closes the screen the same way as the release_back button.
		finishAll();
	}

	/**
	 * The title argument becomes the dialog's message and evt its button label; the header text
	 * and the mode value 2 are fixed.
	 */
	private void showWarningDialog(String title, String evt) {
		ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", title, evt,
				2);
		dialog.build().show();
	}


	/**
	 * 提交数据
	 */
	private void submitRelease() {
		// A new UserProfile is built for each submit rather than reusing releaseDraft; remark
		// carries the current user's URL and author carries the post text.
		UserProfile shared = new UserProfile();
		String marker = UserManager.getInstance().getCurrentUser().getUrl();
		shared.setRemark(marker);

		String content = contentEdit.getText().toString();
		shared.setAuthor(content);

		// The list is rebuilt from the adapter so the upload uses exactly the images the grid
		// currently holds.
		imagePaths.clear();
		imagePaths.addAll(imageAdapter.getImages());

		// The outcome is posted to this activity's handler and handled in handlerMessage.
		PublishService.getInstance().uploadImagesAndPublish(handler, shared, imagePaths, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.release_back) {
			finishAll();

		} else if (id == R.id.release_btn_rl) {
			// The labels are turned back into numbers. For example, "0条" gives 0 free posts,
			// "2元/条" gives a text-only price of 2 and "5元/条" an image-post price of 5. They must
			// already hold values written by handlerMessage, because parseInt throws
			// NumberFormatException on any other text.
			String upTime = freeText.getText().toString();
			String upShow = upTime.replace("条", "");

			String untime = textCountText.getText().toString();
			String untime1 = untime.replace("元/条", "");
			String unshow = imageCountText.getText().toString();
			String unshow1 = unshow.replace("元/条", "");

			String leftmoney = moneyText.getText().toString();
			int un = Integer.parseInt(unshow1);
			int nu = Integer.parseInt(untime1);

			int time = Integer.parseInt(upShow);
			float com;
			// "12" becomes "12.0" and "12.5" stays as it is; both parse to the same float as the
			// plain text would.
			if(leftmoney.contains(".")){
				com = Float.parseFloat(leftmoney);
			}else{
				com = Float.parseFloat(leftmoney+".0");
			}
			// With free posts left, only non-empty content is required and the balance is not
			// checked. A negative count matches neither branch, so the tap does nothing.
			if (time > 0) {//0条以上
				if (contentEdit.getText().toString().equals("")) {
					toast("请输入发布内容!");
				} else {
					submitRelease();
					// The screen closes right after the upload starts, without waiting for its
					// result.
					finish();
					overridePendingTransition(R.anim.in_from_left,
							R.anim.out_to_right);
				}
			} else if (time == 0) {

				// The text-only price is checked first, and a post with images must also pass the
				// image price. With a balance of 4.0, prices 2 and 5, a text-only post goes
				// through, but one with images shows the warning. The size check uses imagePaths
				// before submitRelease refills it from the adapter.
				if (com >= nu) {
					if(contentEdit.getText().toString().equals("")){
						toast("请输入发布内容!");
					}else if(!contentEdit.getText().toString().equals("")){
						if(imagePaths.size() == 0){
							submitRelease();
							finish();
							overridePendingTransition(R.anim.in_from_left,
									R.anim.out_to_right);
						}else if(imagePaths.size() > 0){
							if (com >= un) {
								
					            submitRelease();
					            
								finish();
								overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
							} else {//余额不足，发布失败
								showWarningDialog("余额不足，发布失败!","立即充值");
							}
						}
					}
				} else {//余额不足,发布失败
					showWarningDialog("余额不足，发布失败!","立即充值");
				}
			}
		} else if (id == R.id.release_show_hide) {
			slideInAnim.setDuration(500);
			slideOutAnim.setDuration(500);
			// Expanding: the panel, the button and the scroll view slide down together, the panel
			// is made visible and the arrow icon is switched.
			if (panelState == 2) {
				hideContent.startAnimation(slideInAnim);
				showHideButton.startAnimation(slideInAnim);
				scrollView.startAnimation(slideInAnim);
				hideContent.setVisibility(View.VISIBLE);
				arrowImage.setImageResource(R.drawable.release_arrow);
				panelState = 1;
			} else if (panelState == 1) {
				// Collapsing: the views slide up, and the panel is not hidden here; that is left
				// to the listener set on slideOutAnim.
				hideContent.startAnimation(slideOutAnim);
				showHideButton.startAnimation(slideOutAnim);
				scrollView.startAnimation(slideOutAnim);
				StateDao shov = new StateDao(this);
				StateValue hold = shov.get();
				// A "0" in StateDao becomes "1", so the next onCreate starts collapsed. Expanding
				// never writes "0" back.
				if (hold.getText().equals("0")) {
					shov.update(new StateValue("1"));
				}
				slideOutAnim
						.setAnimationListener(new ReleaseAnimationEndListener(this));
			}
		}
	}

	/**
	 * Listens for "mmh.register.edituser"; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver editUserReceiver = new ReleaseImageReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(editUserReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);

		IntentFilter editUserFilter = new IntentFilter(
				"mmh.register.edituser");
		registerReceiver(editUserReceiver, editUserFilter);

		// Restores the image list and camera path, then merges the whole saved bundle into the
		// intent. Later intent lookups such as EXTRA_IMAGE_LIST then see the saved values;
		// onSaveInstanceState copies the intent extras back, so they survive repeated recreation.
		if (savedInstanceState != null && savedInstanceState.size() > 0) {
			imagePaths = savedInstanceState
					.getStringArrayList("dataList");
			cameraPath = savedInstanceState.getString("path");

			Intent intent = getIntent();
			if (intent == null)
				intent = new Intent();
			intent.putExtras(savedInstanceState);
			setIntent(intent);
		}

		// The answer arrives through the handler and fills the pricing labels in handlerMessage.
		PackageService.getInstance().loadDiscoverUserData(
				handler,
				UserManager.getInstance().getCurrentUser()
						.getUrl());

		hideContent = (LinearLayout) findViewById(R.id.release_hide_content);
		showHideButton = (LinearLayout) findViewById(R.id.release_show_hide);
		freeTwoText = (TextView) findViewById(R.id.release_tv_free_two);
		arrowImage = (ImageView) findViewById(R.id.release_tv_content);

		imageCountText = (TextView) findViewById(R.id.release_tv_image);
		scrollView = (ScrollView) findViewById(R.id.release_sv_show);
		freeCountText = (TextView) findViewById(R.id.release_tv_frees);
		numText = (TextView) findViewById(R.id.release_tv_num);
		textCountText = (TextView) findViewById(R.id.release_tv_text);
		moneyText = (TextView) findViewById(R.id.release_money);
		freeText = (TextView) findViewById(R.id.release_free);
		contentEdit = (EditText) findViewById(R.id.release_text);

		findViewById(R.id.release_back).setOnClickListener(this);
		findViewById(R.id.release_btn_rl).setOnClickListener(this);
		findViewById(R.id.release_show_hide).setOnClickListener(this);

		StateDao show = new StateDao(this);
		StateValue hold = show.get();
		// Restores a collapsed panel remembered from an earlier visit.
		if (hold.getText().equals("1")) {
			hideContent.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.release_arrows);
			panelState = 2;
		}
		findViewById(R.id.activity_release).setOnTouchListener(new ReleaseHideKeyboardTouchListener(this));

		contentEdit.addTextChangedListener(new ReleaseTextWatcher(this));

		// The intent's list is used only when nothing was restored, and an empty list is the
		// fallback, so imagePaths is non-null from here on.
		if (imagePaths == null) {
			imagePaths = getIntent()
					.getStringArrayListExtra("EXTRA_IMAGE_LIST");

			if (imagePaths == null)
				imagePaths = new ArrayList();
		}
		releaseDraft.setTagList(imagePaths);

		imageAdapter = new GridImageAdapter(this);
		imageAdapter.setImages(imagePaths);

		gridView = (MyGridView) findViewById(R.id.release_noScrollgridview);
		gridView.setAdapter(imageAdapter);
		gridView.bindAdapter(imageAdapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置GridView的选中效果
		gridView.setOnItemClickListener(new ReleaseImageItemClickListener(this));
		gridView.setOnItemLongClickListener(new ReleaseImageItemLongClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the images and the pending camera file so a photo taken while the activity is
		// recreated can still be added in onActivityResult.
		outState.putStringArrayList("dataList", imagePaths);
		outState.putString("path", cameraPath);

		// getExtras returns null when the intent has no extras; the exception from putAll is
		// swallowed so the rest of the state is still saved.
		try {
			Bundle bundle = getIntent().getExtras();
			outState.putAll(bundle);
		} catch (Exception e) {
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * Path of the file the camera was asked to write, set by openCamera and read when request code
	 * 0 returns.
	 */
	private String cameraPath	= "";
	/**
	 * Set to true whenever onActivityResult adds or replaces images.
	 */
	private boolean imagesChanged	= false;



	public final void openCamera() {
		Intent getImageByCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		String dirFile = StorageUtils.getImageDir();

		File file = new File(dirFile);
		if (!file.exists()) {
			file.mkdirs();
		}

		// The name is the current time in milliseconds plus ".jpg", giving each photo its own file
		// in the image directory.
		File destFile = new File(file, System.currentTimeMillis() + ".jpg");
		cameraPath = destFile.getPath();

		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(destFile));

		// Request code 0 matches the camera case in onActivityResult.
		startActivityForResult(getImageByCamera, 0);
	}

	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();

		// Stores the first ArticleInfo in ReleaseDao, then reads it back to fill the labels: id is
		// the free count, title the text price, url the image price and time the balance. onClick
		// parses these, so the suffixes added here are part of that format. The list must hold at
		// least one item.
		if (msg.what != MessageCodes.RELEASE_INFO_FAIL && msg.what == MessageCodes.RELEASE_INFO_SUCCESS) {
			ArrayList<ArticleInfo> list = (ArrayList<ArticleInfo>) msg.obj;
			ArticleInfo info = list.get(0);

			ReleaseDao shov = new ReleaseDao(this);
			shov.update(info);
			ReleaseDao shop = new ReleaseDao(this);
			freeText.setText(shop.get().getId() + "条");
			textCountText.setText(shop.get().getTitle() + "元/条");
			imageCountText.setText(shop.get().getUrl() + "元/条");
			freeCountText.setText(shop.get().getImage());
			freeTwoText.setText(shop.get().getSummary());
			moneyText.setText(shop.get().getTime());
		}

		// The first OptionItem's result chooses the toast, and a value of "余额不足" also opens the
		// top-up warning. The pricing data is then reloaded so the labels show the new balance and
		// count.
		if (msg.what != MessageCodes.RELEASE_FAIL && msg.what == MessageCodes.RELEASE_SUCCESS) {
			ArrayList<OptionItem> list = (ArrayList<OptionItem>) msg.obj;
			OptionItem info = list.get(0);
			if (info.getResult().equals("true")) {
				toast("发布成功!");
			} else if (info.getResult().equals("false")) {
				toast("发布失败!");
			}
			if (info.getValue().equals("余额不足")) {
				showWarningDialog("余额不足，发布失败!","立即充值");
			}
			PackageService.getInstance().loadDiscoverUserData(
					handler,
					UserManager.getInstance().getCurrentUser()
							.getUrl());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the camera and adds cameraPath only when the result is OK, request 1
		// appends the returned list, and request 2 replaces the whole list. Requests 1 and 2 check
		// only that data is present, not resultCode.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				if (imagePaths == null)
					imagePaths = new ArrayList();

				if (cameraPath != null && !"".equals(cameraPath)) {
					imagesChanged = true;
					imagePaths.add(cameraPath);

					imageAdapter.setImages(imagePaths);
					imageAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
			if (data != null) {
				ArrayList<String> list = data
						.getStringArrayListExtra(
								"EXTRA_IMAGE_LIST");

				if (imagePaths == null)
					imagePaths = new ArrayList();

				imagesChanged = true;
				imagePaths.addAll(list);

				imageAdapter.setImages(imagePaths);
				imageAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (data != null) {
				ArrayList<String> lists = data.getStringArrayListExtra("EXTRA_IMAGE_LIST");
				// Replacing the list means releaseDraft's tag list no longer refers to imagePaths.
				imagePaths = lists;
				if (imagePaths == null)
					imagePaths = new ArrayList();

				imagesChanged = true;

				imageAdapter.setImages(imagePaths);
				imageAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	/***
	 * 拍照/相册选择popupWindow
	 */
	public void showPopu(View parent) {
		// A full-screen popup slides its button panel up from the bottom. Each of the camera,
		// album and cancel listeners gets the window so it can dismiss it.
		View view = View.inflate(this, R.layout.item_popupwindows, null);
		final PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_ins);
		view.startAnimation(fadeIn);
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.push_bottom_in_2));
		// 点击空白处dismiss
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(view);
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		window.update();
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		bt1.setOnClickListener(new ReleaseCameraClickListener(this, window));
		bt2.setOnClickListener(new ReleaseAlbumClickListener(this, window));
		bt3.setOnClickListener(new ReleaseCancelListener(this, window));
	}
}
