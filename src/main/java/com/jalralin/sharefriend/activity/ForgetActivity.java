/*
 * Resets a password with an SMS code. Tapping the code button calls requestSmsCode, disables the
 * button, sets countdown to 60 and schedules a CountdownTask. When the code is sent,
 * handlerMessage stores the code carried in msg.obj. On submit, the form is checked locally in
 * order: mobile, code, both passwords, matching passwords. Only then is resetPassword sent.
 * countdown is state shared with CountdownTask; it is zeroed when the screen finishes and when a
 * reset succeeds or fails.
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
import android.widget.EditText;

import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.wzh.R;

/**
 * 类说明： 重置密码界面
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobileInput;
    private EditText pwdInput;
    private EditText pwdConfirmInput;
    private EditText vcodeInput;
    private Button registerButton;
    Button vcodeButton;
    /**
     * Code received with SEND_VCODE_SUCCESS; it stays null until a code has been sent, so every
     * submit before then fails the code check.
     */
    private String expectedVcode;

    long countdown = 60;

    /**
     * Posts a single CountdownTask to the main thread one second from now; any later ticks are up
     * to that task.
     */
    final void startCountdown() {
        new Handler(Looper.getMainLooper()).postDelayed(new CountdownTask(this), 1000);
    }

    @Override
    public void finish() {
        // Zeroed before finishing, as on a reset result, so the countdown state does not carry on
        // after the screen closes.
        countdown = 0;
        super.finish();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void handlerMessage(Message msg) {
        dimissDialog();
        if (msg.what == MessageCodes.RESET_PASSWORD_SUCCESS) {
            countdown = 0;
            toast("重置成功！");
            Intent intent = new Intent();
            intent.putExtra("result", "yes");
            // Reports RESULT_CANCELED even on success, so a caller has to read the "result" extra
            // ("yes") to tell that the reset worked.
            setResult(RESULT_CANCELED, intent);
            this.finish();
            return;
        }
        if (msg.what == MessageCodes.RESET_PASSWORD_FAILED) {
            countdown = 0;
            return;
        }
        // 发送验证码成功
        if (msg.what == MessageCodes.SEND_VCODE_SUCCESS) {
            expectedVcode = msg.obj.toString();
            toast("验证码已发送！");
            return;
        }
        if (msg.what == MessageCodes.SEND_VCODE_FAILED) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            this.finish();
        } else if (v.getId() == R.id.mobile_register) {
            this.hideSoftInput(this, null);
            String mobile = mobileInput.getText().toString();
            String pwd = pwdInput.getText().toString();
            String pwd2 = pwdConfirmInput.getText().toString();
            String vcode = vcodeInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                toast("手机号不能为空");
                return;
            }
            // The typed code must match exactly: if "1234" was received, "1234 " is rejected.
            if (TextUtils.isEmpty(expectedVcode) || !expectedVcode.equals(vcode)) {
                toast("验证码错误");
                return;
            }
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                toast("密码不能为空");
                return;
            }
            if (!pwd.equals(pwd2)) {
                toast("密码不一致");
                return;
            }
            UserManager.getInstance().resetPassword(handler, mobile, pwd,
                    vcode);
        } else if (v.getId() == R.id.mobile_vocode_btn) {
            String mobile = mobileInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                toast("手机号不能为空");
                return;
            }
            // The request goes out first, then the button is disabled and shows 正在获取... until the
            // countdown takes over.
            UserManager.getInstance().requestSmsCode(handler, mobile);
            vcodeButton.setText("正在获取...");
            vcodeButton.setEnabled(false);
            // Each new request restarts the count at 60.
            countdown = 60;
            startCountdown();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget);
        mobileInput = (EditText) findView(R.id.mobile_num);
        pwdInput = (EditText) findView(R.id.mobile_pwd);
        pwdConfirmInput = (EditText) findView(R.id.mobile_pwd2);
        registerButton = (Button) findView(R.id.mobile_register);
        vcodeInput = (EditText) findView(R.id.mobile_vcode);
        vcodeButton = (Button) findView(R.id.mobile_vocode_btn);
        vcodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        findView(R.id.text_back).setOnClickListener(this);
    }


}
