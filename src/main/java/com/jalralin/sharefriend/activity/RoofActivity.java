/*
 * Lets the user pick a new cover image for their shop and upload it. onCreate requests the current
 * image, and handlerMessage shows it and stores it both as imagePath and as originalImagePath.
 * That baseline decides whether back asks for confirmation and whether submit uploads anything. A
 * camera photo goes to ClippingActivity, and cropped bytes come in through handleCroppedBytes into
 * onActivityResult, which saves a JPEG, records it in pendingUploads and shows it. A successful
 * upload opens ShopActivity, deletes the recorded files and closes the screen.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.ReferralService;
import com.jalralin.sharefriend.api2.UploadApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.wzh.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class RoofActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static reference set in onCreate so other classes can reach the running activity.
	 */
	public static RoofActivity instance=null;
	/**
	 * Holds the server's image URL after loading, the camera file while a photo is being taken, or
	 * a local path without ".jpg" after cropping; submit adds ".jpg" itself.
	 */
	private String imagePath = ""; // 屏幕封面图片路径
	private String originalImagePath = "";
	/**
	 * Value of imagePath before the camera started, put back if the photo is cancelled.
	 */
	private String imageBefore;
	private AccountInfo currentUser;
	private Boolean edited = false;
	/**
	 * 请求码
	 */
	private final int REQUEST_CAMERA = 0;
	private final int REQUEST_GALLERY = 1;
	private final int REQUEST_CROP = 2;
	private ImageView photoView;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(30)).build();
	
	/**
	 * Static and shared by every instance; collects the local JPEGs saved here so they can be
	 * deleted after a successful upload or passed to the discard dialog.
	 */
	public static ArrayList pendingUploads = new ArrayList();
	
	/**
	 * 开启照相
	 */
	public final void openCamera() {
		Intent getImageByCamera = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		String dirFile = StorageUtils.getImageDir();

		File file = new File(dirFile);
		if (!file.exists())
			file.mkdirs();

		File destFile = new File(file, System.currentTimeMillis() + ".jpg");
		// The old path is kept so a cancelled photo does not lose the current image.
		imageBefore = imagePath;
		imagePath = destFile.getPath();

		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(destFile));
		RoofActivity.this.startActivityForResult(
				getImageByCamera, REQUEST_CAMERA);
	}

	/**
	 * 将裁剪后的图片数据交给onActivityResult保存并显示
	 */
	public final void handleCroppedBytes(byte[] bytes) {
		// Feeds the bytes through the crop branch of onActivityResult; that branch ignores
		// resultCode, so the 1 has no effect there.
		Intent data = new Intent();
		data.putExtra("bitmap", bytes);
		onActivityResult(REQUEST_CROP, 1, data);
	}
	

	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();
		if (msg.what != MessageCodes.ROOF_INFO_FAIL && msg.what == MessageCodes.ROOF_INFO_SUCCESS) {
			JSONObject json = (JSONObject)msg.obj;
			// optString turns a JSON null into the text "null", which is why that value is not
			// displayed. Both fields get the same value, so nothing counts as changed until a new
			// image is chosen.
			imagePath = json.optString("image");
			originalImagePath = json.optString("image");
			if (!imagePath.equals("null")) {
				ImageLoader.getInstance().displayImage(imagePath,
					photoView, displayOptions);
			}
		}

		if (msg.what != MessageCodes.ROOF_UPLOAD_FAIL && msg.what == MessageCodes.ROOF_UPLOAD_SUCCESS) {
			JSONObject json = (JSONObject)msg.obj;
			String code = json.optString("returncode");
			// Only "50000" is treated as success and "50003" as failure; any other code does
			// nothing.
			if (code.equals("50000")) {
				toast("设置成功！");
				Intent intent = new Intent(this, ShopActivity.class);
				intent.putExtra("userid", currentUser.getUrl());
				startActivity(intent);
				// The saved crop files are deleted only after the server has accepted the upload.
				for(int i=0;i<pendingUploads.size();i++){
					if(AppUtils.isFileExists((String)pendingUploads.get(i))){
						AppUtils.deleteFile(this,(String)pendingUploads.get(i));
					}
				}
				this.finishAll();
			} else if (code.equals("50003")) {
				toast("提交失败，请稍后再试！");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_GALLERY:
		case REQUEST_CROP:
			if (data != null) {
				edited = true;
				// The bytes are decoded, saved under FileUtils.saveDir as "clipping" plus the
				// current milliseconds, and shown from the ".jpg" path. The same ".jpg" path is
				// recorded in pendingUploads.
				byte[] bis = data.getExtras().getByteArray("bitmap");
				Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				
				String filename = "clipping" + System.currentTimeMillis();

				imagePath = FileUtils.saveDir + "/" + filename;
				pendingUploads.add(imagePath + ".jpg");
				FileUtils.saveBitmap(bitmap, filename, this);
				if (bis != null) {
					ImageLoader.getInstance().displayImage(
							FileUtils.toFileUri(imagePath + ".jpg"), photoView,
							displayOptions);
				}
			} 
			break;
		case REQUEST_CAMERA:
			// The photo is passed to ClippingActivity with startActivity, not for a result, so
			// this intent returns nothing to onActivityResult.
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(imagePath)) {
				edited = true;
				Intent openCameraIntent = new Intent(RoofActivity.this,
				ClippingActivity.class);
				openCameraIntent.putExtra("image", imagePath);
				openCameraIntent.putExtra("isplay", true);
				startActivity(openCameraIntent);
			} else {
				imagePath = imageBefore; // 取消拍照时保留原来的图片
			}
			break;
		}
	}
	@Override
      public void onBackPressed() {
	      // An unchanged image returns straight to ShopDecorationActivity. Otherwise the confirm
	      // dialog gets the saved files through the static setSelectedIds before it is shown.
	      if (!this.originalImagePath.equals(this.imagePath)) {
		      ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",10);
		      ConfirmDialog.setSelectedIds(pendingUploads);
		      dialog.build().show();
	      } else {
		      startActivity(new Intent(this, ShopDecorationActivity.class));
		      finishAll();
	      }
      }

	@Override
	public void onClick(View v) {
		  // Used only to hide the keyboard before the picker popup opens.
		  InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		  
		switch (v.getId()) {
		case R.id.text_back:
			if (!this.originalImagePath.equals(this.imagePath)) {
				
				ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
				10);
				ConfirmDialog.setSelectedIds(pendingUploads);
				dialog.build().show();
			} else {
				startActivity(new Intent(this, ShopDecorationActivity.class));
				finishAll();
			}

			break;
		case R.id.submit_btn:
			// A null path is turned into "" so the equals check and the upload path never see
			// null.
			if (imagePath == null) {
				imagePath = "";
			}
			if (this.originalImagePath.equals(this.imagePath)) {
				toast("内容未修改无需上传！");
			}else{
				// Uploads the local file with ".jpg" added; the reply is handled under
				// ROOF_UPLOAD_SUCCESS in handlerMessage.
				UploadApi.getInstance().uploadAsync(handler,
						this.imagePath + ".jpg", this.currentUser.getUrl());
			}
			break;

		case R.id.roof_photo:
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showPopu(getWindow().getDecorView());
			break;
		}
	}
	/**
	 * Listens for "mmh.register.edituser"; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver editUserReceiver = new RoofImageReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(editUserReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roof);
		RoofActivity.instance = this;
		IntentFilter editUserFilter = new IntentFilter(
				"mmh.register.edituser");
		registerReceiver(editUserReceiver, editUserFilter);
		this.currentUser = UserManager.getInstance().getCurrentUser();
		this.photoView = ((ImageView)findView(R.id.roof_photo));
		this.photoView.setOnClickListener(this);
		// The answer arrives as ROOF_INFO_SUCCESS and sets both imagePath and the
		// originalImagePath baseline.
		ReferralService.getInstance().loadShopImage(this.handler,
				this.currentUser.getUrl());

		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.submit_btn).setOnClickListener(this);
	}
	/***
	 * 拍照/相册选择popupWindow
	 */
	public void showPopu(View parent) {

		// Inflated with the application context rather than the activity; each button listener
		// receives the window so it can dismiss the popup.
		View view = View.inflate(MyApplication.getInstance(), R.layout.item_popupwindows,
				null);
		final PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		Animation fadeIn = AnimationUtils.loadAnimation(MyApplication.getInstance(),R.anim.fade_ins);
		view.startAnimation(fadeIn);
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(
				MyApplication.getInstance(), R.anim.push_bottom_in_2));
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
		bt1.setOnClickListener(new RoofCancelClickListener(this, window));
		bt2.setOnClickListener(new RoofPickImageClickListener(this, window));
		bt3.setOnClickListener(new RoofDismissClickListener(this, window));
	}

	

}
