/*
 * User detail screen that inflates its layout and finishes when add_share is tapped.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.wzh.R;

/***
 * 消息页面   用户信息页面
 */
public class IMMsgSetingActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_user_detail);
        findView(R.id.add_share).setOnClickListener(this);
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_share:
                // No exit transition is overridden here, so the default activity animation plays.
                finish();
                break;

        }
    }
}
