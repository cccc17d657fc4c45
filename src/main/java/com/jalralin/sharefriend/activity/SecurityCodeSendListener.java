/*
 * Reacts to state callbacks from the CIAService SDK after a code is requested. State 110 closes
 * the dialog, starts a 60-tick countdown on the disabled send button and shows a hint built from
 * CIAService.getSecurityCode(). States 101 and 131 show the failure message. State 100 opens
 * RegisterActivity with the phone number and calls finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.alrilia.sdk.CIAService;
import cn.alrilia.sdk.VerificationListener;

import com.jalralin.wzh.R;

final class SecurityCodeSendListener implements VerificationListener {
    final SecurityCodeActivity host;

    SecurityCodeSendListener(SecurityCodeActivity host) {
        this.host = host;
    }

    @Override
    public void onStateChange(int state, String msg, String page) {
        switch (state) {
            case 110:
                host.dimissDialog();
                // countdown must be set before startCountdown, since SecurityCodeCountdownRunnable
                // decrements it each tick: starting at 60, the button first shows 59.
                host.countdown = 60;
                host.sendCodeButton.setEnabled(false);
                host.startCountdown();
                TextView hintText = (TextView) host.findView(R.id.tv_hint);
                hintText.setText("验证码已发送到您输入的手机号码上，隐藏在手机未接来电" + CIAService.getSecurityCode()
                        + "的后四位，请查询并输入验证码");
                break;
            case 101:
                host.dimissDialog();
                host.toast("验证失败：" + msg);
                break;
            case 131:
                host.dimissDialog();
                host.toast("验证失败：" + msg);
                break;
            case 100:
                host.dimissDialog();
                host.toast("验证成功!");
                Intent intent = new Intent(host, RegisterActivity.class);
                intent.putExtra("phone", host.phone);
                host.startActivityForResult(intent, 1000);
                host.finishAll();
                break;
            // Any other state is ignored and leaves the dialog showing.
            default:
                break;
        }
    }
}
