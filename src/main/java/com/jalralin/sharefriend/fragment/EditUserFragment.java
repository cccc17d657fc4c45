/*
 * Profile editing form for the current user. onCreateView fills the fields from the user's owner
 * record, registers avatarReceiver and hooks up every clickable view to onClick. The avatar
 * follows one of two routes. Camera: openCamera, then request code 0, then ClippingActivity.
 * Gallery: PhotoClickListener. The cropped image bytes come back through the broadcast receiver or
 * onImageCropped, and both call onActivityResult with request code 2. That step saves the image
 * and records it in photoPath and pendingImagePaths. Submit checks the fields and sends them
 * through UserApi with photoPath plus ".jpg". handleMessage then handles the server's success
 * reply.
 */
package com.jalralin.sharefriend.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.activity.AddressActivity;
import com.jalralin.sharefriend.activity.ClippingActivity;
import com.jalralin.sharefriend.activity.EditUserActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.MainAddFenActivity;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.CityRegions;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.PrefsHelper;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.ProvinceCityCountyHelper;
import com.jalralin.wzh.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public final class EditUserFragment extends BaseFragment implements
		OnClickListener {
	/**
	 * Set to the latest fragment whose view was created.
	 */
	public static EditUserFragment instance = null;
	/**
	 * Full paths of cropped avatar images saved by onActivityResult. After a successful update,
	 * each path whose file still exists is deleted and rescanned.
	 */
	public static ArrayList<String> pendingImagePaths = new ArrayList<String>();
	TextView provinceText, cityText, ageText, sexText, singleText;
	// 头像
	private ImageView photoView;
	private String[] photoOptions;
	// 头像路径
	private String photoPath;
	private EditText nickNameEdit, weixinEdit, productionEdit, hopeEdit;
	private RadioGroup typeRadio;
	private LinearLayout sexLayout, ageLayout, singleLayout;
	private Button uploadButton, submitButton;// 上传并提交数据
	// 完成拍照的拍照路径
	private File tempPhotoFile = new File(StorageUtils.getPhotoDir(),
			System.currentTimeMillis() + ".jpg");
	// 完成拍照的拍照路径
	private Uri photoUri = Uri.fromFile(tempPhotoFile);
	// 头像view设置参数
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.my_head)
			.showImageForEmptyUri(R.drawable.my_head)
			.showImageOnFail(R.drawable.my_head).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(30)).build();

	/**
	 * 根据Uri取得Bitmap
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUri(Uri uri) {
		// Returns null when the URI cannot be opened; the FileNotFoundException is only printed.
		// It also returns null when the stream does not decode.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getActivity()
					.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Becomes false only when the owner's portrait URI is "null" or empty. It becomes true when
	 * either photo source is chosen or a cropped image arrives. Submit refuses to continue while
	 * it is false.
	 */
	Boolean avatarReady = true;

	/**
	 * 图片选择弹出窗口
	 * 
	 * @param view
	 */
	private void showPhotoPopup(View view) {
		// The two -1 sizes make the popup fill its parent in both directions.
		View pvPhotoSelect = View.inflate(MyApplication.getInstance(),
				R.layout.item_popupwindows, null);
		final PopupWindow popupWindow = new PopupWindow(pvPhotoSelect, -1, -1);

		// 动画
		pvPhotoSelect.startAnimation(AnimationUtils.loadAnimation(
				MyApplication.getInstance(), R.anim.fade_ins));
		LinearLayout layout = (LinearLayout) pvPhotoSelect
				.findViewById(R.id.ll_popup);
		layout.startAnimation(AnimationUtils.loadAnimation(
				MyApplication.getInstance(), R.anim.push_bottom_in_2));

		// 点击外边出来
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Focus, outside touch and a background drawable together let a tap outside the popup, or
		// the back key, dismiss it.
		popupWindow.setFocusable(true);
		// 外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置内容
		popupWindow.setContentView(pvPhotoSelect);
		// 显示位置
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		Button btCamera = (Button) pvPhotoSelect
				.findViewById(R.id.item_popupwindows_camera);
		Button btPhotos = (Button) pvPhotoSelect
				.findViewById(R.id.item_popupwindows_Photo);
		Button btCancel = (Button) pvPhotoSelect
				.findViewById(R.id.item_popupwindows_cancel);
		// Each listener gets this fragment and the popup, so the listener can act on the form and
		// then dismiss the popup.
		btCamera.setOnClickListener(new CameraClickListener(this, popupWindow));
		btPhotos.setOnClickListener(new PhotoClickListener(this, popupWindow));
		btCancel.setOnClickListener(new PhotoPopupCancelClickListener(this, popupWindow));
	}

	// 设置选择的省市等
	String[] wheelOptions, cityOptions;

	@SuppressLint("InflateParams")
	private void showOptionsPopup(String flag) {

		View pvAddress = View.inflate(getActivity(), R.layout.show_address,
				null);
		final PopupWindow popupWindow = new PopupWindow(pvAddress, -1, -1);
		// 动画
		pvAddress.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_ins));
		LinearLayout layout = (LinearLayout) pvAddress
				.findViewById(R.id.address_linear);
		layout.startAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_bottom_in_2));

		// 点击外边出来
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// 外部可点击
		popupWindow.setOutsideTouchable(true);
		// 设置内容
		popupWindow.setContentView(pvAddress);
		// 显示位置
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
		popupWindow.update();

		WheelView wheelProvince = (WheelView) pvAddress
				.findViewById(R.id.show_province);
		WheelView wheelCity = (WheelView) pvAddress
				.findViewById(R.id.show_city);
		Button yes = (Button) pvAddress.findViewById(R.id.address_yes);
		ProvinceCityCountyHelper provinceCityCountyHelper;
		switch (flag) {
		case "Sex":// 设置性别
			wheelOptions = new String[] { "男", "女" };
			wheelProvince
					.setViewAdapter(new ArrayWheelAdapter(getActivity(), wheelOptions));
			// Any text other than "男", empty text included, preselects index 1.
			if (sexText.getText().toString().equals("男")) {
				wheelProvince.setCurrentItem(0);
			} else {
				wheelProvince.setCurrentItem(1);
			}
			break;
		case "Age":// 设置年龄段
			wheelOptions = new String[] { "20以下", "21-25", "26-30", "31-40",
					"41以上" };
			wheelProvince
					.setViewAdapter(new ArrayWheelAdapter(getActivity(), wheelOptions));
			// Text that matches none of the five labels leaves the wheel at its default position.
			// For example, "26-30" selects index 2.
			switch (ageText.getText().toString()) {
			case "20以下":
				wheelProvince.setCurrentItem(0);
				break;
			case "21-25":
				wheelProvince.setCurrentItem(1);
				break;
			case "26-30":
				wheelProvince.setCurrentItem(2);
				break;
			case "31-40":
				wheelProvince.setCurrentItem(3);
				break;
			case "41以上":
				wheelProvince.setCurrentItem(4);
				break;
			}
			break;
		case "Single":// 设置是否单身
			wheelOptions = new String[] { "是", "否" };
			wheelProvince
					.setViewAdapter(new ArrayWheelAdapter(getActivity(), wheelOptions));
			if (singleText.getText().toString().equals("是")) {
				wheelProvince.setCurrentItem(0);
			} else {
				wheelProvince.setCurrentItem(1);
			}
			break;
		case "Address":// 选择地区
			wheelCity.setVisibility(View.VISIBLE);
			provinceCityCountyHelper = new ProvinceCityCountyHelper();
			wheelOptions = CityRegions.provinceNames;
			wheelProvince
					.setViewAdapter(new ArrayWheelAdapter(getActivity(), wheelOptions));
			// The helper turns the current province text into a wheel index.
			wheelProvince.setCurrentItem(provinceCityCountyHelper.getProvinceIndex(provinceText
					.getText().toString()));

			// The city list is looked up by the selected province's name. The city wheel then
			// starts at its first entry until the province wheel's changing listener, which holds
			// both wheels, reacts.
			cityOptions = (String[]) CityRegions.provinceCityMap
					.get(wheelOptions[wheelProvince.getCurrentItem()]);
			wheelCity.setViewAdapter(new ArrayWheelAdapter(getActivity(), cityOptions));
			wheelCity.setCurrentItem(0);
			wheelProvince.addChangingListener(new WheelScrollListener(this, wheelProvince, wheelCity));
			break;
		}

		// The confirm button gets the popup, the flag and both wheels, so it knows which field the
		// selection belongs to.
		yes.setOnClickListener(new PickerConfirmListener(this, popupWindow, flag, wheelProvince,
				wheelCity));

	}

	/**
	 * 从相机获取图片 启动相机拍照获取图片
	 */
	public final void openCamera() {
		// The capture intent gets the target file URI under the "output" extra. The result comes
		// back to onActivityResult with request code 0.
		Intent cI = new Intent("android.media.action.IMAGE_CAPTURE");
		String storageDir = StorageUtils.getPhotoDir();
		File fdir = new File(storageDir);
		// The photo directory is created when missing, so the camera app has a place to write the
		// file.
		if (!fdir.exists()) {
			fdir.mkdirs();
		}
		File photo = new File(fdir, System.currentTimeMillis() + ".jpg");
		// The suffix is removed here because every user of photoPath adds ".jpg" back. For
		// example, ".../123.jpg" is stored as ".../123".
		photoPath = photo.getPath().replace(".jpg", "");
		cI.putExtra("output", Uri.fromFile(photo));
		startActivityForResult(cI, 0);
	}

	@Override
	public final void handleMessage(Message msg) {
		// 关闭进度对话框
		dismissProgress();
		// Every message first dismisses the progress dialog, and only UPDATE_USER_SUCCESS does
		// more. A failure or any other code stops there.
		if (msg.what != MessageCodes.UPDATE_USER_FAIL) {
			if (msg.what == MessageCodes.UPDATE_USER_SUCCESS) {
				// Inside EditUserActivity, a success broadcasts "LogicActions.LOGIN_SUCCESS",
				// reloads friends and opens a follow-up screen chosen by the care flag. It also
				// refreshes the settings profile and removes the cropped files.
				if (getActivity() instanceof EditUserActivity) {
					Intent infoChanged = new Intent("LogicActions.LOGIN_SUCCESS");
					MyApplication.getInstance().sendBroadcast(infoChanged);
					showToast("修改资料成功！");
					UserManager.getInstance().fetchFriends(this.handler,
							"edituserinfo");
					getActivity().finish();
					if (((EditUserActivity) getActivity()).getCareFlag() != null) {
						if (((EditUserActivity) getActivity()).getCareFlag()
								.equals("true")) {
							Intent adIntent = new Intent(getActivity(),
									MainAddFenActivity.class);
							adIntent.putExtra("fen", this.getActivity()
									.getIntent().getExtras().getString("fen"));
							startActivity(adIntent);
						}
						if (((EditUserActivity) getActivity()).getCareFlag()
								.equals("trues")) {
							Intent adIntent = new Intent(getActivity(),
									MainActivity.class);
							adIntent.putExtra("Shop", "true");
							startActivity(adIntent);
						}
					}
					getActivity().overridePendingTransition(
							R.anim.in_from_left, R.anim.out_to_right);
					if (MainActivity.isSettingFragmentAdded()) {
						// The profile is refreshed with the local image URI built from photoPath
						// plus ".jpg" and the names that were just submitted.
						MyFragment.setProfile(
								FileUtils.toImageUri(photoPath + ".jpg"),
								nickNameEdit.getText().toString(),
								weixinEdit.getText().toString());
					}
					for (int i = 0; i < pendingImagePaths.size(); i++) {
						if (AppUtils
								.isFileExists((String) pendingImagePaths.get(i))) {
							AppUtils.deleteAndRescanFile(getActivity(),
									(String) pendingImagePaths.get(i));
						}
					}
					getActivity().finish();
					hideKeyboard(this.getActivity(), null);
				} else {
					// In any other host, the activity is cast to MainAddFenActivity. A per-user
					// preference "submit_user_flag_" plus the user's URL is set to "true" before
					// that activity refreshes its fragments.
					String cuurentUserUrl = UserManager.getInstance()
							.getCurrentUser().getUrl();
					PrefsHelper.getInstance(getActivity()).putString(
							"submit_user_flag_" + cuurentUserUrl, "true");
					((MainAddFenActivity) getActivity()).refreshFragments();
				}
			}
		}
	}

	// 启动裁剪后重新传值
	public final void onImageCropped(byte[] mContent) {
		Intent intent = new Intent();
		intent.putExtra("bitmap", mContent);
		onActivityResult(2, 1, intent);
	}

	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so each created view must be
	 * matched by exactly one destroy.
	 */
	BroadcastReceiver avatarReceiver = new EditUserReceiver(this);

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// Only a RESULT_OK with a recorded path starts cropping. ClippingActivity receives the
		// full ".jpg" path, and the cropped image comes back through request code 2 rather than
		// through this result.
		case 0:
			// 启动图片编辑
			if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoPath)) {
				Intent intent = new Intent(getActivity(),
						ClippingActivity.class);
				intent.putExtra("image", photoPath + ".jpg");
				intent.putExtra("isplay", true);
				startActivity(intent);
				avatarReady = true;
			}
			break;
		case 1:
		// The bytes are decoded and saved as "clipping" plus the millisecond time in
		// FileUtils.saveDir. With a time of 123, photoPath becomes saveDir + "/clipping123" and
		// ".../clipping123.jpg" is queued for deletion.
		case 2:
			if (data != null) {
				avatarReady = true;
				Bundle extras = data.getExtras();
				byte[] mContent = extras.getByteArray("bitmap");
				Bitmap b = BitmapFactory.decodeByteArray(mContent, 0,
						mContent.length);
				// 给头像图片路径赋值
				String imageName = "clipping" + System.currentTimeMillis();
				photoPath = FileUtils.saveDir + "/" + imageName;
				// 存储图片路径
				pendingImagePaths.add(photoPath + ".jpg");
				FileUtils.saveBitmap(b, imageName, getActivity());

				if (mContent != null) {
					ImageLoader.getInstance().displayImage(
							FileUtils.toImageUri(photoPath + ".jpg"),
							photoView, displayOptions);
				}
			}
			break;
		}
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.text_back:// 返回
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.submit_btn:// 提交
			// The display labels are turned into server codes: 男 to M and 女 to F, the boss radio
			// to Y and proxy to N, 是 to Y and 否 to N. Anything else leaves an empty string.
			String nickName = nickNameEdit.getText().toString();
			String weixin = weixinEdit.getText().toString();
			String production = productionEdit.getText().toString();
			String hope = hopeEdit.getText().toString();
			String cityName = cityText.getText().toString();
			String provinceName = provinceText.getText().toString();
			String ageName = ageText.getText().toString();
			String gender = "";// 性别
			String boss = "";
			String single = "";// 是否单身
			if (sexText.getText().toString().equals("男")) {
				gender = "M";
			} else if (sexText.getText().toString().equals("女")) {
				gender = "F";
			}
			if (typeRadio.getCheckedRadioButtonId() == R.id.boss) {
				boss = "Y";
			} else if (typeRadio.getCheckedRadioButtonId() == R.id.proxy) {
				boss = "N";
			}
			if (singleText.getText().toString().equals("是")) {
				single = "Y";
			} else if (singleText.getText().toString().equals("否")) {
				single = "N";
			}
			// The checks run in this fixed order, and the first one that fails shows its toast and
			// returns, so only one message appears. The boss/proxy choice is never checked.
			if (TextUtils.isEmpty(nickName)) {
				showToast("昵称不能为空！");
				return;
			} else if (TextUtils.isEmpty(weixin)) {
				showToast("微信号不能为空！");
				return;
			} else if (gender.equals("")) {
				showToast("没有选择性别！");
				return;
			} else if (TextUtils.isEmpty(cityName)) {
				showToast("没有选择城市！");
				return;
			} else if (TextUtils.isEmpty(ageName)) {
				showToast("没有选择年龄！");
				return;
			} else if (TextUtils.isEmpty(single)) {
				showToast("没有选择是否单身！");
				return;
			} else if (!avatarReady) {
				showToast("请上传头像！");
				return;
			} else if (TextUtils.isEmpty(provinceName)) {
				showToast("没有选择省份！");
				return;
			} else if (TextUtils.isEmpty(production)) {
				showToast("请输入爱好！");
				return;
			} else if (TextUtils.isEmpty(hope)) {
				showToast("请输入职业！");
				return;
			} else {
				AccountInfo user = UserManager.getInstance()
						.getCurrentUser();
				// When no new photo was picked, the user's location value stands in as the photo
				// path before ".jpg" is appended. The reply then reaches handleMessage through
				// this.handler.
				if (TextUtils.isEmpty(photoPath)) {
					photoPath = user.getLocation();
				}

				UserApi.getInstance().updateUserProfileWithPhoto(
						this.handler, user.getUrl(), nickName,
						weixin, gender,
						provinceName, cityName, ageName, single, boss,
						production, hope, photoPath + ".jpg");
			}
			break;
		// Both upload targets hide the keyboard and open the photo popup at the bottom of the
		// window's decor view.
		case R.id.ll_upload:
			// 隐藏键盘
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showPhotoPopup(getActivity().getWindow().getDecorView());
			break;
		case R.id.btn_upload:
			// 隐藏键盘
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showPhotoPopup(getActivity().getWindow().getDecorView());
			break;
		case R.id.sex_layout:
			// Each picker row hides the keyboard first and then opens the options popup with its
			// own flag.
			hideKeyboard(this.getActivity(), null);
			showOptionsPopup("Sex");
			break;
		case R.id.age_layout:
			hideKeyboard(this.getActivity(), null);
			showOptionsPopup("Age");
			break;
		case R.id.single_layout:
			hideKeyboard(this.getActivity(), null);
			showOptionsPopup("Single");
			break;
		case R.id.edit_address:
			hideKeyboard(this.getActivity(), null);
			showOptionsPopup("Address");
			break;
		case R.id.receiving_address:
			// The "isplay" extra is passed as the string "true" here, unlike the boolean that is
			// sent to ClippingActivity.
			Intent intentadd = new Intent(getActivity(), AddressActivity.class);
			intentadd.putExtra("isplay", "true");
			startActivity(intentadd);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载布局文件
		View rootView = inflater.inflate(R.layout.fragment_edit_user, null);

		instance = this;

		if (savedInstanceState != null) {
			// The photo path saved in onSaveInstanceState comes back under the "path" key.
			photoPath = savedInstanceState.getString("path");
		}

		IntentFilter iffff = new IntentFilter("mmh.register.edituser");

		getActivity().registerReceiver(avatarReceiver, iffff);

		// 头像选择数组
		photoOptions = new String[] { getString(R.string.select_local_photo),
				getString(R.string.photograph) };
		// 初始化控件
		weixinEdit = (EditText) rootView.findViewById(R.id.weixin_num);
		nickNameEdit = (EditText) rootView.findViewById(R.id.nick_name);
		productionEdit = (EditText) rootView.findViewById(R.id.production);
		hopeEdit = (EditText) rootView.findViewById(R.id.hope);
		provinceText = (TextView) rootView.findViewById(R.id.edit_province);
		cityText = (TextView) rootView.findViewById(R.id.edit_city);
		ageLayout = (LinearLayout) rootView.findViewById(R.id.age_layout);
		ageText = (TextView) rootView.findViewById(R.id.age_text);
		typeRadio = (RadioGroup) rootView.findViewById(R.id.type_radio);
		photoView = (ImageView) rootView.findViewById(R.id.photo);
		sexLayout = (LinearLayout) rootView.findViewById(R.id.sex_layout);
		singleLayout = (LinearLayout) rootView.findViewById(R.id.single_layout);
		singleText = (TextView) rootView.findViewById(R.id.single_text);
		sexText = (TextView) rootView.findViewById(R.id.user_sex);
		uploadButton = (Button) rootView.findViewById(R.id.btn_upload);
		submitButton = (Button) rootView.findViewById(R.id.submit_btn);

		// 给控件赋值
		try {
			ContactInfo2 user = UserManager.getInstance()
					.getCurrentUser().getOwner();
			// The fields are filled from the owner's getters as they stand: weixin from company,
			// province from mobile, city from birthday and age from avatar path.
			weixinEdit.setText(user.getCompany());
			nickNameEdit.setText(user.getNickName());
			
			// A department or position stored as the literal text "null" is shown as an empty
			// field.
			if(user.getDepartment().equals("null")){
				productionEdit.setText("");
			}else{
				productionEdit.setText(user.getDepartment());
			}
			if(user.getPosition().equals("null")){
				hopeEdit.setText("");
			}else{
				hopeEdit.setText(user.getPosition());
			}
			
			provinceText.setText(user.getMobile());
			cityText.setText(user.getBirthday());
			ageText.setText(user.getAvatarPath());
			String gender = user.getGender();
			if ("M".equals(gender)) {
				sexText.setText("男");
			} else if ("F".equals(gender)) {
				sexText.setText("女");
			}
			// The region value "Y" or "N" picks the boss or proxy radio, and the hometown value
			// "Y" or "N" sets the single label. Any other value leaves the control as it was.
			String type = user.getRegion();
			if ("Y".equals(type)) {
				typeRadio.check(R.id.boss);
			} else if ("N".equals(type)) {
				typeRadio.check(R.id.proxy);
			}
			String isSingle = user.getHometown();
			if ("Y".equals(isSingle)) {
				singleText.setText("是");
			} else if ("N".equals(isSingle)) {
				singleText.setText("否");
			}

			if (user.getPortraitUri().equals("null")) {
				avatarReady = false;
			}
			if (user.getPortraitUri().equals("")) {
				avatarReady = false;
			}
			ImageLoader.getInstance().displayImage(
					user.getPortraitUri(), photoView,
					displayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		submitButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		singleLayout.setOnClickListener(this);
		rootView.findViewById(R.id.ll_upload).setOnClickListener(this);
		rootView.findViewById(R.id.edit_address).setOnClickListener(this);
		rootView.findViewById(R.id.receiving_address).setOnClickListener(this);

		// With a restored path, the file is decoded and shown directly, and photoPath becomes the
		// absolute form of that path.
		if (!TextUtils.isEmpty(photoPath)) {
			tempPhotoFile = new File(photoPath);
			photoUri = Uri.fromFile(tempPhotoFile);
			try {
				// 根据Uri取得Bitmap
				Bitmap bitmap = decodeUri(photoUri);
				photoPath = tempPhotoFile.getAbsolutePath();
				this.photoView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putString("path", photoPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onDestroyView() {
		// Undoes the registration made in onCreateView.
		getActivity().unregisterReceiver(avatarReceiver);
		super.onDestroyView();
	}
}
