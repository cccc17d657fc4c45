/*
 * Shows the clear-password button only while the password field holds text. After each change, an
 * empty field hides it (INVISIBLE keeps its layout space) and any text shows it. The other two
 * TextWatcher callbacks do nothing.
 */
package com.jalralin.sharefriend.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(this.activity.passwordInput.getText().toString().equals("")) {
            this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
        }else {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
