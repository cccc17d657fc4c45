/*
 * Runs the screen where a user applies with brand details or edits brand details already on file,
 * including picking and cropping a logo image. onCreate chooses one of three status panels from
 * the current user's level, and for VIP users asks the server for the user detail, whose reply
 * fills the form in handlerMessage. A logo comes from the camera, which hands the photo to
 * ClippingActivity, or arrives as cropped bytes through onBytesPicked; either way it is saved to a
 * file whose extensionless path is kept in picPath and recorded in picList. Submitting validates
 * the form and uploads through one of two ApiClient calls, and the reply comes back to
 * handlerMessage. The cropped files in picList are deleted when the screen is left by back or
 * after a successful edit.
 */
package com.jalralin.sharefriend.activity;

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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api2.ApiClient;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.wzh.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class RegisterBussinessActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText name, number, intro, brandName, productNum, wechatId;
	private Button submitBtn;
	private ImageView logoView;
	private View applyLayout, applyingLayout, applyedLayout;
	/**
	 * Current user from UserManager; its level picks the panel in onCreate and the upload call in
	 * onClick, and it is set to the applying level locally after a successful submit.
	 */
	private AccountInfo userState;
	/**
	 * Logo URL from the server's brand info, used as picPath on submit when no new image was
	 * picked.
	 */
	String photoUrl;

	private String[] photoItems;
	/**
	 * Logo path without the ".jpg" extension in the camera and crop flows, so ".jpg" is appended
	 * wherever it is used; kept across recreation under the "path" key.
	 */
	private String picPath;
	/**
	 * Non-null only when the screen was started with a "modify" extra, which makes a successful
	 * submit finish the screen instead of showing the applying panel.
	 */
	private String modifyKey;
	/**
	 * Registered in onCreate for the "mmh.register.edituser" action and unregistered in onDestroy.
	 */
	BroadcastReceiver editReceiver = new RegisterBusinessImageReceiver(this);
	/**
	 * Every cropped image path (with ".jpg") saved during this screen's life, kept so the files
	 * can be deleted on exit.
	 */
	private ArrayList picList = new ArrayList();

	/**
	 * Default timestamped file in the image directory; replaced in onCreate when a saved path is
	 * restored.
	 */
	private File photoFile = new File(StorageUtils.getImageDir(),System.currentTimeMillis()+".jpg");
	private Uri photoUri = Uri.fromFile(photoFile);
	private TextView brandTitle;

	/**
	 * Caches in memory and on disk, follows EXIF orientation and draws the logo with corners of
	 * radius 30.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(30)).build();
	public static RegisterBussinessActivity instance = null;

	/**
	 * Opens the URI through the content resolver and decodes it; returns null when the file is
	 * missing, since FileNotFoundException is caught, or when decoding fails.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream inputStream;
			inputStream = getContentResolver().openInputStream(uri);

			bitmap = BitmapFactory.decodeStream(inputStream);


		} catch (FileNotFoundException e) {

			e.printStackTrace();

		}

		return bitmap;

	}
    /**
     * Makes sure the image directory exists, then names the photo by the current time; for
     * "<dir>/123.jpg" picPath becomes "<dir>/123", which case 0 of onActivityResult turns back
     * into the full name.
     */
    public final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相机程序

        String dir =  StorageUtils.getImageDir();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, System.currentTimeMillis()+".jpg");
        picPath =file.getPath().replace(".jpg", "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)); // 指定存储路径，这样就可以保存原图了

        // Request code 0 routes the camera result to case 0 of onActivityResult.
        startActivityForResult(intent, 0);
    }
	/**
	 * Wraps the bytes under the "bitmap" extra and calls onActivityResult directly with request
	 * code 2, reusing its save-and-display branch without starting another activity.
	 */
	public final void onBytesPicked(byte[] data) {
		Intent intent = new Intent();
		intent.putExtra("bitmap", data);
		onActivityResult(2, 1, intent);
	}

	@Override
	public void handlerMessage(Message msg) {
		// Runs first for every message, so any progress dialog closes whatever the outcome.
		dimissDialog();
		if (msg.what == MessageCodes.applyFail) {
		} else if (msg.what == MessageCodes.applySuccess) {
			// In edit mode the screen finishes and its cropped files are deleted; in apply mode
			// the form panel is swapped for the applying panel.
			if (modifyKey != null) {
				toast("修改成功！");
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				for (int i = 0; i < picList.size(); i++) {
					if (AppUtils.fileExists((String) picList.get(i))) {
						AppUtils.deleteFile(this, (String) picList.get(i));
					}
				}
			} else {
				applyLayout.setVisibility(View.GONE);
				applyingLayout.setVisibility(View.VISIBLE);
			}
			userState.setLevel(UserManager.statusApplying);
			UserManager.getInstance().fetchFriends(handler, "edituserinfo");
		} else if (msg.what == MessageCodes.brandInfoFail) {
		} else if(msg.what == MessageCodes.brandInfoSuccess){
			try {
				// If "user" is missing, object is null and the first setText throws, which the
				// catch below takes, leaving the form unfilled.
				JSONObject object = ((JSONObject)msg.obj).optJSONObject("user");
				brandName.setText(object.optString("name"));
				intro.setText(object.optString("intro"));
				productNum.setText(object.optString("followers"));
				wechatId.setText(object.optString("wechat_id"));
				ImageLoader.getInstance().displayImage(object.optString("photo"), logoView, displayOptions);
				// Kept so a submit without a newly picked logo reuses the server image.
				photoUrl = object.optString("photo");
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		switch (requestCode) {
			case 0:
				// Only the camera branch checks resultCode; cases 1 and 2 read the extras whatever
				// the code.
				if (resultCode != RESULT_OK) {
					break;
				}
				String filename = picPath + ".jpg";
				// Started with startActivity rather than for a result, so the cropped image does
				// not come back through case 0.
				Intent i = new Intent(RegisterBussinessActivity.this,ClippingActivity.class);
				i.putExtra("image", filename);
				i.putExtra("isplay", true);
				startActivity(i);
				break;
			case 1:
			case 2:
				byte[] result = data.getExtras().getByteArray("bitmap");
				/** 透传的byte[] 数据即可转换一个Bitmap */
				Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
						result.length);
				// Saved as "clipping" plus the time in FileUtils.saveDir; picPath keeps the name
				// without extension and picList the ".jpg" path for later deletion.
				final String name = "clipping"+System.currentTimeMillis();
				picPath =  FileUtils.saveDir + "/" + name;
				picList.add(picPath+".jpg");
				FileUtils.saveBitmap(bitmap, name, RegisterBussinessActivity.this);
				if(result!=null){
					ImageLoader.getInstance().displayImage(FileUtils.normalizeFilePath(picPath+".jpg"), logoView, displayOptions);
				}
				break;
		}
	}

	/**
	 * Closes the activities through finishAll without calling super, then deletes the cropped
	 * files.
	 */
	@Override
	public void onBackPressed() {
		// 清理裁剪生成的临时图片
		finishAll();
		for (int i = 0; i < picList.size(); i++) {
			if (AppUtils.fileExists((String) picList.get(i))) {
				AppUtils.deleteFile(this, (String)picList.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Required fields are checked in the order WeChat ID, brand name, intro, and only the
		// first empty one is reported; the product number may be empty.
		if (v.getId() == R.id.btn_login) {
			hideSoftInput(RegisterBussinessActivity.this, null);
			String intro2 = intro.getText().toString();
			String brandName2 = brandName.getText().toString();
			String wechatId2 = wechatId.getText().toString();
			String productNum2 = productNum.getText().toString();
			if (TextUtils.isEmpty(wechatId2)) {
				toast("微信号不能为空！");
				return;
			} else if (TextUtils.isEmpty(brandName2)) {
				toast("品牌名不能为空！");
				return;
			} else if (TextUtils.isEmpty(intro2)) {
				toast("品牌介绍不能为空！");
				return;
			}
			// With no picked image, for example picPath still null on a VIP edit, the server's
			// logo URL is sent instead.
			if(TextUtils.isEmpty(picPath)){
				picPath = photoUrl;
			}

			// VIP users go through uploadShopInfoAsync and others through uploadInBackground, with
			// the same arguments; either reply lands in handlerMessage.
			if(UserManager.statusVip.equals(userState.getLevel())){
				ApiClient.getInstance().uploadShopInfoAsync(handler,
						UserManager.getInstance().getCurrentUser().getUrl(), "", "",
						brandName2, intro2, wechatId2, picPath+".jpg", productNum2);
			} else {
				ApiClient.getInstance().uploadInBackground(handler,
						UserManager.getInstance().getCurrentUser().getUrl(), "", "",
						brandName2, intro2, wechatId2, picPath + ".jpg", productNum2);
			}
		} else if (v.getId() == R.id.logo) {
			// 隐藏软键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showPopu(getWindow().getDecorView());
		}else if(v.getId() == R.id.text_back){
			hideSoftInput(RegisterBussinessActivity.this, null);
			finish();
			for (int i = 0; i < picList.size(); i++) {
				if (AppUtils.fileExists((String) picList.get(i))) {
					AppUtils.deleteFile(this, (String) picList.get(i));
				}
			}
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

		}else if (v.getId() == R.id.ll_upload){

			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
			showPopu(getWindow().getDecorView());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(editReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the path saved by onSaveInstanceState before super.onCreate runs.
		if(savedInstanceState!=null) {
			picPath = savedInstanceState.getString("path");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_business);
		instance = this;
		IntentFilter intentFilter = new IntentFilter("mmh.register.edituser");
		registerReceiver(editReceiver, intentFilter);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		Intent intent = getIntent();
		if (intent.getStringExtra("modify") != null) {
			modifyKey = intent.getStringExtra("modify");
		}

		photoItems = new String[] { getString(R.string.select_local_photo), getString(R.string.photograph) };

		submitBtn = (Button) findView(R.id.btn_login);
		submitBtn.setOnClickListener(this);
		findViewById(R.id.text_back).setOnClickListener(this);

		name = (EditText) findView(R.id.name);
		number = (EditText) findView(R.id.num);
		intro = (EditText) findView(R.id.type);
		brandName = (EditText) findView(R.id.prod);
		productNum = (EditText)findView(R.id.pronum);
		wechatId = (EditText) findView(R.id.weixin);
		applyLayout = findViewById(R.id.layout_aply);
		applyingLayout = findViewById(R.id.layout_aplying);
		applyedLayout = findViewById(R.id.layout_aplyed);
		logoView = (ImageView) findView(R.id.logo);
		brandTitle = (TextView)findViewById(R.id.brand_title);
		if(intent.getStringExtra("modifyTitle") != null){
			brandTitle.setText(intent.getStringExtra("modifyTitle"));
		}

		logoView.setOnClickListener(this);
		findView(R.id.ll_upload).setOnClickListener(this);

		// All three panels start hidden and just one is shown: the applying panel for users
		// already applying, otherwise the form, after first asking for details when the user is
		// VIP.
		applyLayout.setVisibility(View.GONE);
		applyingLayout.setVisibility(View.GONE);
		applyedLayout.setVisibility(View.GONE);
		userState = UserManager.getInstance().getCurrentUser();
		if (UserManager.statusApplying.equals(userState.getLevel())) {
			applyingLayout.setVisibility(View.VISIBLE);
		} else {
			if(UserManager.statusVip.equals(userState.getLevel())){
				ApiClient.getInstance().requestUserDetail(handler, userState.getUrl());
			}
			applyLayout.setVisibility(View.VISIBLE);
		}
		// A restored path is decoded and shown again, and picPath becomes that file's absolute
		// path.
		if(!TextUtils.isEmpty(picPath)){
			photoFile = new File(picPath);
			photoUri = Uri.fromFile(photoFile);
			try {
				//获取图片
				Bitmap logo = loadBitmap(photoUri);
				picPath = photoFile.getAbsolutePath();
			    logoView.setImageBitmap(logo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves picPath so a crop or camera round trip survives the activity being recreated.
		outState.putString("path",picPath);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 显示选择图片来源的弹窗
	 * 
	 * @param parent
	 */
	public void showPopu(View parent) {
		// Inflated with the application context and shown full screen at the bottom of the given
		// view.
		View view = View.inflate(MyApplication.getInstance(),
				R.layout.item_popupwindows, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.startAnimation(AnimationUtils.loadAnimation(
				MyApplication.getInstance(), R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(
				MyApplication.getInstance(), R.anim.push_bottom_in_2));
		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the content dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.update();

		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Each of the three buttons gets a listener holding this activity and the popup.
		bt1.setOnClickListener(new RegisterBusinessCameraClickListener(this, popupWindow));
		bt2.setOnClickListener(new RegisterBusinessAlbumClickListener(this, popupWindow));
		bt3.setOnClickListener(new RegisterBusinessCancelListener(this, popupWindow));
	}

}
