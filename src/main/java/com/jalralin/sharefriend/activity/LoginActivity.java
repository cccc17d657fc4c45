/*
 * Shows the login screen and fills the phone and password fields from the in-memory UserManager
 * account, or failing that from the UserDao account. Depending on the saved LoginDao state and the
 * "kick" extra, it then submits those fields at once or shows a kicked-out dialog. A login tap
 * goes to UserManager.loginWithActivity with this screen's handler, and the reply comes back
 * through handlerMessage. On success that method saves state "1", starts MainActivity in a new
 * task with forwarded extras, reports the account profile to two analytics libraries and finishes.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.ActivityStack;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.StateValue;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {

    ImageView clearMobileButton;
    ImageView clearPasswordButton;

    EditText mobileNumInput;

    EditText passwordInput;

    private TextView userCountText;
    private LinearLayout mobileLayout;
    private LinearLayout passwordLayout;

    private LoginDao sessionStore;

    /**
     * Registered for the "mmh.register.login" action in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new LoginReceiver(this);

    /**
     * Attached in onCreate to the phone input and the password input respectively.
     */
    private TextWatcher mobileTextWatcher = new UsernameWatcher(this);
    private TextWatcher passwordTextWatcher = new PasswordWatcher(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; skipping it would leak the receiver past the
        // activity's life.
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        IntentFilter filter = new IntentFilter("mmh.register.login");
        this.registerReceiver(loginReceiver, filter);

        if (!AppUtils.isNetworkAvailable(this)) {
            toast("当前网络不可用");
        }

        sessionStore = new LoginDao(this);
        // Only a saved text of "2" counts as logged out. Any other value, including the "1" saved
        // after a successful login, yields "sign in", which lets the code below auto-submit.
        String log = sessionStore.getLogin().getText().equals("2") ? "logout" : "sign in";
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.register_text).setOnClickListener(this);
        findViewById(R.id.forget_text).setOnClickListener(this);

        clearMobileButton = (ImageView) findViewById(R.id.login_close);
        clearPasswordButton = (ImageView) findViewById(R.id.login_closes);

        mobileNumInput = (EditText) findView(R.id.mobile_num);
        passwordInput = (EditText) findView(R.id.password);
        userCountText = (TextView) findView(R.id.user_count);
        mobileLayout = (LinearLayout) findView(R.id.login_mobile);
        passwordLayout = (LinearLayout) findView(R.id.login_password);
        clearMobileButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);

        // 判断输入框是否为空
        if (mobileNumInput.getText().toString().equals("")) {
            clearMobileButton.setVisibility(View.INVISIBLE);
            clearPasswordButton.setVisibility(View.INVISIBLE);
        }

        mobileNumInput.addTextChangedListener(mobileTextWatcher);
        passwordInput.addTextChangedListener(passwordTextWatcher);
        mobileNumInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);

        // Prefers the in-memory account and falls back to the one persisted by UserDao.
        AccountInfo local = UserManager.getInstance().getCurrentUser();
        if (local == null) {
            local = new UserDao(getApplicationContext()).getUser();
        }
        // When not logged out, the stored credentials are filled in. Without the "kick" extra they
        // are submitted at once by calling onClick as if the login button were tapped; with it, a
        // dialog is shown and nothing is submitted here.
        if (!log.equals("logout")) {
            if (local != null) {
                mobileNumInput.setText(local.getCover());
                passwordInput.setText(local.getAuthor());
                if (getIntent().getBooleanExtra("kick", false)) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle("被踢提示");
                        builder.setMessage("已在其他客户端登陆！");
                        builder.setPositiveButton("确定", new KickedDialogConfirmListener(LoginActivity.this));
                        builder.create().show();
                    } catch (Exception e) {
                        // If building the dialog throws, the error is only printed and the screen
                        // stays with the prefilled fields.
                        e.printStackTrace();
                    }
                } else {
                    onClick(findViewById(R.id.btn_login));
                }
            }
        } else {

            // Logged-out branch: the fields are prefilled but no login is started.
            if (local == null) {
                local = new UserDao(getApplicationContext()).getUser();
            }
            if (local != null) {
                mobileNumInput.setText(local.getCover());
                passwordInput.setText(local.getAuthor());
            }
        }
        // Uses the same handler as login, so its replies also pass through handlerMessage, which
        // dismisses the dialog and reacts only to the login and network codes.
        UserManager.getInstance().checkNotices(handler);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the focused field's container to edit_bgs and back to edit_bg on blur; other view
        // ids are ignored.
        switch (v.getId()) {

            case R.id.mobile_num:
                if (hasFocus) {
                    mobileLayout.setBackgroundResource(R.drawable.edit_bgs);
                } else {
                    mobileLayout.setBackgroundResource(R.drawable.edit_bg);
                }
                break;

            case R.id.password:
                if (hasFocus) {
                    passwordLayout.setBackgroundResource(R.drawable.edit_bgs);
                } else {
                    passwordLayout.setBackgroundResource(R.drawable.edit_bg);
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes every activity through finishAll instead of just this one.
        finishAll();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                hideSoftInput(LoginActivity.this, null);
                String username = mobileNumInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Both fields must be non-empty. The tag passed is the canonical class name plus
                // ".onClick", for example
                // "com.jalralin.sharefriend.activity.LoginActivity.onClick". The progress dialog
                // shown here is dismissed at the start of handlerMessage.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    showProgressDialog("登录中");
                    UserManager.getInstance().loginWithActivity(handler, username, password, getClass().getCanonicalName() + ".onClick");
                } else {
                    toast("账号密码不能为空");
                }
                break;

            case R.id.register_text:
                Intent intent = new Intent(LoginActivity.this, PhoneNumberActivity.class);
                startActivity(intent);
                hideSoftInput(LoginActivity.this, null);
                break;
            case R.id.forget_text:
                Intent intent1 = new Intent(LoginActivity.this, ForgetActivity.class);
                // onActivityResult checks neither this request code nor the result code, so every
                // return from this screen is handled the same way.
                startActivityForResult(intent1, 1000);
                hideSoftInput(LoginActivity.this, null);
                break;

            case R.id.login_close:
                // login_close clears both fields, while login_closes below clears only the
                // password.
                mobileNumInput.setText("");
                passwordInput.setText("");
                clearMobileButton.setVisibility(View.INVISIBLE);
                clearPasswordButton.setVisibility(View.INVISIBLE);
                mobileNumInput.requestFocus();
                showSoftInput(LoginActivity.this);

                break;

            case R.id.login_closes:
                passwordInput.setText("");
                clearPasswordButton.setVisibility(View.INVISIBLE);
                passwordInput.requestFocus();
                showSoftInput(LoginActivity.this);
                break;

            default:
                break;
        }

    }

    @Override
    public void handlerMessage(Message msg) {
        // Dismissed first so the progress dialog closes for every message code, including codes
        // not matched below.
        dimissDialog();
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (msg.what == MessageCodes.LOGIN_SUCCESS) {// 登陆成功
            // Other activities are finished before MainActivity starts. FLAG_ACTIVITY_NEW_TASK is
            // needed because the start goes through the application context, not an activity.
            ActivityStack.getInstance().finishAll();
            StateValue text = new StateValue();
            text.setText("1");
            // Saving "1" instead of "2" makes the next onCreate of this screen auto-submit the
            // stored credentials.
            sessionStore.saveLogin(text);
            Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("kick", true);
            intent.putExtra("toast", "登录成功");
            // The extras are forwarded as follows: "cookie" is copied as "url", and the presence
            // of "my" or "shops" becomes "my" or "Shop" set to "true".
            if (getIntent().getStringExtra("cookie") != null) {
                intent.putExtra("url", getIntent().getExtras().getString("cookie"));
            }
            if (getIntent().getStringExtra("my") != null) {
                intent.putExtra("my", "true");
            }
            if (getIntent().getStringExtra("shops") != null) {
                intent.putExtra("Shop", "true");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
            AccountInfo account = UserManager.getInstance().getCurrentUser();
            // 统计
            int userId = Integer.parseInt(account.getUrl());
            com.stats.agent.Logger.onProfileSignIn(userId + "");
            long min = Long.parseLong(account.getNickname());
            long max = Long.parseLong(account.getGender());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("avatar", account.getLocation());
                jsonObject.put("name", account.getSummary());
                // Gender is added only for "M" or "F"; any other value leaves the key out.
                if (account.getOwner().getGender().equals("M")) {
                    jsonObject.put("gender", "男");
                } else if (account.getOwner().getGender().equals("F")) {
                    jsonObject.put("gender", "女");
                }

                jsonObject.put("mobile", account.getCover());
                jsonObject.put("location", account.getOwner().getProvince() + "-" + account.getOwner().getCity());

                // Membership tier: both zero gives the unpaid label. A positive min wins even when
                // max is also positive, and only max positive gives the last label, so min=0,
                // max=3 gives "大麦". With no zero pair and neither value positive, no tier key is
                // added.
                if (min == 0 && max == 0) {
                    jsonObject.put("会员", "未付费");
                } else if (min > 0) {
                    jsonObject.put("会员", "小麦");
                } else if (max > 0) {
                    jsonObject.put("会员", "大麦");
                }
                jsonObject.put("IMEI", MyApplication.deviceId);

                // Operator names are matched case-sensitively against several spellings, and any
                // unmatched name is stored as reported.
                if (TelephonyMgr.getNetworkOperatorName().equals("CHINA MOBILE")) {
                    jsonObject.put("运营商", "中国移动");
                } else if (TelephonyMgr.getNetworkOperatorName().equals("China Mobile")) {
                    jsonObject.put("运营商", "中国移动");
                } else if (TelephonyMgr.getNetworkOperatorName().equals("CHN-UNICOM")) {
                    jsonObject.put("运营商", "中国联通");
                } else if (TelephonyMgr.getNetworkOperatorName().equals("CMCC")) {
                    jsonObject.put("运营商", "中国移动");
                } else if (TelephonyMgr.getNetworkOperatorName().equals("China Telecom")) {
                    jsonObject.put("运营商", "中国电信");
                } else {
                    jsonObject.put("运营商", TelephonyMgr.getNetworkOperatorName());
                }
                jsonObject.put("系统版本", Build.VERSION.RELEASE);
                jsonObject.put("手机型号", Build.MODEL);
                jsonObject.put("手机厂商", Build.BRAND);
            } catch (JSONException e) {
                // On a JSONException the error is printed and identify still runs with the keys
                // added so far.
                e.printStackTrace();
            }
            com.event.agent.core.EventTracker.getInstance().identify(userId + "", jsonObject);
            // The slide transition is set just before finish so it applies to this screen's exit.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        } else if (msg.what == MessageCodes.LOGIN_FAILED
                || msg.what == MessageCodes.LOGIN_ERROR) {
            // Failure and error replies share one message; any other code only dismisses the
            // dialog.
            toast("登录失败，请检查手机号和密码");
        } else if (msg.what == MessageCodes.NETWORK_ERROR) {
            toast("当前网络不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        AccountInfo account = UserManager.getInstance().getCurrentUser();
        if (data != null) {
            // When data is returned, the fields are refilled and submitted only if a "result"
            // extra exists and an account is loaded. With no data, as on a plain back press, they
            // are only refilled.
            if (data.getExtras().getString("result") != null
                    && account != null) {
                mobileNumInput.setText(account.getCover());
                passwordInput.setText(account.getAuthor());
                onClick(findViewById(R.id.btn_login));
            }
        } else {
            if (account != null) {
                mobileNumInput.setText(account.getCover());
                passwordInput.setText(account.getAuthor());
            }
        }


    }
}
