/*
 * Registration screen: it checks the phone, password and agreement input, asks UserManager for an
 * SMS code or a new account, and reacts to the replies in handlerMessage. Every click goes through
 * onClick and is chosen by view id. Requests pass the inherited handler, and replies come back as
 * MessageCodes values. The time field is shared with the countdown task that star() starts. A code
 * request sets it to 60, and success, failure and finish() set it to 0. After a successful
 * registration, a "mmh.register.login" broadcast with result "yes" is sent and the screen closes.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText mobileNum,password,passwordConfirm,mobileVcode,inviteNum;
    private Button registerBtn;
    private CheckBox agreeCheck;
    private TextView agreementLink;
    private String phoneArg;
    Button vcodeBtn;

    //验证码获取状态，0为可以获取
    long time = 60;

    /**
     * 延迟一秒执行倒计时循环任务
     */
    final void star(){
        // The handler is bound to the main looper, so the countdown task runs on the UI thread,
        // where it can update views; its first run is one second away.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new CountdownRunnable(this), 1000);
    }

    @Override
    public void finish() {
        // Setting time to 0 before closing marks the countdown state as finished, so a task still
        // pending sees the screen as done.
        time = 0;
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void handlerMessage(Message msg) {
        // The progress dialog is dismissed for every reply, including SMS code replies, for which
        // no dialog was shown.
        dimissDialog();
        if (msg.what == MessageCodes.registerSuccess) {
            time = 0;
            toast("注册成功！");
            Intent intent = new Intent("mmh.register.login");
            intent.putExtra("result","yes");
            sendBroadcast(intent);
            finish();
        } else if(msg.what == MessageCodes.registerFail){
            time = 0;
        } else if(msg.what == MessageCodes.vcodeSent){
            // msg.obj is turned into text and kept as phoneArg; a reply with a null obj would
            // throw here.
            phoneArg = msg.obj.toString();
            toast("验证码已发送！");
        } else if (msg.what == MessageCodes.vcodeFail){
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_vocode_btn:
                String num = mobileNum.getText().toString();
                if(TextUtils.isEmpty(num)) {
                    toast("手机号不能为空");
                } else if(num.length()!=11){
                    toast("手机号输入错误");
                } else {
                    UserManager.getInstance().requestSmsCode(handler, num);
                    // The button stays disabled and time restarts at 60 before the countdown is
                    // scheduled, so repeated taps cannot overlap requests.
                    vcodeBtn.setText("正在获取...");
                    vcodeBtn.setEnabled(false);
                    time = 60;
                    star();
                }
                break;
            case R.id.mobile_register:
                hideSoftInput(RegisterActivity.this, null);
                String mobile = mobileNum.getText().toString();
                String pwd = password.getText().toString();
                String pwd2 = passwordConfirm.getText().toString();
                String vcode = mobileVcode.getText().toString();
                String inviteno = inviteNum.getText().toString();
                String phone = mobile;
                // A "phone" extra in the launching intent replaces the typed number for
                // registration. With that extra set, the mobile field is ignored.
                if(getIntent().getStringExtra("phone") != null){
                    phone = getIntent().getExtras().getString("phone");
                }
                // Checks run in order: agreement, then empty password, then password match. The
                // verification code and invite number are sent as typed, and they may be empty.
                if(!agreeCheck.isChecked()){
                    toast("请同意注册协议");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    toast("密码不能为空");
                    return;
                }
                if (!pwd.equals(pwd2)) {
                    toast("两次输入的密码不一致");
                    return;
                }
                showProgressDialog("正在注册...");
                UserManager.getInstance().register(handler, phone,pwd,vcode,inviteno);
                break;
            case R.id.register_ck:
                // The register_ck box and the zhucexieyi agreement box mirror each other's checked
                // state, whichever one is tapped.
                agreeCheck.setChecked(((CheckBox)findViewById(R.id.register_ck)).isChecked());
                break;
            case R.id.zhucexieyi:
                ((CheckBox)findViewById(R.id.register_ck)).setChecked(agreeCheck.isChecked());
                break;
            case R.id.xieyi_link:
                // The agreement page opens in WebViewActivity only when a network is available.
                if (!AppUtils.isNetworkAvailable(this)) {
                    toast("当前网络不可用,请检查网络设置");
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", "注册协议");
                    intent.putExtra("url", ApiUrls.pageTermUrl);
                    intent.putExtra("panel", "panel");
                    startActivity(intent);
                }
                break;
            case R.id.text_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Intent t_intent = getIntent();
        if(t_intent.getStringExtra("logout") != null){
            String phone = t_intent.getStringExtra("logout");
        }
        mobileNum = (EditText) findView(R.id.mobile_num);
        password = (EditText) findView(R.id.mobile_pwd);
        passwordConfirm = (EditText) findView(R.id.mobile_pwd2);
        registerBtn = (Button) findView(R.id.mobile_register);

        inviteNum = (EditText) findView(R.id.yaoqing_num);
        mobileVcode = (EditText) findView(R.id.mobile_vcode);
        vcodeBtn = (Button) findView(R.id.mobile_vocode_btn);

        agreeCheck = (CheckBox) findView(R.id.zhucexieyi);
        agreementLink = (TextView) findView(R.id.xieyi_link);

        agreementLink.setOnClickListener(this);
        vcodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        // register_ck is looked up each time it is needed rather than kept in a field.
        findViewById(R.id.register_ck).setOnClickListener(this);
        findView(R.id.text_back).setOnClickListener(this);
    }
}
