/*
 * Conversation settings screen that only inflates its layout and closes when add_share is tapped.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.wzh.R;

/***
 * 消息页面  设置界面
 */
public class IMConversationSettingActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_setting);
        findViewById(R.id.add_share).setOnClickListener(this);
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_share:
                finish();
                // Plays the slide-back-to-the-right transition after finish; any other clicked id
                // is ignored.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            default:
                break;
        }
    }
}
