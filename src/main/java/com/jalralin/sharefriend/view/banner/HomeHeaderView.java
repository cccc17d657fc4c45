/*
 * Hosts the banner: a ViewFlow gallery, its dot indicator and a caption, wired together in
 * onFinishInflate, so those child views must exist in the inflated layout before other methods
 * run. setBanners feeds ShareLink lists into a BannerAdapter and starts auto-scroll: a
 * StartAutoScrollTask posted five seconds later calls startAutoScroll, which advances one page and
 * reposts an AutoScrollTask every five seconds while autoScrollState is 1. Detaching drops every
 * pending task and resets the state; reattaching restarts the cycle once banners were set. Page
 * changes update the caption, and taps open the link in WebViewActivity.
 */
package com.jalralin.sharefriend.view.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ShareLink;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class HomeHeaderView extends FrameLayout implements AdapterView.OnItemClickListener, ViewFlow.PageChangeListener {

	private Handler handler;

	private BannerAdapter adapter;

	private ViewFlow viewFlow;

	private FlowIndicator indicator;

	private TextView descText;
	
	private LoginDao settings;

	@Override
	public boolean isShown() {
		return viewFlow.isShown();
	}

	@Override
	protected void onFinishInflate() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indicator = (FlowIndicator) findViewById(R.id.viewflowindic);		
		descText = (TextView) findViewById(R.id.banner_desc);
		viewFlow.setOnItemClickListener(this);
		viewFlow.setIndicator(indicator);
		viewFlow.setOnPageChangeListener(this);
		// Main-looper handler, so posted scroll tasks run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		super.onFinishInflate();
	}

	public HomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		settings = new LoginDao(getContext());
	}

	public HomeHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		settings = new LoginDao(getContext());
	}

	public HomeHeaderView(Context context) {
		super(context);
		settings = new LoginDao(getContext());
	}
	
	/**
	 * Creates the adapter on the first call; a null list leaves the current banners and scroll
	 * state untouched.
	 */
	public void setBanners(ArrayList lists){
		if(adapter == null){
			adapter = new BannerAdapter(getContext());
			viewFlow.setAdapter(adapter);
		}		
		if(lists != null){
			adapter.setItems(lists);
			viewFlow.setPageCount(lists.size());
			adapter.notifyDataSetChanged();
			// Schedules only when idle, so repeated calls do not stack parallel scroll loops.
			if(autoScrollState == 0){
				autoScrollState = 1;
				handler.postDelayed(new StartAutoScrollTask(this), 5000L);
			}
		}
	}

	/**
	 * 0 means no scroll task is pending, 1 means the loop is running.
	 */
	private int autoScrollState = 0;
	
	public final void startAutoScroll(){
		// Skips the move while the list is empty but still reposts, so the loop keeps polling
		// until banners arrive.
		if(adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0){
			viewFlow.moveToNext();
		}
		if(autoScrollState == 1){
			handler.postDelayed(new AutoScrollTask(this), 5000L);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(handler != null && autoScrollState == 0 && adapter != null && adapter.getItems() != null){
			autoScrollState = 1;
			handler.postDelayed(new StartAutoScrollTask(this), 5000L);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(handler != null){
			// A null token removes both start and repeat tasks, so the gallery is not advanced
			// after leaving the window.
			handler.removeCallbacksAndMessages(null);
		}
		autoScrollState = 0;
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageChanged(int position) {
		// ViewFlow has already reduced the position modulo the page count.
		ShareLink link = adapter.getItemAt(position);
		if(link != null){
			descText.setText(link.getContent());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw endless gallery index; getItemAt wraps it into the list.
		ShareLink link = adapter.getItemAt(position);
		if(link != null) {
			//如果网络不可用
			if(!AppUtils.isNetworkAvailable(getContext())){
				Toast.makeText(getContext(), "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(getContext(), WebViewActivity.class);
				AccountInfo user = UserManager.getInstance().getCurrentUser();
				intent.putExtra("title", link.getContent());
				// For login type "1" the current user's getUrl() value is appended to the link.
				if(settings.getLogin().getType().equals("1")) {
					intent.putExtra("url", link.getLinkUrl() + user.getUrl());
				} else{
					intent.putExtra("url", link.getLinkUrl());
				}
				getContext().startActivity(intent);
				
				((Activity) getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
}
