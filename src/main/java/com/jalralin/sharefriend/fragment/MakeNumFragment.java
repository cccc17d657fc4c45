package com.jalralin.sharefriend.fragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.adapter.SpinnerAdapter;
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

public final class MakeNumFragment extends BaseFragment implements View.OnClickListener{

    private LinearLayout makeNumLayout;
    private LinearLayout makeNumsLayout;
    private EditText numberInput;
    private TextView makeContextView;
    Spinner provinceSpinner;
    Spinner citySpinner;
    private Button createButton;
    private Button clearButton;
    private SpinnerAdapter provinceAdapter;
    SpinnerAdapter cityAdapter;
    HashMap cityMap = new HashMap();
    private ArrayList provinceNames = new ArrayList();

    // Returns true if at least one phone number was stored.
    private static boolean insertContacts(ArrayList names){
        boolean inserted = false;
        for (int i = 0; i < names.size(); i++) {
            String number = (String) names.get(i);
            Uri uri = ContactsContract.RawContacts.CONTENT_URI;
            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            ContentValues values = new ContentValues();
            Uri rawContactUri = resolver.insert(uri, values);
            long rawContactId = ContentUris.parseId(rawContactUri);

            uri = ContactsContract.Data.CONTENT_URI;
            values.put("raw_contact_id", rawContactId);

            values.put("mimetype", "vnd.android.cursor.item/name");
            values.put("data2", "^jiafen" + rawContactId);
            values.put("data1", "^jiafen" + rawContactId);
            resolver.insert(uri, values);
            values.clear();

            values.put("raw_contact_id", rawContactId);

            values.put("mimetype", "vnd.android.cursor.item/phone_v2");
            values.put("data2", "2");
            values.put("data1", number);
            Uri phoneUri = resolver.insert(uri, values);
            if (phoneUri != null) {
                inserted = true;
            }
            values.clear();
        }
        return inserted;
    }

    public static void deleteContacts(){
            Uri deleteUri = ContactsContract.RawContacts.CONTENT_URI;
            ContentResolver resolver = MyApplication.getInstance().getContentResolver();
            Cursor cursor = resolver.query(deleteUri, new String[]{"_id"}, "display_name like '^jiafen%' ", null, null);
            ArrayList deleteIds = new ArrayList();
            while (cursor.moveToNext()) {
                deleteIds.add(Integer.valueOf(cursor.getInt(0)));
            }
            cursor.close();
        resolver.delete(ContactsContract.RawContacts.CONTENT_URI, "display_name like '^jiafen%' ", null);
            for (int i = 0; i < deleteIds.size(); i++) {
                resolver.delete(ContactsContract.Data.CONTENT_URI, "raw_contact_id=?", new String[]{"" + deleteIds.get(i)});
            }
    }

    @SuppressWarnings("unchecked")
    private void loadCityData() {
        try {
            File dir = MyApplication.getInstance().getDir("citys", Context.MODE_PRIVATE);
            File file = new File(dir, "city.txt");
            if (!file.exists() || file.length() < 0) {
                InputStream cityData = MyApplication.getInstance().getAssets().open("city.txt");
                FileUtils.copyToFile(cityData, file);
            }
            BufferedReader cityReader = new BufferedReader(new FileReader(file));
            String cityLine;
            while ((cityLine = cityReader.readLine()) != null) {
                String [] cities = cityLine.split("=");
                provinceNames.add(cities[0]);
                cityMap.put(cities[0], Arrays.asList(cities[1].split(" ")));
            }
            cityReader.close();
            provinceAdapter.setItems(provinceNames);
            provinceAdapter.notifyDataSetChanged();
            cityAdapter.setItems((List) cityMap.get(provinceNames.get(0)));
            cityAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public boolean generateNumbers(String provincial, String city, int count) {
        boolean generateSuccess = false;
        ArrayList numbers = new ArrayList();
        try{
            File dir = MyApplication.getInstance().getDir("num", 0);
            File numDataFile = new File(dir, "num.zip");
            if(!numDataFile.exists() || numDataFile.length() < 0){
                InputStream inputStream = MyApplication.getInstance().getAssets().open("num.zip");
                FileUtils.copyToFile(inputStream, numDataFile);
                ZipExtractor.extractZip(numDataFile.getAbsolutePath(), numDataFile.getParent());
            }
            File provincialFile = new File(dir.getAbsolutePath() + "/" + provincial + "/" + city + ".txt");
            BufferedReader provincialDataReader = new BufferedReader(new FileReader(provincialFile));
            String line;
            List numSource = new ArrayList<String>();
            while ((line = provincialDataReader.readLine()) != null) {
                numSource.addAll(Arrays.asList(line.split(" ")));
            }
            provincialDataReader.close();
            int numAreaSize = numSource.size();
            DecimalFormat decimalFormat = new DecimalFormat("0000");
            Random random = new Random(System.currentTimeMillis());
            for(int i = 0; i < count; i++){
                int numAreaNum = random.nextInt(10000);
                int numAreaIndex = random.nextInt(numAreaSize);
                String num = numSource.get(numAreaIndex) + decimalFormat.format(numAreaNum);
                Logger.debug("生成号码：", num);
                numbers.add(num);
            }
            return MakeNumFragment.insertContacts(numbers);
        }catch (Exception e){
            e.printStackTrace();
        }
        return generateSuccess;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.creat_and_save:
                String counts = numberInput.getText().toString();
                numberInput.setText("");
                int userInputCount = AppUtils.toInt(counts);
                if (userInputCount > 99) {
                    showToast("生成数量不能超过99！");
                    return;
                }
                if (userInputCount <= 0) {
                    showToast("请填写生成数量！");
                    return;
                }
                showProgress("正在生成并添加到通讯录...");
                new NumberGenerateThread(this, userInputCount).start();
                break;
            case R.id.clear_history:
                showProgress("正在清除已添加数据...");
                new ClearHistoryThread(this).start();
                break;
            case R.id.provice_lists:
                provinceSpinner.performClick();
                break;
            case R.id.city_lists:
                citySpinner.performClick();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View makeNumView = inflater.inflate(R.layout.fragment_make_num, null);
        makeNumLayout = (LinearLayout) makeNumView.findViewById(R.id.make_num);
        makeNumsLayout = (LinearLayout) makeNumView.findViewById(R.id.make_nums);
        makeContextView = (TextView) makeNumView.findViewById(R.id.make_context);
        provinceSpinner = (Spinner) makeNumView.findViewById(R.id.provice_list);
        citySpinner = (Spinner) makeNumView.findViewById(R.id.city_list);
        numberInput = (EditText) makeNumView.findViewById(R.id.num);
        createButton = (Button) makeNumView.findViewById(R.id.creat_and_save);
        clearButton = (Button) makeNumView.findViewById(R.id.clear_history);
        makeNumLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = makeNumsLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        makeNumsLayout.setLayoutParams(layoutParams);

        layoutParams = numberInput.getLayoutParams();
        layoutParams.width = AppUtils.dip2px(30.0F);
        numberInput.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(AppUtils.dip2px(26.0F), AppUtils.dip2px(11.0F), 0, 0);
        makeContextView.setLayoutParams(linearParams);
        provinceAdapter = new SpinnerAdapter(getActivity());
        cityAdapter = new SpinnerAdapter(getActivity());
        provinceSpinner.setAdapter(provinceAdapter);
        citySpinner.setAdapter(cityAdapter);
        createButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        makeNumView.findViewById(R.id.provice_lists).setOnClickListener(this);
        makeNumView.findViewById(R.id.city_lists).setOnClickListener(this);
        loadCityData();
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
        return makeNumView;
    }
}
