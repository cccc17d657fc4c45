/*
 * Hosts an EditUserFragment for editing the profile and decides what leaving the screen does,
 * based on a flag taken from the launching intent. onCreate reads the "care" extra and then the
 * "cares" extra into careFlag and retitles the screen for either flag. onBackPressed uses that
 * flag to choose between calling finishAll alone or also reopening MainActivity. It then deletes
 * any image files still listed in the fragment's static pendingImagePaths.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.sharefriend.fragment.EditUserFragment;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

/**
 * 类说明 ： 编辑个人资料页面
 */

public class EditUserActivity extends BaseActivity {

    private ImageView backButton;
    /**
     * Raw value of the "care" or "cares" extra; it stays null when the intent carries neither.
     */
    private String careFlag;

    @Override
    public void handlerMessage(Message msg) {

    }

    public final String getCareFlag() {
        return careFlag;
    }

    @Override
    public void onBackPressed() {
        if (careFlag != null) {
            // Only "trues", which comes from the "cares" extra, reopens MainActivity; "true" from
            // the "care" extra takes the plain finishAll path.
            if (careFlag.equals("trues")) {
                this.finishAll();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);

            } else {
                this.finishAll();
            }
        } else {
            this.finishAll();
        }

        // 删除编辑时留下的图片文件
        for (int i = 0; i < EditUserFragment.pendingImagePaths.size(); i++) {
            // Each path is checked for existence first, so entries whose files are already gone
            // are skipped.
            if (AppUtils.fileExists(EditUserFragment.pendingImagePaths.get(i))) {
                AppUtils.deleteFile(EditUserActivity.this, (String) EditUserFragment.pendingImagePaths.get(i));
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_user);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        if (!AppUtils.isNetworkAvailable(this)) {
            toast("当前网络不可用");
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, new EditUserFragment()).commit();

        backButton = (ImageView) findViewById(R.id.text_back);
        backButton.setOnClickListener(new SaveUserClickListener(EditUserActivity.this));

        // 判断是否从别的页面跳转而来
        if (getIntent().getStringExtra("care") != null) {
            careFlag = getIntent().getStringExtra("care");
            if (careFlag.equals("true")) {
                TextView titleView = (TextView) findViewById(R.id.title);
                titleView.setText("完善个人资料");
            }
        }

        // 判断是否从别的页面跳转而来
        if (getIntent().getStringExtra("cares") != null) {
            // Read after "care", so when both extras are present this value replaces the one
            // stored above.
            careFlag = getIntent().getStringExtra("cares");
            if (careFlag.equals("trues")) {
                // In the "trues" case the back arrow is hidden, leaving the system back key as the
                // way out, which reaches the MainActivity branch of onBackPressed.
                backButton.setVisibility(View.INVISIBLE);
                TextView titleView = (TextView) findViewById(R.id.title);
                titleView.setText("完善个人资料");
            }
        }
    }
}
