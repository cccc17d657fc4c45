/*
 * Shows a share-guide dialog for a bonus passed as the serialized "newRedBag" extra, choosing
 * dialog variant 1, 2 or 3 from the bonus type "regist", "bills" or "login". The negative button
 * and onBackPressed claim the bonus through fetchBonus and close the screen. The positive button
 * goes to ShareGuideClickListener, and any dismissal of the dialog finishes the activity, so the
 * activity lives only as long as the dialog.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.jalralin.sharefriend.model.BonusInfo;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.view.ShareGuideDialog;

public class ShareGuidePopupActivity extends BaseActivity {

    ShareGuideDialog popup;
    BonusInfo redBag;
    String popupType;// 1 第一次（注册红包） 2 下单红包 3 登录第一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redBag = (BonusInfo) getIntent().getSerializableExtra("newRedBag");
        if ("regist".equals(redBag.getType())) {
            popupType = "1";
            popup = new ShareGuideDialog(this, 1);
        } else if ("bills".equals(redBag.getType())) {
            popupType = "2";
            popup = new ShareGuideDialog(this, 2);
        } else if ("login".equals(redBag.getType())) {
            popupType = "3";
            popup = new ShareGuideDialog(this, 3);
        }
        // The bonus is requested before closing. Dismissing also triggers the dismiss listener,
        // which calls finish again.
        popup.setNegativeListener(v -> {
            UserManager.getInstance().fetchBonus(handler, redBag.getId());
            finish();
            popup.dismiss();
        });
        popup.setPositiveListener(new ShareGuideClickListener(this));
        popup.setOnDismissListener(dialog -> ShareGuidePopupActivity.this.finish());
        popup.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, while other keys get default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handlerMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The bonus is claimed on back just as with the negative button. Dismissing the popup
        // re-enters finish through its dismiss listener.
        UserManager.getInstance().fetchBonus(handler, redBag.getId());
        popup.dismiss();
        finish();
    }
}
