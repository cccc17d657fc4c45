/*
 * Loads one discover entry by the id passed as item_discover and fills the name, time, content,
 * view count, praise count and an image strip from the first OrderInfo in the reply. refresh shows
 * the loading view, disables the refresh button and posts ArticleRefreshTask on the base handler.
 * Replies come back through handlerMessage. After a successful load the page broadcasts the praise
 * count together with the row position it was opened with, so the list can update that row.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.OrderInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发现详情页面
 */
public class ArticleActivity extends BaseActivity implements View.OnClickListener {
    View loadingView;
    Button refreshButton;
    String articleId;
    /**
     * Holds the current user's id, read in onCreate; a logged-in user is required because
     * getCurrentUser is dereferenced directly.
     */
    String articleType;
    private String foundName;
    private int position;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private TextView flowText;
    private TextView praiseText;
    private LinearLayout imagesLayout;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_for_pic)
            .showImageForEmptyUri(R.drawable.default_for_pic)
            .showImageOnFail(R.drawable.default_for_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    @Override
    public void handlerMessage(Message msg) {
        // dimissDialog checks isShowing first, so the call does nothing when no dialog is up.
        dimissDialog();
        if (msg.what == MessageCodes.DISCOVER_DETAIL_SUCCESS) {
            ArrayList<OrderInfo> list = (ArrayList<OrderInfo>) msg.obj;
            // A success reply must hold at least one item; only index 0 is read.
            OrderInfo info = list.get(0);
            nameText.setText(info.getName());
            timeText.setText(info.getTime());
            contentText.setText(info.getContent());
            flowText.setText("浏览量:" + info.getViewCount());
            praiseText.setText(info.getPraiseCount());
            // Old images are removed first so that a refresh does not append a second set.
            imagesLayout.removeAllViews();
            try {
                // getImageUrl holds a JSON array of URL strings. Each entry gets a new ImageView
                // loaded with the placeholder options above. A parse error is only logged and
                // leaves the strip empty.
                JSONArray images = new JSONArray(info.getImageUrl());
                for (int i = 0; i < images.length(); i++) {
                    ImageView image = new ImageView(this);
                    imagesLayout.addView(image);
                    ImageLoader.getInstance().displayImage(images.optString(i), image, imageOptions);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 通知列表更新点赞数
            Intent intent = new Intent("MyFound".equals(foundName) ? "jason.broadcast.myfound" : "jason.broadcast.action");
            intent.putExtra("data", "praise");
            intent.putExtra("position", position);
            intent.putExtra("praise", info.getPraiseCount());
            sendBroadcast(intent);
        } else if (msg.what == MessageCodes.DISCOVER_DETAIL_FAILURE) {
            toast("加载失败，请刷新");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        Intent intent = getIntent();
        articleId = intent.getStringExtra("item_discover");
        position = intent.getIntExtra("position", 0);
        foundName = intent.getStringExtra("foundName");
        articleType = UserManager.getInstance().getCurrentUser().getUserId();

        loadingView = findViewById(R.id.article_loading);
        refreshButton = (Button) findViewById(R.id.article_refresh);
        nameText = (TextView) findViewById(R.id.article_name);
        timeText = (TextView) findViewById(R.id.article_time);
        contentText = (TextView) findViewById(R.id.article_content);
        flowText = (TextView) findViewById(R.id.article_flow);
        praiseText = (TextView) findViewById(R.id.article_praise);
        imagesLayout = (LinearLayout) findViewById(R.id.article_images);

        refreshButton.setOnClickListener(this);
        findViewById(R.id.article_back).setOnClickListener(this);
        refresh();
    }

    private void refresh() {
        loadingView.setVisibility(View.VISIBLE);
        refreshButton.setEnabled(false);
        handler.post(new ArticleRefreshTask(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.article_back) {
            finish();
            // Leaves with the same slide animation as finishAll but does not hide the keyboard.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (id == R.id.article_refresh) {
            refresh();
        }
    }
}
