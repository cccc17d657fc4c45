/*
 * Generates random phone numbers for a chosen province and city and writes each one into the
 * device address book as a new contact, and can later delete those contacts. onCreate fills the
 * province and city spinners from city.txt, which is copied once from assets into a private
 * directory. The create button checks that the current user's privileges contain "zaofen", then
 * starts GenerateNumThread with the typed count. generateNumbers pools prefixes from
 * num/<province>/<city>.txt and appends four random digits to each, then passes the list to
 * saveContacts. Every saved contact gets a display name starting with "^jiafen", and clearContacts
 * finds contacts to delete by that prefix.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalralin.sharefriend.adapter.SpinnerAdapter;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.sharefriend.util.ZipExtractor;
import com.jalralin.wzh.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MakeNumActivity extends BaseActivity implements View.OnClickListener {
	Spinner provinceSpinner, citySpinner;
	private Button createButton, clearButton;
	private EditText numberInput;
	private SpinnerAdapter provinceAdapter;
	SpinnerAdapter cityAdapter;
	/**
	 * Keys are the text before "=" on each city.txt line. Values are the fixed-size lists that
	 * Arrays.asList returns, so they cannot be resized later.
	 */
	HashMap<String, List<String>> cityMap = new HashMap<String, List<String>>();
	/**
	 * Provinces are kept in file order, so index 0 is the first line's province. onCreate uses it
	 * for the initial city list.
	 */
	private ArrayList provinceList = new ArrayList();

	@Override
	public void handlerMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_back) {
			finish();
		} else if (v == createButton) {
			// Both buttons use the same privilege check. Without the privilege, only the purchase
			// dialog appears and no thread is started.
			if (!UserManager.getInstance().getCurrentUser().getPrivileges()
			        .contains("zaofen")) {
				showPurchaseDialog();
				return;
			}
			showProgressDialog("正在生成并添加到通讯录...");
			String inp = numberInput.getText().toString();
			// The field is cleared before the value is checked, so a rejected count is also erased
			// from the input.
			numberInput.setText("");
			int num = AppUtils.parseIntSafe(inp);
			// The progress dialog is already showing by this point, so it has to be dismissed
			// before returning.
			if (num > 1000) {
				dimissDialog();
				toast("生成数量不能超过99！");
				return;
			}
			// The file reads and contact inserts run on a separate thread instead of inside the
			// click handler.
			GenerateNumThread t = new GenerateNumThread(this, num);
			t.start();
		} else if (v == clearButton) {
			if (!UserManager.getInstance().getCurrentUser().getPrivileges()
			        .contains("zaofen")) {
				showPurchaseDialog();
				return;
			}
			showProgressDialog("正在清除已添加数据...");
			ClearDataThread t = new ClearDataThread(this);
			t.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_num);
		findView(R.id.text_back).setOnClickListener(this);
		provinceSpinner = (Spinner) findView(R.id.provice_list);
		citySpinner = (Spinner) findView(R.id.city_list);
		numberInput = (EditText) findView(R.id.num);
		createButton = (Button) findView(R.id.creat_and_save);
		clearButton = (Button) findView(R.id.clear_history);
		provinceAdapter = new SpinnerAdapter(this);
		cityAdapter = new SpinnerAdapter(this);
		provinceSpinner.setAdapter(provinceAdapter);
		citySpinner.setAdapter(cityAdapter);
		createButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// 读取地区资料
		try {
			File cityPath = getDir("citys", Context.MODE_PRIVATE);
			File dataPath = new File(cityPath, "city.txt");
			// The copy happens only when the file is missing. Later launches read the private
			// copy, so a changed asset is not picked up.
			if (!dataPath.exists() || dataPath.length() < 0) {
				InputStream in = getAssets().open("city.txt");
				FileUtils.copyToFile(in, dataPath);
			}
			BufferedReader reader = new BufferedReader(
			        new FileReader(dataPath));
			String line;
			// Each line has the form "province=city1 city2 …", so "A=B C" maps A to [B, C]. A line
			// without "=" makes strs[1] throw. The catch then skips the setItems calls, so the
			// spinners stay empty.
			while ((line = reader.readLine()) != null) {
				String[] strs = line.split("=");
				provinceList.add(strs[0]);
				String[] cities = strs[1].split(" ");
				cityMap.put(strs[0], Arrays.asList(cities));
			}
			reader.close();
			provinceAdapter.setItems(provinceList);
			provinceAdapter.notifyDataSetChanged();
			// The city spinner starts with the first province's cities. The listener attached
			// below handles later province choices.
			cityAdapter.setItems((List) cityMap.get(provinceList.get(0)));
			cityAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		provinceSpinner
		        .setOnItemSelectedListener(new CategorySpinnerListener(this));
	}

	/**
	 * Each number needs three inserts in this order. First an empty raw contact is inserted to
	 * obtain an id, then a name row and a phone row that both reference that id through
	 * RAW_CONTACT_ID.
	 */
	private void saveContacts(ArrayList<String> list) {
		for (int i = 0; i < list.size(); i++) {
			String number = list.get(i);
			Uri uristring = ContactsContract.RawContacts.CONTENT_URI;
			ContentResolver resolver = this.getContentResolver();
			// 添加到通讯录
			ContentValues values = new ContentValues();
			// The ContentValues is still empty here, so the raw contact is created with default
			// columns. parseId reads the new row id from the end of the returned URI.
			Uri rawContactUri = resolver.insert(uristring, values);
			long rawContactId = ContentUris.parseId(rawContactUri);
			// 添加名字

			uristring = ContactsContract.Data.CONTENT_URI;
			// One ContentValues object is reused for all inserts. Each clear() keeps the name
			// columns out of the phone row and the phone columns out of the next contact.
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE,
			        "vnd.android.cursor.item/name");
			// For raw contact id 57 the name is "^jiafen57". clearContacts matches on this prefix.
			String name = "^jiafen" + rawContactId;
			values.put(StructuredName.GIVEN_NAME, name);
			values.put(StructuredName.DISPLAY_NAME, name);
			resolver.insert(uristring, values);
			values.clear();

			// 添加电话
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE,
			        "vnd.android.cursor.item/phone_v2");
			// "2" is the value of Phone.TYPE_MOBILE.
			values.put(Phone.TYPE, "2");
			values.put(Phone.NUMBER, number);
			resolver.insert(uristring, values);
			values.clear();
		}
	}

	public final void clearContacts() {
		Uri uristring = ContactsContract.RawContacts.CONTENT_URI;
		ContentResolver resolver = this.getContentResolver();
		// The ids are read before the raw contacts are deleted because the data-row deletes below
		// need them, and the same LIKE filter is used for both the query and the delete.
		Cursor cursor = resolver
		        .query(uristring, new String[] { RawContacts._ID },
		                "display_name like '^jiafen%' ", null, null);
		ArrayList<Integer> rawContactsList = new ArrayList<Integer>();

		while (cursor.moveToNext()) {
			int id = cursor.getInt(0); // 取得id字段
			rawContactsList.add(id);
		}
		cursor.close();
		resolver.delete(ContactsContract.RawContacts.CONTENT_URI,
		        "display_name like '^jiafen%' ", null);

		for (int i = 0; i < rawContactsList.size(); i++) {
			resolver.delete(ContactsContract.Data.CONTENT_URI,
			        ContactsContract.Data.RAW_CONTACT_ID + "=?",
			        new String[] { "" + rawContactsList.get(i) });
		}
	}

	public final void generateNumbers(String province, String city, int cnt) {
		ArrayList<String> nums = new ArrayList<String>();
		try {
			// 写入文件到本地
			File numPath = getDir("num", Context.MODE_PRIVATE);
			File datafile = new File(numPath, "num.zip");
			// The zip is copied and extracted only once, into the same directory. That directory
			// must then contain <province>/<city>.txt for the path built below.
			if (!datafile.exists() || datafile.length() < 0) {
				InputStream in = getAssets().open("num.zip");
				FileUtils.copyToFile(in, datafile);
				ZipExtractor.extractZip(datafile.getAbsolutePath(),
				        datafile.getParent());
			}
			datafile = new File(numPath.getAbsolutePath() + "/" + province
			        + "/" + city + ".txt");
			// 读取数据 随机生成
			BufferedReader reader = new BufferedReader(
			        new FileReader(datafile));
			String line = null;
			List<String> pres = new ArrayList<String>();
			// A line can hold several space-separated prefixes, and all lines go into one pool.
			while ((line = reader.readLine()) != null) {
				pres.addAll(Arrays.asList(line.split(" ")));
			}
			reader.close();
			int listSize = pres.size();
			final DecimalFormat format = new DecimalFormat("0000");
			Random rnd = new Random(System.currentTimeMillis());
			for (int i = 0; i < cnt; i++) {
				// DecimalFormat("0000") zero-pads the suffix. For example, prefix P with num 42
				// becomes P followed by "0042", and num always falls in 0–9999.
				int num = rnd.nextInt(10000);
				// If the file has no prefixes, listSize is 0 and nextInt throws. The catch then
				// runs before saveContacts, so nothing is saved.
				int select = rnd.nextInt(listSize);
				String n = pres.get(select) + format.format(num);
				Logger.debug("生成号码：", n);
				nums.add(n);
			}
			// The contacts are written only after every number has been generated. If an insert
			// fails partway, the contacts already inserted remain in the address book.
			saveContacts(nums);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 购买特权Dialog
	 */
	private void showPurchaseDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("购买特权");
		builder.setMessage("请先开通联系人生成特权再使用");
		builder.setPositiveButton("取消", new DismissDialogListener(this));
		builder.setNegativeButton("开通", new MembershipClickListener(this));
		builder.show();
	}
}
