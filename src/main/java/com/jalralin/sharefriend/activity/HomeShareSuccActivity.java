/*
 * Full-screen result page whose message text depends on the "type" extra ("1" to "4"). Type "1"
 * also swaps the title, background and button images. Its button runs finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.wzh.R;

public class HomeShareSuccActivity extends BaseActivity {
	// 标题图片
	private ImageView imageView;
	private TextView textView;
	private ImageButton button;
	private String type;
	private ImageView bgIv;

	@Override
	public void handlerMessage(Message message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_sharesuccess);
		// -1 is MATCH_PARENT for both width and height.
		getWindow().setLayout(-1, -1);
		type = this.getIntent().getStringExtra("type");

		button = (ImageButton) findViewById(R.id.btn_homesharesucc);
		textView = (TextView) findViewById(R.id.tv_homesharesucc_content);

		bgIv = (ImageView) this.findViewById(R.id.iv_share_succee_bg);
		imageView = (ImageView) this.findViewById(R.id.iv_share_succee_title);
		// A missing or unknown type keeps the layout's default images and text.
		if ("1".equals(type)) {
			imageView.setBackgroundResource(R.drawable.regist_share_succ_title);
			bgIv.setBackgroundResource(R.drawable.regist_share_succ_bg);
			button.setBackgroundResource(R.drawable.regist_share_succ_btn);
			textView.setText("快去外快页面看看你的麦粒奖励吧！\n\n\n1麦粒=1人民币");

		} else if ("2".equals(type)) {

			textView.setText("今后你推荐的好友\n任何一次消费你都会获得补贴外快！\n幸福挡也挡不住！\n\n\n1麦粒=1人民币");
		} else if ("3".equals(type)) {
			textView.setText("每日首次登录送麦粒\n明天别忘了呦");
		} else if ("4".equals(type)) {
			textView.setText("推荐好友一起实惠\n一起麦麦惠！");
		}

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAll();
			}
		});

	}

}
