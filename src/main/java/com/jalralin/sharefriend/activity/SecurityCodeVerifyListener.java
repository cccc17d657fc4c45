/*
 * Handles SDK callbacks after the user submits a code. State 100 opens RegisterActivity with the
 * phone number (request code 1000), hides the keyboard and calls finishAll. States 104, 112 and
 * 111 close the dialog and show a matching error toast.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;

import cn.alrilia.sdk.VerificationListener;

final class SecurityCodeVerifyListener implements VerificationListener {
    final SecurityCodeActivity host;

    SecurityCodeVerifyListener(SecurityCodeActivity host) {
        this.host = host;
    }

    @Override
    public void onStateChange(int state, String msg, String page) {
        switch (state) {
            case 100:
                host.dimissDialog();
                host.toast("验证成功!");
                Intent intent = new Intent(host, RegisterActivity.class);
                intent.putExtra("phone", host.phone);
                host.startActivityForResult(intent, 1000);

                // null is passed as the view argument here.
                SecurityCodeActivity.hideSoftInput(host, null);
                host.finishAll();
                break;
            case 104:
                host.dimissDialog();
                host.toast("验证码输入错误超过3次，请重新验证!");
                break;
            case 112:
                host.dimissDialog();
                host.toast("验证码失效，需要重新验证!");
                break;
            case 111:
                host.dimissDialog();
                host.toast("验证码输入错误!");
                break;
            // Other states leave the dialog showing.
            default:
                break;
        }
    }
}
