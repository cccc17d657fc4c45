/*
 * Form screen that creates a new product model or edits an existing one, depending on whether the
 * launching intent carries a "model" extra. In edit mode onCreate fills the inputs from
 * AppUtils.models at the given position. That same record is later compared with the inputs to
 * decide whether leaving needs confirmation and whether a submit has anything to send. The photo
 * comes from the camera (takePhoto) or from a crop flow that returns bytes, and onActivityResult
 * keeps its path without extension in imagePath. onClick validates and posts through GoodsService
 * or ModelPublisher, and handlerMessage takes the reply, adjusts the shared counters in AppUtils
 * and opens ModelActivity.
 */
package com.jalralin.sharefriend.activity;

import android.app.Dialog;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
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
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.ProductInfo;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.api2.ModelPublisher;
import com.jalralin.sharefriend.api2.GoodsService;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.wzh.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 型号添加页面
 *
 */
public class AddModelActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private ImageView photoView;
	private TextView titleView;
	private EditText modelInput;
	private EditText marketPriceInput;
	/**
	 * Drives the commission: this activity is its TextWatcher, so each edit limits the decimals
	 * and then recomputes commissionView.
	 */
	EditText discountInput;
	private EditText superadditionInput;
	private EditText stockInput;
	private EditText postageInput;
	private TextView commissionView;
	/**
	 * Set once a new camera or cropped image exists; from then on imagePath is a local base name
	 * that needs ".jpg" appended, while otherwise in edit mode it still holds the stored image
	 * address.
	 */
	private Boolean photoChanged = false;
	private DisplayImageOptions displayOptions;
	/**
	 * Static, so every instance shares it: cropped image files written by onActivityResult,
	 * deleted from disk after a successful submit or when leaving, and handed to
	 * ConfirmDialog.setSelectedIds.
	 */
	public static ArrayList selectedImagePaths = new ArrayList();
	/**
	 * Request codes for onActivityResult: 0 is the camera started by takePhoto, while 1 and 2 both
	 * deliver a cropped bitmap as bytes.
	 */
	private final int requestNone = 0;
	private final int requestFirst = 1;
	private final int requestSecond = 2;
	private String imagePath;
	/**
	 * Snapshot that takePhoto takes before it overwrites imagePath.
	 */
	private String imageBefore;
	BroadcastReceiver editReceiver;
	/**
	 * In edit mode this is the list from AppUtils.models, and position selects the record being
	 * edited.
	 */
	private ArrayList modelList = new ArrayList();
	private com.jalralin.sharefriend.model.AccountInfo user;
	private int position;
	/**
	 * Stock text at load time in edit mode; it is subtracted from the shared stock total when the
	 * edit succeeds.
	 */
	private String stockBefore;

	public AddModelActivity() {
		super();
		// Rounded corners of radius 30, cached in memory and on disk, rotated by EXIF; used both
		// for the stored image and for new local files.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(30)).build();

		// Created here so it already exists when onCreate registers it.
		this.editReceiver = new AddModelBitmapReceiver(this);
	}

	/**
	 * Leaves at once when nothing differs from the starting state; otherwise it shows a
	 * ConfirmDialog and stays on this page.
	 */
	private void confirmLeave(){
		// Turns a missing image into "" so the equals comparisons below cannot run on null.
		if (this.imagePath == null){
			imagePath = "";
		}
		String description = "确定要放弃本次编辑吗？";

		// No "model" extra means add mode, where "unchanged" means every input, the superaddition
		// one included, is still empty.
		if(getIntent().getStringExtra("model")==null){

			if(imagePath.equals("")&&
					modelInput.getText().toString().equals("")&&
					marketPriceInput.getText().toString().equals("")&&
					discountInput.getText().toString().equals("")&&
					superadditionInput.getText().toString().equals("")&&
					stockInput.getText().toString().equals("")&&
					postageInput.getText().toString().equals("")){
				// Nothing has been entered, so the page is left without asking.
				this.finishAll();
				if(getIntent().getStringExtra("model")!=null){
					Intent intent = new Intent(this,ModelActivity.class);
					intent.putExtra("models", "true");
					startActivity(intent);
				}else{
					startActivity(new Intent(this, CommodityAdministrationActivity.class));
				}
			}else{
				// The last argument is 6 here and in the add branch below, and 7 when editing.
				ConfirmDialog confirmdialog = new ConfirmDialog(this, "提示", description, "确定",6);
				ConfirmDialog.setSelectedIds(selectedImagePaths);
				Dialog dialog = confirmdialog.create();
				dialog.show();
			}
		}else if(imagePath.equals(((ProductInfo) modelList.get(position)).getDescription())&&
				modelInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getProductName())&&
				marketPriceInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getBrand())&&
				discountInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getCategory())&&
				stockInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getPrice())&&
				postageInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getOriginalPrice().equals("0")?"":((ProductInfo) modelList.get(position)).getOriginalPrice())){
			// Edit mode with every field equal to the record leaves without asking; postage "0"
			// counts as an empty field, the raw imagePath is compared, and superaddition is not
			// checked.
			this.finishAll();
			if(getIntent().getStringExtra("model")!=null){
				Intent intent = new Intent(this,ModelActivity.class);
				intent.putExtra("models", "true");
				startActivity(intent);
			}else{
				startActivity(new Intent(this, CommodityAdministrationActivity.class));
			}

		}else{
			if(getIntent().getStringExtra("model")!=null){
				ConfirmDialog confirmdialog = new ConfirmDialog(this, "提示", description, "确定",7);
				ConfirmDialog.setSelectedIds(selectedImagePaths);
				Dialog dialog = confirmdialog.create();
				dialog.show();
			}else{
				ConfirmDialog confirmdialog = new ConfirmDialog(this, "提示", description, "确定",6);
				ConfirmDialog.setSelectedIds(selectedImagePaths);
				Dialog dialog = confirmdialog.create();
				dialog.show();
			}
		}
		// 确认框留在本页时，由它的确定删除
		if (isFinishing())
		for(int i=0;i<selectedImagePaths.size();i++){
			// Checks existence first, so only files still on disk are passed to deleteImage.
			if (AppUtils.isFileExists((String) selectedImagePaths.get(i))){
				AppUtils.deleteImage(this, (String) selectedImagePaths.get(i));}

		}



	}
	/**
	 * Starts the system camera with request code 0 and has it write to a new timestamped .jpg in
	 * the photo directory, creating that directory if it is absent.
	 */
	public final void takePhoto() {
		Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		String parent = StorageUtils.getPhotoDir();
		File parentDir = new File(parent);
		if (!parentDir.exists())
			parentDir.mkdirs();
		File imageFile = new File(parentDir,
				(System.currentTimeMillis() + ".jpg"));
		this.imageBefore = this.imagePath;
		// Stored without the extension; onActivityResult and onClick add ".jpg" back, e.g.
		// ".../123.jpg" is kept as ".../123".
		this.imagePath = imageFile.getPath().replace(".jpg", "");

		// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full picture to
		// imageFile instead of returning a thumbnail.
		localIntent.putExtra("output", Uri.fromFile(imageFile));
		startActivityForResult(localIntent, 0);
	}
	/**
	 * Commission is 0.11 times the discount price, formatted to two places, e.g. 100 gives
	 * "11.00元"; an empty discount clears it.
	 */
	public void afterTextChanged(Editable paramEditable) {
		if (this.discountInput.getText().toString().equals(""))
			this.commissionView.setText("");
		else {
			DecimalFormat df = new DecimalFormat("0.00");//格式化小数
			float amount = (float) (0.11*(Float.parseFloat(this.discountInput.getText().toString())));
			String s = df.format(amount);//返回的是String类型
			this.commissionView.setText(s+"元");

		}
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
								  int paramInt1, int paramInt2, int paramInt3) {
	}

	/**
	 * Dismisses the progress dialog first, then handles an add reply (success when returncode is
	 * "50000") and an edit reply (success when status is "true"); the failure codes leave the page
	 * as it is.
	 */
	@Override
	public void handlerMessage(Message msg) {
		dimissDialog();
		if (msg.what == MessageCodes.ADD_MODEL_FAILED) {

		} else if (msg.what == MessageCodes.ADD_MODEL) {

			JSONObject reply = (JSONObject) msg.obj;
			String returncode = reply.optString("returncode");
			if (returncode.equals("50000")) {
				toast("型号添加成功");
				Intent i =new Intent(this,ModelActivity.class);
				i.putExtra("models", "true");
				// modelCount is kept as a string, so "3" becomes "4".
				AppUtils.modelCount=(Integer.parseInt(AppUtils.modelCount)+1)+"";
				// stockCount carries a 件 suffix and an empty value is left alone; otherwise the
				// new stock is added, e.g. "12件" plus 5 gives "17件".
				if(!AppUtils.stockCount.equals("")){
					int total=Integer.parseInt(AppUtils.stockCount.replace("件", ""))+Integer.parseInt(stockInput.getText().toString());
					AppUtils.stockCount=total+"件";
				}

				startActivity(i);
				finishAll();
				hideSoftInput(this, null);
				// The submit succeeded, so the local cropped copies are deleted.
				for(int i2=0;i2<selectedImagePaths.size();i2++){
					if (AppUtils.isFileExists((String) selectedImagePaths.get(i2))){
						AppUtils.deleteImage(this, (String) selectedImagePaths.get(i2));}

				}
			} else if (returncode.equals("50003")) {
				this.toast("添加失败，请稍后再试！");
			}
		}
		if (msg.what == MessageCodes.EDIT_MODEL_FAILED) {
		} else if(msg.what==MessageCodes.EDIT_MODEL){
			JSONObject reply = (JSONObject) msg.obj;
			String returncode = reply.optString("status");

			if (returncode.equals("true")) {
				toast("型号修改成功");
				Intent i =new Intent(this,ModelActivity.class);
				i.putExtra("models", "true");
				// Replaces the old stock with the new one in the total, e.g. a total of "20件" with
				// 5 before and 8 now gives "23件".
				int oldStock=Integer.parseInt(stockBefore);
				int newStock=Integer.parseInt(stockInput.getText().toString());
				if(!AppUtils.stockCount.equals("")){
				int totalStock=Integer.parseInt(AppUtils.stockCount.replace("件", ""));
				AppUtils.stockCount =new StringBuilder(String.valueOf((totalStock - oldStock) + newStock)).toString()+"件";
				}
				startActivity(i);
				finishAll();
				hideSoftInput(this, null);
				for(int i2=0;i2<selectedImagePaths.size();i2++){
					if (AppUtils.isFileExists((String) selectedImagePaths.get(i2))){
						AppUtils.deleteImage(this, (String) selectedImagePaths.get(i2));}

				}
			} else{
				toast("修改失败，请稍后再试！");
			}
		}
	}


	/**
	 * Only the camera request checks resultCode; the crop requests read the bytes straight from
	 * data.
	 */
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
			case requestNone:
				if (resultCode == RESULT_OK && !TextUtils.isEmpty(this.imagePath)) {
					ImageLoader.getInstance().displayImage(FileUtils.toFileUri(this.imagePath + ".jpg"), this.photoView, this.displayOptions);
					this.photoChanged = true;
				} else {
					this.imagePath = this.imageBefore; // 取消拍照时保留原来的图片
				}
				break;

			// Falls through, so requests 1 and 2 are handled the same way.
			case requestFirst:
				;
			case requestSecond:
				this.photoChanged = true;

				byte[] bis=(byte[]) data.getExtras().getByteArray("bitmap");
				Bitmap bitmap=  BitmapFactory.decodeByteArray(bis, 0, bis.length);
				// Saved under FileUtils.saveDir with a timestamp name; imagePath again has no
				// extension, and the file is recorded for later deletion.
				String bitmapName="clipping"+System.currentTimeMillis();
				this.imagePath = FileUtils.saveDir + "/" +bitmapName ;
				selectedImagePaths.add(this.imagePath+".jpg");
				FileUtils.saveBitmap(bitmap, bitmapName, this);
				if(bis!=null){ImageLoader.getInstance().displayImage(FileUtils.toFileUri(this.imagePath+".jpg"), this.photoView, this.displayOptions);}
				break;
		}
	}

	/**
	 * The system back key goes through the same change check as the back label.
	 */
	public void onBackPressed() {
		this.confirmLeave();
	}

	public void onClick(View paramView) {
		InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (paramView.getId()) {
			case R.id.text_back:
				this.confirmLeave();
				break;
			case R.id.addmodel_photo:
				// Hides the keyboard before the photo popup opens over the window.
				m.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
				this.showPopu(this.getWindow().getDecorView());
				break;
			case R.id.submit_btn:
				String model = this.modelInput.getText().toString();
				String market = this.marketPriceInput.getText().toString();
				String discount = this.discountInput.getText().toString();
				String commission = this.commissionView.getText().toString();
				String stock = this.stockInput.getText().toString();
				String postage = this.postageInput.getText().toString();
				// Checks run in order and stop at the first empty field: model, market price,
				// discount, stock, then image; postage is optional, and the superaddition input is
				// never sent.
				if (TextUtils.isEmpty(model)) {
					toast("型号名不能为空！");
					return;
				}
				if (TextUtils.isEmpty(market)) {
					toast("市场参考价不能为空！");
					return;
				}
				if (TextUtils.isEmpty(discount)) {
					toast("平台优惠价不能为空！");
					return;
				}
				if (TextUtils.isEmpty(stock)) {
					toast("库存量不能为空！");
					return;
				}
				if (TextUtils.isEmpty((CharSequence)this.imagePath)) {
					toast("型号缩略图不能为空！");
					return;
				}
				final UserProfile profile = new UserProfile();
				profile.setGoodsId(AppUtils.goodsId);

				profile.setModelName(model);
				profile.setMarketPrice(market);
				profile.setDiscountPrice(discount);
				profile.setCommission(commission);
				profile.setStock(stock);
				// Empty postage is sent as "0", the same value the stored record uses when there
				// is no postage.
				if(postage.equals("")){
					profile.setPostage("0");
				}else{
					profile.setPostage(postage);
				};

				// Edit mode compares the inputs with the record, using the same field mapping as
				// onCreate, and sends nothing if all of them match.
				if(getIntent().getStringExtra("model")!=null){
					String postages=(((ProductInfo) modelList.get(position)).getOriginalPrice().equals("0")?"":((ProductInfo) modelList.get(position)).getOriginalPrice());
					String image = this.photoChanged ? this.imagePath + ".jpg" : this.imagePath; // 新拍或裁剪的图片是本地文件
					if(image.equals(((ProductInfo) modelList.get(position)).getDescription())&&
							modelInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getProductName())&&
							marketPriceInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getBrand())&&
							discountInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getCategory())&&
							stockInput.getText().toString().equals(((ProductInfo) modelList.get(position)).getPrice())&&
							postageInput.getText().toString().equals(postages)){
						toast("内容未修改无需提交！");
						return;
					}

					profile.setUrl(this.user.getUrl());
					// The model id comes from the record's getProductId.
					profile.setModelId(((ProductInfo) modelList.get(position)).getProductId());
					showProgressDialog("提交中");

					// Passes image, which is still the stored address when no new photo was taken.
					GoodsService.getInstance().publish(this.handler, profile, image);
				}else{
					profile.setUrl(this.user.getUrl());
					showProgressDialog("提交中");
					// Add mode always sends a local file: the check above requires imagePath, and
					// in add mode only takePhoto or a crop sets it.
					ModelPublisher.getInstance().publishGoodsWithImage(this.handler, profile, this.imagePath + ".jpg");
				}

				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(this.editReceiver);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_addmodel);
		IntentFilter filters = new IntentFilter("mmh.register.edituser");
		this.registerReceiver(this.editReceiver, filters);
		LoginDao localLoginDao = new LoginDao(this);
		// user is loaded only when the stored login status is "1"; submit reads its url.
		String status = localLoginDao.getLogin().getStatus();
		if (status.equals("1")) {
			this.user = UserManager.getInstance().getCurrentUser();
		}
		this.photoView = (ImageView) this.findView(R.id.addmodel_photo);
		this.titleView = (TextView) this.findView(R.id.addmodel_title);
		this.modelInput = (EditText) this.findView(R.id.addmodel_model);
		this.marketPriceInput = (EditText) this.findView(R.id.addmodel_market);
		this.discountInput = (EditText) this.findView(R.id.addmodel_discount);
		this.superadditionInput = (EditText) this.findView(R.id.addmodel_superaddition);
		this.stockInput = (EditText) this.findView(R.id.addmodel_stock);
		this.postageInput = (EditText) this.findView(R.id.addmodel_postage);
		this.commissionView = (TextView) this.findView(R.id.addmodel_commission);

		// Only whether the "model" extra is present matters, not its content; its presence selects
		// edit mode.
		if(getIntent().getStringExtra("model")!=null){
			modelList=AppUtils.models;
			position=getIntent().getExtras().getInt("position");
			titleView.setText("编辑型号");
			((Button)findView(R.id.submit_btn)).setText("修改");
			ImageLoader.getInstance().displayImage(((ProductInfo) modelList.get(position)).getDescription(), this.photoView,
					this.displayOptions);
			// Record getters map to inputs as follows: getDescription to image, getProductName to
			// model, getBrand to market price, getCategory to discount, getPrice to stock and
			// getOriginalPrice to postage; confirmLeave and onClick compare using the same
			// mapping.
			this.imagePath=((ProductInfo) modelList.get(position)).getDescription();
			modelInput.setText(((ProductInfo) modelList.get(position)).getProductName());
			marketPriceInput.setText(((ProductInfo) modelList.get(position)).getBrand());
			discountInput.setText(((ProductInfo) modelList.get(position)).getCategory());
			stockInput.setText(((ProductInfo) modelList.get(position)).getPrice());
			DecimalFormat df = new DecimalFormat("0.00");
			// Computed directly because discountInput is filled before its watcher is attached
			// below, so afterTextChanged does not run for this text.
			float amount  = (float) (0.11*(Float.parseFloat(((ProductInfo) modelList.get(position)).getCategory())));
			String s = df.format(amount);
			commissionView.setText(s+"元");
			// Postage "0" is shown as an empty field.
			if(((ProductInfo) modelList.get(position)).getOriginalPrice().equals("0")){
				postageInput.setText("");
			}else{
				postageInput.setText(((ProductInfo) modelList.get(position)).getOriginalPrice());
			}
			// Captured after the inputs are filled, so a successful edit can swap it out of the
			// stock total.
			stockBefore=stockInput.getText().toString();
		}
		this.photoView.setOnClickListener(this);
		this.discountInput.addTextChangedListener(this);
		this.findView(R.id.text_back).setOnClickListener(this);
		this.findView(R.id.submit_btn).setOnClickListener(this);
		this.marketPriceInput.addTextChangedListener(new AddModelTextWatcher(this));
	}

	/**
	 * Runs before afterTextChanged, so AppUtils.limitDecimalInput acts on the discount text before
	 * the commission is parsed from it.
	 */
	public void onTextChanged(CharSequence inputString, int start, int before, int count) {
		AppUtils.limitDecimalInput(discountInput, inputString);
	}

	/**
	 * Shows a full-screen popup (-1 is MATCH_PARENT) anchored at the bottom (80 is
	 * Gravity.BOTTOM); the camera, Photo and cancel buttons each get a listener that receives this
	 * popup.
	 */
	public void showPopu(View paramView) {
		View localView = View.inflate(MyApplication.getInstance(),
				(int) R.layout.item_popupwindows, null);
		final PopupWindow localPopupWindow = new PopupWindow(localView, -1, -1);
		Animation localAnimation = AnimationUtils.loadAnimation(
				MyApplication.getInstance(), (int) R.anim.fade_ins);
		localView.startAnimation(localAnimation);
		((LinearLayout) localView.findViewById(R.id.ll_popup))
				.startAnimation(AnimationUtils.loadAnimation(
						MyApplication.getInstance(), (int) R.anim.push_bottom_in_2));
		// A background drawable is needed so that a focusable, outside-touchable popup is
		// dismissed by a tap outside it.
		localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		localPopupWindow.setFocusable(true);
		localPopupWindow.setOutsideTouchable(true);
		localPopupWindow.setContentView(localView);
		localPopupWindow.showAtLocation(paramView, 80, 0, 0);
		localPopupWindow.update();
		Button localButton1 = (Button) localView
				.findViewById(R.id.item_popupwindows_camera);
		Button localButton2 = (Button) localView
				.findViewById(R.id.item_popupwindows_Photo);
		Button localButton3 = (Button) localView
				.findViewById(R.id.item_popupwindows_cancel);
		localButton1.setOnClickListener(new PopupSyncClickListener(this,localPopupWindow));
		localButton2.setOnClickListener(new PickImageFromListClickListener(this, localPopupWindow));
		localButton3.setOnClickListener(new PopupCancelClickListener(this,localPopupWindow));
	}
}
