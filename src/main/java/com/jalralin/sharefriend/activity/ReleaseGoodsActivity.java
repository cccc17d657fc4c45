/*
 * Builds a goods form that either publishes a new item or, when the "js" extra is present, edits
 * the item at that index in AppUtils.goodsList. onCreate wires the views, restores or receives the
 * image list, prefills the address from the logged-in user and requests the category list. The
 * reply reaches handlerMessage, which fills the category arrays and, in edit mode, calls fillForm;
 * only then can the category picker open. Submitting validates the fields, packs them into a
 * UserProfile and sends it with the shared handler. Result messages then open
 * CommodityAdministrationActivity, while back and exit compare the form against its starting
 * values before leaving.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.GridImageAdapter;
import com.jalralin.sharefriend.api2.GoodsManager;
import com.jalralin.sharefriend.api2.GoodsPublisher;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.TypeListRequester;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.GroupInfo;
import com.jalralin.sharefriend.model.KeyValue;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.CityRegions;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.sharefriend.view.MyGridView;
import com.jalralin.sharefriend.view.ProvinceCityCountyHelper;
import com.jalralin.wzh.R;

import java.io.File;
import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * One onClick handles the back, address, submit and category views; the category view is
 * registered only after the category list has loaded.
 */
public class ReleaseGoodsActivity extends BaseActivity implements
	OnClickListener {

	MyGridView photoGrid;
	GridImageAdapter photoAdapter;
	/**
	 * Paths shown in the photo grid and sent on submit; onActivityResult appends to or replaces
	 * it, and the submit methods rebuild it from the adapter's current images just before sending.
	 */
	ArrayList<String> imagePaths;
	private AccountInfo user;
	/**
	 * categoryNames is filled by handlerMessage; fillForm, confirmExit and the category picker
	 * index it, so they rely on the category reply having arrived.
	 */
	String[] cityNames, provinceNames, categoryNames;
	TextView provinceView, cityView, categoryView;
	private EditText specificationsInput, nameInput, descriptionInput;
	/**
	 * Index i here matches categoryNames[i] and categoryNameList index i; the submit methods turn
	 * the displayed name into an index and read the id at that same position.
	 */
	private ArrayList<KeyValue> categories;
	private ArrayList<GroupInfo> goodsList;
	private ArrayList<String> categoryNameList;
	/**
	 * Raw copy of originalImages, built in submitEditedGoods only to look each original path up in
	 * imagePaths.
	 */
	private ArrayList selectedImages; // 原始图片的列表
	/**
	 * Snapshot of the edited item's image paths taken in fillForm; submitEditedGoods uses it to
	 * tell whether any original image was removed.
	 */
	private String[] originalImages; // 选择的原始图片的集合
	/**
	 * Set from the "js" extra in onCreate; every goodsList lookup in this class uses this index.
	 */
	private int goodsIndex;
	private UserProfile pendingCommodity = new UserProfile();
	/**
	 * These three fields are final and set to constants, which lets them serve as case labels in
	 * onActivityResult.
	 */
	private final int cameraRequest = 0;
	private final int albumRequest = 1;
	private final int editRequest = 2;
	
	/**
	 * File the camera writes to, set in openCamera before launching; it is saved and restored
	 * across recreation because onActivityResult reads it after the camera returns, and an empty
	 * value means no photo is added.
	 */
	private String photoPath = "";

	/**
	 * Registered in onCreate for the "mmh.register.edituser" action and unregistered in onDestroy.
	 */
	BroadcastReceiver editUserReceiver = new ReleaseGoodsImageReceiver(this);

	/**
	 * 分类/地址选择器
	 * 
	 * @param from
	 *            来源，Category 或 Address
	 */
	private void showPicker(String from) {
		// The same layout serves both modes: category mode fills only the first wheel, while
		// address mode also shows the second wheel for cities.
		View picker = View.inflate(ReleaseGoodsActivity.this,
				R.layout.show_address, null);
		final PopupWindow pickerWindow = new PopupWindow(picker,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		picker.startAnimation(AnimationUtils.loadAnimation(
				ReleaseGoodsActivity.this, R.anim.fade_ins)); // 产生一个渐变效果
		LinearLayout linear = (LinearLayout) picker
				.findViewById(R.id.address_linear);
		linear.startAnimation(AnimationUtils.loadAnimation(
				ReleaseGoodsActivity.this, R.anim.push_bottom_in_2)); // 底部弹出动画

		// Setting a background drawable lets the outside-touch and focus settings dismiss the
		// popup.
		pickerWindow.setBackgroundDrawable(new BitmapDrawable()); // 产生背景
		pickerWindow.setFocusable(true);
		// 设置点击窗口外边窗口消失
		pickerWindow.setOutsideTouchable(true);
		// 设置弹出窗口的布局界面
		pickerWindow.setContentView(picker);
		// 设置窗口从底部往上滑动
		pickerWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
		pickerWindow.update(); // 更新数据
		final WheelView provincePicker = (WheelView) picker
				.findViewById(R.id.show_province);
		final WheelView cityPicker = (WheelView) picker
				.findViewById(R.id.show_city);

		Button picker2Button = (Button) picker.findViewById(R.id.address_yes);

		// Only "Category" and "Address" fill the wheels; any other value leaves them empty but
		// still wires the confirm button.
		switch (from) {
		case "Category":
			// 给选择器填充数据
			provincePicker.setViewAdapter(new ArrayWheelAdapter<String>(
					ReleaseGoodsActivity.this, categoryNames));
			if (categories != null) {
				// Preselects the row whose name equals the current category text.
				provincePicker.setCurrentItem(categoryNameList.indexOf(categoryView
						.getText().toString())); // 默认值为当前所处的分类名称
			}
			break;
		case "Address":
			cityPicker.setVisibility(View.VISIBLE);
			ProvinceCityCountyHelper locator = new ProvinceCityCountyHelper();
			// The province wheel rows follow CityRegions.provinceNames, so the index from
			// getProvinceIndex must use the same order.
			provinceNames = CityRegions.provinceNames; // 省名
			// 给选择器填充省名数据
			provincePicker.setViewAdapter(new ArrayWheelAdapter<String>(
					ReleaseGoodsActivity.this, provinceNames));
			provincePicker.setCurrentItem(locator.getProvinceIndex(provinceView.getText().toString()));
			// Cities come from the province now selected; for example, if the wheel sits on index
			// 3, the map is read with provinceNames[3] as the key.
			cityNames = (String[]) CityRegions.provinceCityMap.get(provinceNames[provincePicker
					.getCurrentItem()]); // 获取区域名
			cityPicker.setViewAdapter(new ArrayWheelAdapter<String>(
					ReleaseGoodsActivity.this, cityNames)); // 给区填充数据
			cityPicker.setCurrentItem(0); // 默认选中第一项
			// The listener is handed both wheels so it can act on the city wheel while the
			// province wheel changes.
			provincePicker.addChangingListener(new ReleaseGoodsAddressWheelListener(this, provincePicker,
					cityPicker));
			break;
		default:
			break;
		}

		// The confirm listener receives the window, the mode string and both wheels, which is what
		// it needs to read the chosen rows and close the popup.
		picker2Button
				.setOnClickListener(new ReleaseGoodsWheelConfirmListener(this, pickerWindow, from,
						provincePicker, cityPicker));
	}

	

	/**
	 * 修改商品后填充表单
	 */
	private void fillForm() {
		// Every value below is read from the item at goodsIndex in the shared list.
		goodsList = AppUtils.goodsList;
		nameInput.setText(goodsList.get(goodsIndex).getName());
		// Category is stored as a 1-based number string, e.g. "3" selects categoryNames[2], so
		// this relies on the loaded list being in id order.
		categoryView.setText(categoryNames[Integer.parseInt(goodsList
				.get(goodsIndex).getCategory()) - 1]);// 在获取的分类中找到相对的
		specificationsInput.setText(goodsList.get(goodsIndex).getSpecifications());
		String province = null;
		String city = null;
		// Addresses are stored as "province-city"; strings shorter than 4 characters are taken as
		// a 2-character province with no city. For example, "广东-深圳" splits at the dash into "广东"
		// and "深圳".
		if (goodsList.get(goodsIndex).getAddress().length() < 4) {
			province = goodsList.get(goodsIndex).getAddress().substring(0, 2);
			city = "";
			provinceView.setText(province);
			cityView.setText(city);
		} else {
			province = goodsList.get(goodsIndex).getAddress()
					.substring(0, goodsList.get(goodsIndex).getAddress().indexOf("-"));
			city = goodsList.get(goodsIndex).getAddress()
					.substring(goodsList.get(goodsIndex).getAddress().indexOf("-") + 1);
			provinceView.setText(province);
			cityView.setText(city);
		}
		descriptionInput.setText(goodsList.get(goodsIndex).getDescription());

		// 获取商品的图片
		imagePaths =goodsList.get(goodsIndex).getImages(); // 用于向服务器传递的图片路径
		// Copied element by element into a separate array, so later edits to imagePaths do not
		// change this snapshot.
		originalImages = new String[goodsList.get(goodsIndex).getImages().size()]; // 用于记录原始图片
		for (int i = 0; i < originalImages.length; i++) { // 赋值
			originalImages[i] = (String) goodsList.get(goodsIndex).getImages()
					.get(i);
		}
		photoAdapter.setImages(imagePaths);
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 提交商品信息
	 */
	private void submitForm() {
		UserProfile commodity = new UserProfile();
		// Fields are checked in this order, and the first empty one shows its toast and stops the
		// submit.
		if (specificationsInput.getText().toString().equals("")) {
			toast("商品规格不可以为空！");
			return;
		}
		if (nameInput.getText().toString().equals("")) {
			toast("商品名称不可以为空！");
			return;
		}
		if (categoryView.getText().toString().equals("")) {
			toast("商品分类不可以为空！");
			return;
		}
		if (provinceView.getText().toString().equals("")
				|| cityView.getText().toString().equals("")) {
			toast("发货地不能为空！");
			return;
		}
		if (descriptionInput.getText().toString().equals("")) {
			toast("商品描述不能为空！");
			return;
		}
		// Form values map to UserProfile setters: remark is the user id, link the specifications,
		// source the name, category the id, type "province-city" and state the description.
		commodity.setRemark(user.getUserId());
		commodity.setLink(specificationsInput.getText()
				.toString()); // 规格
		commodity
				.setSource(nameInput.getText().toString());
		commodity
				.setCategory(categories.get(
						categoryNameList.indexOf(categoryView.getText().toString())).getId()); // 对应的值
		commodity.setType(provinceView.getText().toString() + "-"
				+ cityView.getText().toString());
		commodity.setState(descriptionInput.getText().toString());
		// Rebuilt from the adapter so the request carries exactly the images the grid shows at
		// submit time.
		imagePaths.clear();
		imagePaths.addAll(photoAdapter.getImages());
		// Shows the "提交中" progress dialog, which handlerMessage dismisses as its first step when
		// any message arrives.
		toastless();
		GoodsPublisher.getInstance().publishGoodsWithImages(handler, commodity, imagePaths, 0);
	}

	private void toastless() {
		showProgressDialog("提交中");
	}

	/**
	 * 提交编辑的商品信息
	 */
	private void submitEditedGoods() {
		UserProfile newCommodity = new UserProfile();
		if (specificationsInput.getText().toString().equals("")) {
			toast("商品规格不可以为空！");
			return;
		}
		if (nameInput.getText().toString().equals("")) {
			toast("商品名称不可以为空！");
			return;
		}
		if (categoryView.getText().toString().equals("")) {
			toast("商品分类不可以为空！");
			return;
		}
		if (provinceView.getText().toString().equals("")
				|| cityView.getText().toString().equals("")) { // 发送地不能空一项
			toast("发货地不能为空！");
			return;
		}
		if (descriptionInput.getText().toString().equals("")) {
			toast("商品描述不能为空！");
			return;
		}

		// 1：原始图片都还在；0：有原始图片被删除
		int flag = 0;
		selectedImages = new ArrayList();
		for (int i = 0; i < originalImages.length; i++) {
			selectedImages.add(originalImages[i]);
		}
		for (int i = 0; i < selectedImages.size(); i++) {
			int image = imagePaths.indexOf(selectedImages.get(i));
			if (image == -1) {
				flag = 0;
				break;
			} else {
				flag = 1;
			}
		}
		// When all originals remain, a form identical to the stored item (same image count and
		// equal text fields) is refused with a toast instead of being sent.
		if (flag == 1) {
			String province = null;
			String city = null;
			// Same address split as fillForm, so the comparison below uses the same province and
			// city the form started with.
			if (goodsList.get(goodsIndex).getAddress().length() < 4) {
				province = goodsList.get(goodsIndex).getAddress().substring(0, 2);
				city = "";
			} else {
				province = goodsList.get(goodsIndex).getAddress()
						.substring(0, goodsList.get(goodsIndex).getAddress().indexOf("-"));
				city = goodsList.get(goodsIndex).getAddress()
						.substring(goodsList.get(goodsIndex).getAddress().indexOf("-") + 1);
			}
			// 各项信息都未修改时不提交
			if (imagePaths.size() == originalImages.length
					&& specificationsInput.getText().toString()
					.equals(goodsList.get(goodsIndex).getSpecifications())
					&& nameInput.getText().toString()
							.equals(goodsList.get(goodsIndex).getName())
					&& categoryView.getText().toString()
							.equals(categoryNames[Integer
									.parseInt(goodsList.get(goodsIndex).getCategory()) - 1])
					&& provinceView.getText().toString().equals(province)
					&& cityView.getText().toString().equals(city)
					&& descriptionInput
							.getText()
							.toString()
							.equals(goodsList.get(goodsIndex).getDescription())) {
				toast("未修改，无需提交");
				return;
			}
			// 封装修改商品的请求
			newCommodity.setRemark(user.getUserId());
			newCommodity.setLink(specificationsInput
					.getText().toString()); // 规格
			newCommodity.setSource(nameInput.getText()
					.toString());
			newCommodity
					.setCategory((categories.get(
							categoryNameList.indexOf(categoryView.getText().toString()))).getId()); // 对应的值
			newCommodity.setType(provinceView.getText().toString() + "-"
					+ cityView.getText().toString());
			newCommodity.setState(descriptionInput.getText().toString());
			// 修改id
			newCommodity.setRank(goodsList.get(goodsIndex).getId());
			// 执行提交
			imagePaths.clear();
			imagePaths.addAll(photoAdapter.getImages());
			showProgressDialog("提交中");
			GoodsManager.getInstance().uploadImagesThenPublish(handler,newCommodity,imagePaths,0);
		} else if (flag == 0) {
			newCommodity.setRemark(user.getUserId());
			newCommodity.setLink(specificationsInput
					.getText().toString()); // 规格
			newCommodity.setSource(nameInput.getText()
					.toString());
			newCommodity
					.setCategory(categories.get(
							categoryNameList.indexOf(categoryView.getText().toString())).getId()); // 对应的值
			newCommodity.setType(provinceView.getText().toString() + "-"
					+ cityView.getText().toString());
			newCommodity.setState(descriptionInput.getText().toString());
			// 修改id
			newCommodity.setRank(goodsList.get(goodsIndex).getId());
			imagePaths.clear();
			imagePaths.addAll(photoAdapter.getImages());
			showProgressDialog("提交中");
			GoodsManager.getInstance().uploadImagesThenPublish(handler,newCommodity,imagePaths,0);
		}
	}

	/**
	 * 确认退出
	 */
	private void confirmExit() {
		// Leaving without a prompt happens only when the form still equals its starting values;
		// otherwise a ConfirmDialog opens, with code 6 when the "finish" extra is present and 5
		// when it is not.
		boolean imageFlag = false; // 用于记录是否没有图片
		if (imagePaths == null || imagePaths.size() == 0) {
			imageFlag = true;
		}
		// Edit mode compares against the stored item in both branches, and the image list itself
		// is never compared, only whether it is empty.
		if (imageFlag) {
			// 没有图片
			if (goodsList != null) {
				// 编辑没有图片
				String province = null;
				String city = null;
				if (goodsList.get(goodsIndex).getAddress().length() < 4) {
					province = goodsList.get(goodsIndex).getAddress().substring(0, 2);
					city = "";
				} else {
					province = goodsList.get(goodsIndex).getAddress()
							.substring(0, goodsList.get(goodsIndex).getAddress().indexOf("-"));
					city = goodsList.get(goodsIndex).getAddress()
							.substring(goodsList.get(goodsIndex).getAddress().indexOf("-") + 1);
				}
				if (specificationsInput.getText().toString()
						.equals(goodsList.get(goodsIndex).getSpecifications())
						&& nameInput.getText().toString()
								.equals(goodsList.get(goodsIndex).getName())
						&& categoryView.getText().toString()
								.equals(categoryNames[Integer
										.parseInt(goodsList.get(goodsIndex).getCategory()) - 1])
						&& provinceView.getText().toString().equals(province)
						&& cityView.getText().toString().equals(city)
						&& descriptionInput
								.getText()
								.toString()
								.equals(goodsList.get(goodsIndex).getDescription())) {
					// With the "finish" extra the list screen is opened before finishAll; without
					// it the activity just finishes.
					if (getIntent().getStringExtra("finish") != null) {
						Intent intent1 = new Intent(this,
								CommodityAdministrationActivity.class);
						startActivity(intent1);
					}
					finishAll();
				} else {
					if (getIntent().getStringExtra("finish") != null) {
						new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
								6).create().show();
					} else {
						new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
								5).create().show();
					}
				}
			} else {
				// 发布没有图片
				String province = user.getUserInfo().getProvince();
				String city = user.getUserInfo().getCity();
				// An empty category text means the category reply has not yet set its default, so
				// "" counts as unchanged here instead of categoryNames[0].
				if (categoryView.getText().toString().equals("")) {
					if (specificationsInput.getText().toString().equals("")
							&& nameInput.getText().toString().equals("")
							&& categoryView.getText().toString().equals("")
							&& provinceView.getText().toString()
									.equals(province)
							&& cityView.getText().toString().equals(city)
							&& descriptionInput.getText().toString()
									.equals("")) {
						if (getIntent().getStringExtra("finish") != null) {
							Intent intent1 = new Intent(this,
									CommodityAdministrationActivity.class);
							startActivity(intent1);
						}
						finishAll();
					} else {
						if (getIntent().getStringExtra("finish") != null) {
							new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
									6).create().show();
						} else {
							new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
									5).create().show();
						}
					}
				} else {
					if (specificationsInput.getText().toString().equals("")
							&& nameInput.getText().toString().equals("")
							&& categoryView.getText().toString()
									.equals(categoryNames[0])
							&& provinceView.getText().toString()
									.equals(province)
							&& cityView.getText().toString().equals(city)
							&& descriptionInput.getText().toString()
									.equals("")) {
						if (getIntent().getStringExtra("finish") != null) {
							Intent intent1 = new Intent(this,
									CommodityAdministrationActivity.class);
							startActivity(intent1);
						}
						finishAll();
					} else {
						if (getIntent().getStringExtra("finish") != null) {
							new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
									6).create().show();
						} else {
							new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
									5).create().show();
						}
					}
				}
			}
		} else {
			// 有图片
			if (goodsList != null) {
				String province = null;
				String city = null;
				if (goodsList.get(goodsIndex).getAddress().length() < 4) {
					province = goodsList.get(goodsIndex).getAddress().substring(0, 2);
					city = "";
				} else {
					province = goodsList.get(goodsIndex).getAddress()
							.substring(0, goodsList.get(goodsIndex).getAddress().indexOf("-"));
					city = goodsList.get(goodsIndex).getAddress()
							.substring(goodsList.get(goodsIndex).getAddress().indexOf("-") + 1);
				}
				if (specificationsInput.getText().toString()
						.equals(goodsList.get(goodsIndex).getSpecifications())
						&& nameInput.getText().toString()
								.equals(goodsList.get(goodsIndex).getName())
						&& categoryView.getText().toString()
								.equals(categoryNames[Integer
										.parseInt(goodsList.get(goodsIndex).getCategory()) - 1])
						&& provinceView.getText().toString().equals(province)
						&& cityView.getText().toString().equals(city)
						&& descriptionInput
								.getText()
								.toString()
								.equals(goodsList.get(goodsIndex).getDescription())) {
					if (getIntent().getStringExtra("finish") != null) {
						Intent intent1 = new Intent(this,
								CommodityAdministrationActivity.class);
						startActivity(intent1);
					}
					finishAll();
				} else {
					if (getIntent().getStringExtra("finish") != null) {
						new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
								6).create().show();
					} else {
						new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
								5).create().show();
					}
				}
			} else {
				// With images in publish mode, the category must still equal the default first
				// entry for the form to count as unchanged.
				String province = user.getUserInfo().getProvince();
				String city = user.getUserInfo().getCity();
				if (specificationsInput.getText().toString().equals("")
						&& nameInput.getText().toString().equals("")
						&& categoryView.getText().toString()
								.equals(categoryNames[0])
						&& provinceView.getText().toString().equals(province)
						&& cityView.getText().toString().equals(city)
						&& descriptionInput.getText().toString().equals("")) {
					if (getIntent().getStringExtra("finish") != null) {
						Intent intent1 = new Intent(this,
								CommodityAdministrationActivity.class);
						startActivity(intent1);
					}
					finishAll();
				} else {
					if (getIntent().getStringExtra("finish") != null) {
						new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
								6).create().show();
					} else {
						new ConfirmDialog(this, "提示", "确定要放弃本次编辑吗？", "确定",
								5).create().show();
					}
				}
			}
		}
	}

	/**
	 * 调用摄像头
	 */
	public final void openCamera() {
		// Creates the image folder if needed and names the file after the current time in
		// milliseconds with a ".jpg" suffix.
		Intent imageCaptureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		String dir = StorageUtils.getImageDir();
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();// 执行此行代码，创建文件夹
		}
		File f = new File(folder, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		// Stored before launching because, with EXTRA_OUTPUT set, the camera writes to this file,
		// and onActivityResult adds the path from this field.
		photoPath = f.getPath();
		// 设置系统相机拍摄照片完成后图片文件的存放地址
		Uri uri = Uri.fromFile(f);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(imageCaptureIntent, cameraRequest);
	}

	@Override
	public void handlerMessage(Message msg) {
		// The progress dialog is dismissed for every message, including the category list reply.
		dimissDialog();
		// Three separate if chains, so each message is matched against the category, release and
		// edit codes in turn.
		if (msg.what == MessageCodes.CATEGORY_LIST_ERROR) {

		} else if (msg.what == MessageCodes.CATEGORY_LIST_RESULT) {
			// msg.obj is cast without a check and is taken to be the list of KeyValue categories.
			categories = (ArrayList<KeyValue>) msg.obj;
			categoryNameList = new ArrayList<String>();
			// 填充商品分类数据
			categoryNames = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				categoryNames[i] = categories.get(i).getName();
				categoryNameList.add(categories.get(i).getName());
			}
			// The first category is the default shown, so the reply needs at least one entry.
			categoryView.setText(categoryNames[0]); // 默认第一项
			// Enabling the category click only now keeps the picker from opening before
			// categoryNames exists.
			findView(R.id.goods_categorys).setOnClickListener(this);
			// 修改数据加载
			if (getIntent().getStringExtra("js") != null) {
				// fillForm runs here rather than in onCreate because it needs categoryNames to
				// turn the stored category number into a name.
				fillForm();
			}
		}

		if (msg.what == MessageCodes.GOODS_RELEASE_ERROR) {

		} else if (msg.what == MessageCodes.GOODS_RELEASE_RESULT) {
			// Only the string "true" counts as success; any other value gives no feedback.
			if (msg.obj.equals("true")) {
				// 发布成功
				toast("提交成功");
				finishAll();
				Intent intent3 = new Intent(this,
						CommodityAdministrationActivity.class);
				startActivity(intent3);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				hideSoftInput(ReleaseGoodsActivity.this, null);
			}
		}

		if (msg.what == MessageCodes.GOODS_EDIT_ERROR) {
			dimissDialog();
		} else if (msg.what == MessageCodes.GOODS_EDIT_RESULT) {
			dimissDialog();
			// The edit reply tells "true" and "false" apart, and the "false" case shows a retry
			// toast.
			if (msg.obj.equals("true")) {
				toast("提交成功");
				finishAll();
				Intent intent3 = new Intent(this,
						CommodityAdministrationActivity.class);
				startActivity(intent3);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				hideSoftInput(ReleaseGoodsActivity.this, null);
			} else if (msg.obj.equals("false")) {
				toast("提交失败，请稍后再试");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch either returns early or falls through to rebind the adapter below.
		switch (requestCode) {
		case cameraRequest:
			// A photo is added only when the camera reports RESULT_OK and photoPath is non-empty.
			if (resultCode == RESULT_OK) {
				if (imagePaths == null) {
					imagePaths = new ArrayList<String>();
				}
				if (photoPath != null) {
					if (!"".equals(photoPath)) {
						imagePaths.add(photoPath);
					} else {
						return;// 图片为null 返回而已
					}
				} else {
					return;// 图片为null 返回而已
				}
			} else {
				return;// 拍照失败不添加图片
			}
			break;

		case albumRequest:
			if (data != null) {
				ArrayList<String> dataList = data
						.getStringArrayListExtra("EXTRA_IMAGE_LIST");
				if (imagePaths == null) {
					imagePaths = new ArrayList<String>();
				}
				// Album picks are appended to the images already in the list.
				imagePaths.addAll(dataList);
			} else {
				return;
			}
			break;

		case editRequest:
			if (data != null) {
				// The edit screen's list replaces the current one entirely, becoming an empty list
				// when the extra is absent.
				imagePaths = data.getStringArrayListExtra("EXTRA_IMAGE_LIST");
				if (imagePaths == null) {
					imagePaths = new ArrayList<String>();
				}
			} else {
				return;
			}
			break;
		default:
			return;
		}

		// The adapter is handed the list again because editRequest may have replaced the list
		// object.
		photoAdapter.setImages(imagePaths);
		photoAdapter.notifyDataSetChanged();

	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// The "js" extra picks edit versus publish, the same test onCreate uses.
			if (getIntent().getStringExtra("js") == null) {
				submitForm();
			} else {
				submitEditedGoods();
			}
			break;
		case R.id.goods_back:
			confirmExit();
			break;
		case R.id.goods_categorys:
			hideSoftInput(ReleaseGoodsActivity.this, null); // 隐藏输入法
			showPicker("Category");
			break;
		case R.id.goods_address:
			hideSoftInput(ReleaseGoodsActivity.this, null); // 隐藏输入法
			showPicker("Address");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(editUserReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_releasegoods);

		IntentFilter filter = new IntentFilter("mmh.register.edituser");
		registerReceiver(editUserReceiver, filter);
		// After recreation, the images and photoPath are restored and the saved bundle, which also
		// holds the old intent extras, is merged into the intent so "js", "title" and "finish"
		// still apply.
		if (savedInstanceState != null && savedInstanceState.size() > 0) {
			imagePaths = savedInstanceState.getStringArrayList("dataList");
			photoPath = savedInstanceState.getString("path");
			Intent intent = this.getIntent();
			if (intent == null) {
				intent = new Intent();
			}
			intent.putExtras(savedInstanceState);
			this.setIntent(intent);
		}
		// A "title" extra replaces the heading and relabels the submit button "修改".
		if (getIntent().getStringExtra("title") != null) {
			((TextView) findView(R.id.goods_title)).setText(getIntent()
					.getExtras().getString("title"));
			((TextView) findView(R.id.submit_btn)).setText("修改");
		}

		provinceView = (TextView) findView(R.id.goods_province);
		cityView = (TextView) findView(R.id.goods_city);
		categoryView = (TextView) findView(R.id.goods_category);
		specificationsInput = (EditText) findView(R.id.goods_specifications);
		nameInput = (EditText) findView(R.id.goods_name);
		descriptionInput = (EditText) findView(R.id.goods_text);

		// When nothing was restored, images come from the intent's "EXTRA_IMAGE_LIST", and an
		// empty list is used if that is absent.
		if (imagePaths == null) {
			imagePaths = getIntent().getStringArrayListExtra("EXTRA_IMAGE_LIST");
			if (imagePaths == null) {
				imagePaths = new ArrayList<String>();
			}
		}
		pendingCommodity.setTagList(imagePaths);
		photoAdapter = new GridImageAdapter(this);
		// The adapter gets the same list object as imagePaths, so the grid and this field start in
		// step.
		photoAdapter.setImages(imagePaths); // 两个传的数组要是一样的
		photoGrid = (MyGridView) findViewById(R.id.goods_noScrollgridview);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.bindAdapter(photoAdapter);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGrid
				.setOnItemClickListener(new ReleaseGoodsImageItemClickListener(this));

		photoGrid
				.setOnItemLongClickListener(new ReleaseGoodsImageItemLongClickListener(ReleaseGoodsActivity.this));
		// 初始化设置用户地址为默认地址
		LoginDao loginDao = new LoginDao(this);
		// user is set only when the stored login status is "1", and the category request below
		// reads user.getUserId().
		if (loginDao.getLogin().getStatus().equals("1")) {
			user = UserManager.getInstance()
					.getCurrentUser();
			provinceView.setText(user.getUserInfo().getProvince());
			cityView.setText(user.getUserInfo().getCity());
		}
		// 编辑时获取商品下标
		if (getIntent().getStringExtra("js") != null) {
			goodsIndex = Integer
					.parseInt((getIntent().getExtras().getString("js")));
		}
		// 请求商品分类
		TypeListRequester.getInstance().requestTypeList(handler,user.getUserId());
		findView(R.id.goods_back).setOnClickListener(this);
		findView(R.id.goods_address).setOnClickListener(this);
		findView(R.id.submit_btn).setOnClickListener(this);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the images and the pending camera path so both survive while another activity is
		// in front.
		outState.putStringArrayList("dataList", imagePaths);
		outState.putString("path", photoPath);
		// Any exception from copying the intent extras is ignored, so the list and path are still
		// saved.
		try {
			outState.putAll(getIntent().getExtras());
		} catch (Exception e) {
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 显示popWindow
	 * 
	 * @param parent
	 */
	public void showPopu(View parent) {
		// 一个自定义的布局，作为显示的内容
		View view = View.inflate(ReleaseGoodsActivity.this,
				R.layout.item_popupwindows, null);
		// Popup offering camera, album and cancel; each button's listener receives the window so
		// the choice can close it.
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		view.startAnimation(AnimationUtils.loadAnimation(
				ReleaseGoodsActivity.this, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(
				ReleaseGoodsActivity.this, R.anim.push_bottom_in_2));

		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置弹出窗口的布局界面
		popupWindow.setContentView(view);
		// 设置窗口从底部往上滑动
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.update();

		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);

		bt1.setOnClickListener(new ReleaseGoodsDialogClickListener(this, popupWindow));

		bt2.setOnClickListener(new ReleaseGoodsPickImageListener(this, popupWindow));
		// 取消
		bt3.setOnClickListener(new ReleaseGoodsDismissListener(this, popupWindow));
	}

}
