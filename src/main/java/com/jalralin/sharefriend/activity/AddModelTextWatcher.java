/*
 * Watches the discount field of AddModelActivity and, on each text change, hands that field and
 * its new text to AppUtils.limitDecimalInput; the before and after callbacks do nothing.
 */
package com.jalralin.sharefriend.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalralin.sharefriend.util.AppUtils;

final class AddModelTextWatcher implements TextWatcher {
    final AddModelActivity activity;

    AddModelTextWatcher(AddModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        AppUtils.limitDecimalInput(activity.discountInput, s);
    }
}
