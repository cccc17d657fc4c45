/*
 * Collects free-text feedback and submits it through UserManager.sendFeedback, passing the current
 * user's url and cover values. Only FEEDBACK_SUBMITTED gets a response: a toast, hiding the
 * keyboard, and closing the screen.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.wzh.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText feedbackInput;

    @Override
    public void handlerMessage(Message msg) {
        // The dialog is dismissed for every message, but any code other than FEEDBACK_SUBMITTED
        // leaves the screen open with the text still in place.
        dimissDialog();
        if (msg.what == MessageCodes.FEEDBACK_SUBMITTED) {
            toast("提交成功!");
            this.hideSoftInput(this, feedbackInput);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.text_back) {
            this.finish();
            return;
        }

        if (v.getId() == R.id.submit) {
            String feedback = feedbackInput.getText().toString();
            // TextUtils.isEmpty rejects only "" here, so whitespace such as "  " is still sent.
            if (TextUtils.isEmpty(feedback)) {
                toast("反馈内容不能为空!");
                return;
            }
            AccountInfo account = UserManager.getInstance().getCurrentUser();
            UserManager.getInstance().sendFeedback(handler, account.getUrl(), account.getCover(), feedback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findView(R.id.text_back).setOnClickListener(this);
        findView(R.id.submit).setOnClickListener(this);
        feedbackInput = (EditText) findView(R.id.feed_back);
    }


}
