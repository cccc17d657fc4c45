package com.jalralin.sharefriend.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.im.ImConfigurer;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/***
 * 消息页面
 */
public class IMConversationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to 1 in onResume and 0 in onPause. Being static, it is shared by every instance and
     * reflects only the most recent lifecycle call.
     */
    public static int resumed = 0 ;
    /***
     * 目标 Id
     */
    private String targetId;

    private String targetIds;
    private String discussionId;
    private Conversation.ConversationType conversationType;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_conversation);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        findView(R.id.add_share).setOnClickListener(this);
        findView(R.id.business_at).setOnClickListener(this);
        titleText = (TextView) findView(R.id.title_text);

        Intent intent = getIntent();
        if (intent != null) {
            // Only a rong-scheme URI with a push parameter can reach the reconnect branch; every
            // other intent goes to handleIntent.
            if (intent.getData() != null &&intent.getData().getScheme().equals("rong")
                    && intent.getData().getQueryParameter("push") != null) {
                if (ImConfigurer.getInstance() != null && intent.getData().getQueryParameter("push").equals("true")) {
                    if (ImConfigurer.getInstance() != null) {
                        // On this path handleIntent is not called first, so conversationType is
                        // still null when the checks below run.
                        reconnect(ImConfigurer.getInstance().getPreferences().getString("DEMO_TOKEN", "defult"));
                    }
                } else {
                    handleIntent(intent);

                }
            } else {
                handleIntent(intent);
            }
        }


        // A null conversationType also counts as not private and hides the button.
        if (conversationType != Conversation.ConversationType.PRIVATE) {
            findView(R.id.business_at).setVisibility(View.GONE);
        } else {
            findView(R.id.business_at).setVisibility(View.VISIBLE);
        }

        if (conversationType != null) {
            // Types are compared by enum name string. Private and group chats both take the title
            // from the intent's title query parameter.
            if (conversationType.toString().equals("PRIVATE")) {
                if (ImConfigurer.getInstance() == null)
                    return;
                titleText.setText(getIntent().getData().getQueryParameter("title"));
            } else if (conversationType.toString().equals("GROUP")) {
                if (ImConfigurer.getInstance() == null)
                    return;
                titleText.setText(getIntent().getData().getQueryParameter("title"));
            } else if (conversationType.toString().equals("DISCUSSION")) {
                // For a discussion without a targetId, the title comes from the comma-separated
                // targetIds. Each id is looked up with getUserName and joined with commas, then
                // DEMO_USER_NAME is appended, so "a,b" gives "nameA,nameB,me".
                if (targetId == null) {
                    if (targetIds == null) {
                        titleText.setText("讨论组");
                    } else {
                        String usersheTargetId = targetIds;
                        StringBuilder userName = new StringBuilder();
                        // The raw id list is shown first and replaced by the joined names at the
                        // end. If ImConfigurer is null, the builder stays empty and the title
                        // becomes blank.
                        titleText.setText( usersheTargetId);
                        String[] userSHEE = usersheTargetId.split(",");
                        if (ImConfigurer.getInstance() != null) {
                            for ( int i = 0; i < userSHEE.length; i++) {

                                ImConfigurer.getInstance().getUserName(userSHEE[i]);

                                userName.append(ImConfigurer.getInstance().getUserName(userSHEE[i])).append(",");
                            }

                            userName.append(ImConfigurer.getInstance().getPreferences().getString("DEMO_USER_NAME", "0.0"));

                        }
                        titleText.setText(userName);
                    }
                } else {
                    // With a targetId, the discussion is fetched asynchronously through
                    // DiscussionCallback, which receives this activity; no title is set
                    // synchronously on this branch.
                    RongIM.getInstance().getRongIMClient()
                            .getDiscussion(targetId, new DiscussionCallback(this));
                }
            } else if (conversationType.toString().equals("SYSTEM")) {
                titleText.setText("系统会话类型");
            } else if (conversationType.toString().equals("CHATROOM")) {
                titleText.setText("聊天室");
            } else if (conversationType.toString().equals("CUSTOMER_SERVICE")) {
                titleText.setText("客服");
            }

        }

    }

    /**
     * Shows a progress dialog, then starts an asynchronous RongIM.connect whose ImConnectCallback
     * receives this activity. If connect throws synchronously, a ConnectErrorRunnable is posted
     * instead.
     */
    private void reconnect(String token) {

        showProgressDialog("正在连接服务器...");
        try {
            RongIM.connect(token, new ImConnectCallback(this));
        } catch (Exception e) {
            handler.post(new ConnectErrorRunnable(this));
            e.printStackTrace();
        }
    }

    @Override
    public void handlerMessage(Message msg) {

    }
    @Override
    public void onBackPressed() {
        // Back delegates to finishAll instead of finishing only this activity as the add_share
        // button does.
        finishAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_share:
                this.hideSoftInput(this,null);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;

            case R.id.business_at:
                if (conversationType == Conversation.ConversationType.PRIVATE && !TextUtils.isEmpty(targetId) ){
                    Uri intentUri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationSetting").appendPath(conversationType.getName())
                            .appendQueryParameter("targetId", targetId).build();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(intentUri);
                    this.startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent's data.
        setIntent(intent);
        Fragment fragment = null;
        // Fragment.instantiate throws rather than returning null on failure. The new fragment
        // replaces whatever currently occupies content.
        fragment = Fragment.instantiate(this, ConversationFragment.class.getCanonicalName());
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        }

    }


    void handleIntent(Intent intent) {
        if (intent != null) {
            // Reads the query straight from the intent data; targetIds and discussionId may come
            // back null.
            this.targetId = intent.getData().getQueryParameter("targetId");
            this.targetIds = intent.getData().getQueryParameter("targetIds");
            this.discussionId = intent.getData().getQueryParameter("discussionId");
            // The type comes from the last path segment, upper-cased to match the enum name, so
            // .../conversation/private gives PRIVATE. An unknown segment makes valueOf throw
            // IllegalArgumentException. With neither id present, conversationType keeps its
            // previous value.
            if (this.targetId != null) {
                this.conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase());
            } else if (this.targetIds != null) {
                this.conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase());
            }
            Logger.error("", "----demoacitivity  targetId----:" + this.targetId + ",targetIds----" + this.targetIds + ",mConversationType--" + this.conversationType  + ",mDiscussionId---" + this.discussionId);
        }
        Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(this.conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", this.targetId).build();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added under the tag "conversation"; onNewIntent later uses replace without a tag.
        transaction.add(R.id.content, fragment, "conversation");
        transaction.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = 0;
    }

}
