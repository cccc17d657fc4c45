/*
 * Builds the app's home screen: a goods grid with the home layout moved into its header, eleven
 * category icons, banners and a column of timed guide items, plus buttons for scan, messages,
 * search and several listings. onCreateView wires the views and sends the first requests with the
 * fragment's handler. Replies come back to handleMessage by message code: the sections reply
 * drives bindHomeSections and then the first goods request, and the goods reply attaches the click
 * listeners and fills or extends the adapter. bindHomeSections also starts one java.util.Timer per
 * guide item, and handleMessage redraws item n's countdown text when message n (1 to 20) arrives.
 * Static fields let updateUnreadBadge run without an instance once a view has been created.
 */
package com.jalralin.sharefriend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.Logger;
import com.dtr.zxing.activity.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.adapter.HomeGridAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.AppUpdater;
import com.jalralin.sharefriend.api2.BannerService;
import com.jalralin.sharefriend.api2.ListApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.RecommendManager;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.activity.ClassificationActivity;
import com.jalralin.sharefriend.activity.CommoditysActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MessageActivity;
import com.jalralin.sharefriend.activity.SearchActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.dao.MessageDao;
import com.jalralin.sharefriend.model.LinkInfo2;
import com.jalralin.sharefriend.model.MediaLists;
import com.jalralin.sharefriend.model.MessageEntry;
import com.jalralin.sharefriend.model.TagInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.HeaderGridView;
import com.jalralin.sharefriend.view.PullToRefreshView;
import com.jalralin.sharefriend.view.banner.HomeHeaderView;
import com.jalralin.wzh.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONObject;

public final class HomeFragment extends BaseFragment implements View.OnClickListener {

	private View homeLayout;
	private HeaderGridView goodsGrid;
	private HomeGridAdapter goodsAdapter;
	private PullToRefreshView refreshView;
	private View rootView;
	/**
	 * Set to the hosting activity in each onCreateView; being static, it keeps the last host until
	 * the next view is created.
	 */
	public static Activity hostActivity = null;

	/**
	 * Static so updateUnreadBadge can reach it; null until onCreateView has run.
	 */
	private static TextView unreadBadge;

	/**
	 * Replaced in each onCreateView; updateUnreadBadge reads it statically, so calling that method
	 * before any view exists fails on null.
	 */
	private static MessageDao messageStore;
	/**
	 * A login status of "1" counts as signed in: it picks the user id sent for recommendations and
	 * gates the scan and message buttons.
	 */
	LoginDao userSession;

	/**
	 * Rebuilt by bindHomeSections: cleared, then given one image and one countdown row per guide
	 * entry.
	 */
	private LinearLayout guideLayout;

	/**
	 * Reassigned to a new row on each pass of the guide loop, so after binding it refers to the
	 * last row only.
	 */
	private LinearLayout itemContainer;

	/**
	 * Created on the first back-to-top click and restarted on later ones.
	 */
	private ReturnTopTimer returnTopTimer;

	/**
	 * Set from the HOME_SECTIONS message; only element 0 is read, as a MediaLists whose videos
	 * feed the icons and whose images feed the guide items.
	 */
	ArrayList sections;

	private ImageView categoryIconOne;
	private ImageView categoryIconTwo;
	private ImageView categoryIconThree;
	private ImageView categoryIconFour;
	private ImageView categoryIconFive;
	private ImageView categoryIconSix;

	private ImageView categoryIconSeven;
	private ImageView categoryIconEight;
	private ImageView categoryIconNine;
	private ImageView categoryIconTen;
	private ImageView categoryIconEleven;

	/**
	 * Read by the GOODS_LIST branch: 1 replaces the adapter's items, anything higher appends, and
	 * an empty page above 1 ends paging.
	 */
	int currentPage = 1;
	/**
	 * Cleared only when a page above 1 comes back empty, and set again by any non-empty page.
	 */
	boolean hasMore = true;
	/**
	 * Set to true on every goods result.
	 */
	boolean loading = true;

	/**
	 * Countdown TextViews, index i for guide item i; filled only by bindHomeSections and read by
	 * the tick branches of handleMessage.
	 */
	private ArrayList countdownViews = new ArrayList();
	/**
	 * Remaining seconds per guide item, parsed from each entry's getUrl() value; tick message n
	 * shows the value at index n-1.
	 */
	ArrayList countdownSeconds = new ArrayList();

	// Formats a duration in milliseconds as HH:mm:ss
	private static String formatCountdown(long countdown) {
		// Example: 3725000 ms gives 3725 s, hour 3725 / 3600 = 1, minute (3725 - 3600) / 60 = 2,
		// second 3725 - 3600 - 120 = 5, so "01:02:05". Hours are not wrapped at 24, so 90000 s
		// gives "25:00:00".
		int ms = (int) countdown;
		int countdownSeconds = ms / 1000;
		int countdownHour = countdownSeconds / 3600;
		int countdownMinute = (countdownSeconds - countdownHour * 60 * 60) / 60;
		int countdownSecond = (countdownSeconds - countdownHour * 60 * 60 - countdownMinute * 60);
		if (countdownSecond >= 60) {
			countdownSecond = countdownSecond % 60;
			countdownMinute += countdownSecond / 60;
		}
		if (countdownMinute >= 60) {
			countdownMinute = countdownMinute % 60;
			countdownHour += countdownMinute / 60;
		}
		// Each part gets a leading zero only when below 10; an hour count of 100 or more prints
		// with three digits.
		String hour = countdownHour < 10 ? "0" + String.valueOf(countdownHour)
				: String.valueOf(countdownHour);
		String minute = countdownMinute < 10 ? "0"
				+ String.valueOf(countdownMinute)
				: String.valueOf(countdownMinute);
		String second = countdownSecond < 10 ? "0"
				+ String.valueOf(countdownSecond)
				: String.valueOf(countdownSecond);
		return hour + ":" + minute + ":" + second;
	}
/**
 * Second half of the back-to-top action: once started, it waits out its short run and then snaps
 * the grid to the top.
 */
private final class ReturnTopTimer extends CountDownTimer {

	public ReturnTopTimer(long millisInFuture, long countDownInterval) {
		// The constructor arguments are not passed on: every instance runs 200 ms with a 1000 ms
		// interval, so the interval never elapses and onFinish fires after about 200 ms with no
		// onTick.
		super(200L, 1000L);
	}

	@Override
	public final void onFinish() {
		// Jump to position 0 once the smooth scroll begun in onClick has had 200 ms, then hide the
		// button that started it.
		goodsGrid.setSelection(0);
		findView(R.id.return_top).setVisibility(View.GONE);

		// A cancelled or finished CountDownTimer can be started again, which onClick does on the
		// next back-to-top click.
		returnTopTimer.cancel();

	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
	/**
	 * Shows the unread badge when any stored message has read flag "0" and hides it otherwise.
	 * Messages are fetched by ids 1 through count4(), one per id, so it relies on ids running from
	 * 1 without gaps. With a count of 0 the badge keeps its current visibility.
	 */
	public static void updateUnreadBadge() {
		ArrayList messages = new ArrayList();
		if ((int) messageStore.count4() > 0) {
			boolean hasUnread = false;
			for (int i = 1; i <= messageStore.count4(); i++) {
				messages.add(messageStore.getById(i));

				// Entry i was just added at list index i - 1, which is what this check reads.
				if (((MessageEntry) messages.get(i - 1)).getReadFlag().equals("0")) {
					hasUnread = true;
				}
			}
			if (hasUnread) {
				unreadBadge.setVisibility(View.VISIBLE);
			} else {
				unreadBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens category index + 1, so icons 0 to 10 map to ids 1 to 11, with the name of video entry
	 * index in the first section. sections must be loaded: the icon listeners are attached in the
	 * GOODS_LIST branch, whose request is sent only after sections is set.
	 */
	private void openCategory(int index) {

		if (AppUtils.isNetworkAvailable(getActivity())) {
			Intent intent = new Intent(getActivity(),
					ClassificationActivity.class);
			intent.putExtra("id", index + 1);
			intent.putExtra(
					"name",
					((TagInfo) ((MediaLists) sections.get(0)).getVideos().get(
							index)).getName());
			startActivity(intent);
		} else {
			showToast("当前网络不可用,请检查网络设置");
		}
	}

	/**
	 * Fills the home header from sections.get(0): eleven icon images from its first eleven video
	 * entries and one guide item per image entry. Fewer than eleven video entries throws
	 * IndexOutOfBoundsException before any guide item is built. Guide entries extend
	 * countdownViews and countdownSeconds in step, and the first twenty get a timer.
	 */
	private void bindHomeSections() {

		// The icon's image address is the entry's getSortOrder() value; loading, an empty address
		// and failure all show the default picture set in imageOptions.
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(0)).getSortOrder(), categoryIconOne,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(1)).getSortOrder(), categoryIconTwo,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(2)).getSortOrder(), categoryIconThree,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(3)).getSortOrder(), categoryIconFour,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(4)).getSortOrder(), categoryIconFive,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(5)).getSortOrder(), categoryIconSix,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(6)).getSortOrder(), categoryIconSeven,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(7)).getSortOrder(), categoryIconEight,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(8)).getSortOrder(), categoryIconNine,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(9)).getSortOrder(), categoryIconTen,
						imageOptions);
		ImageLoader
				.getInstance()
				.displayImage(
						((TagInfo) ((MediaLists) sections.get(0)).getVideos()
								.get(10)).getSortOrder(), categoryIconEleven,
						imageOptions);


		// Drop the previous guide rows so repeated binding does not stack them.
		guideLayout.removeAllViews();

		// Each entry becomes a 123 dp full-width image followed by a 39 dp white row: the name on
		// the left with weight 1, a 9 dp clock icon, then the countdown text.
		for (int i = 0; i < ((MediaLists) sections.get(0)).getImages().size(); i++) {
			ImageView guideImage = new ImageView(getActivity());
			ImageLoader
					.getInstance()
					.displayImage(
							((LinkInfo2) ((MediaLists) sections.get(0))
									.getImages().get(i)).getType(), guideImage,
							imageOptions);

			// In these layout params -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(-1,
					AppUtils.dip2px(123.0F));
			guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			guideLayout.addView(guideImage, lp0);
			itemContainer = new LinearLayout(getActivity());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,
					AppUtils.dip2px(39.0F));
			itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
			itemContainer.setGravity(Gravity.CENTER);
			LinearLayout linearLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, -2,
					1.0F);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			TextView timeName = new TextView(getActivity());
			LinearLayout.LayoutParams namePaten = new LinearLayout.LayoutParams(
					-2, -2);
			namePaten.setMargins(AppUtils.dip2px(11.0F), 0, 0, 0);
			timeName.setText(((LinkInfo2) ((MediaLists) sections.get(0))
					.getImages().get(i)).getName());
			timeName.setTextColor(Color.parseColor("#666666"));
			timeName.setTextSize(12.0F);

			ImageView timeImage = new ImageView(getActivity());
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
					AppUtils.dip2px(9.0F), AppUtils.dip2px(9.0F));
			parms.setMargins(AppUtils.dip2px(5.0F), 0, AppUtils.dip2px(5.0F), 0);
			timeImage.setImageResource(R.drawable.home_time);

			TextView timeText = new TextView(getActivity());
			LinearLayout.LayoutParams paten = new LinearLayout.LayoutParams(
					-2, -2);
			paten.setMargins(0, 0, AppUtils.dip2px(11.0F), 0);
			// getUrl() must hold a whole number of seconds; other text makes Integer.parseInt
			// throw NumberFormatException and stops binding.
			this.countdownSeconds
					.add(Integer.valueOf(Integer
							.parseInt(((LinkInfo2) ((MediaLists) sections.get(0))
									.getImages().get(i)).getUrl())));

			// Formatting seconds times 1000 as a GMT time of day gives the text shown before the
			// first tick, e.g. 3725 s shows "01:02:05"; this reads as a countdown for durations
			// under 24 hours.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
			// Index i matches the value just added only while countdownSeconds held nothing before
			// this call.
			timeText.setText(formatter
					.format(((Integer) this.countdownSeconds.get(i))
							.intValue() * 1000));
			// The id i lets findViewById below pick this TextView out of its row, whose other
			// children carry no id.
			timeText.setId(i);
			timeText.setTextColor(Color.parseColor("#f75859"));
			timeText.getPaint().setFakeBoldText(true);
			timeText.setTextSize(11.0F);
			linearLayout.addView(timeName, namePaten);
			itemContainer.addView(linearLayout, l);
			itemContainer.addView(timeImage, parms);
			itemContainer.addView(timeText, paten);
			guideLayout.addView(itemContainer, lp);
			// countdownViews index i then holds guide item i's countdown text, the index the tick
			// branches use.
			this.countdownViews.add((TextView) itemContainer.findViewById(i));
			// The click listener receives this fragment and the item's index.
			guideImage.setOnClickListener(new GuideClickListener(this, i));

		}
		// One ticking timer per countdown, up to twenty
		if (countdownSeconds.size() > 0) {
			// Each java.util.Timer runs its task on its own thread with no delay and a one-second
			// period; the task gets the fragment and its own timer. Items past the twentieth get
			// no timer and keep their first text.
			Timer incountTimer0 = new Timer();
			incountTimer0.schedule(new CountdownTask0(this, incountTimer0), 0,
					1000L);
		}

		if (countdownSeconds.size() >= 2) {
			Timer incountTimer1 = new Timer();
			incountTimer1.schedule(new CountdownTask1(this, incountTimer1), 0,
					1000L);
		}

		if (countdownSeconds.size() >= 3) {
			Timer incountTimer2 = new Timer();
			incountTimer2.schedule(new CountdownTask2(this, incountTimer2), 0,
					1000L);
		}

		if (countdownSeconds.size() >= 4) {
			Timer incountTimer3 = new Timer();
			incountTimer3.schedule(new CountdownTask3(this, incountTimer3), 0,
					1000L);
		}

		if (countdownSeconds.size() >= 5) {
			Timer incountTimer4 = new Timer();
			incountTimer4.schedule(new CountdownTask4(this, incountTimer4), 0,
					1000L);
		}

		if (countdownSeconds.size() >= 6) {
			Timer incountTimer5 = new Timer();
			incountTimer5.schedule(new CountdownTask5(this, incountTimer5), 0,
					1000L);
		}
		if (countdownSeconds.size() >= 7) {

			Timer incountTimer6 = new Timer();
			// Items seven to ten use FirstCountdownTask through FourthCountdownTask; the others
			// use tasks numbered by index.
			incountTimer6.schedule(new FirstCountdownTask(this, incountTimer6),
					0, 1000L);
		}

		if (countdownSeconds.size() >= 8) {

			Timer incountTimer7 = new Timer();
			incountTimer7
					.schedule(new SecondCountdownTask(this, incountTimer7), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 9) {

			Timer incountTimer8 = new Timer();
			incountTimer8
					.schedule(new ThirdCountdownTask(this, incountTimer8), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 10) {

			Timer incountTimer9 = new Timer();
			incountTimer9.schedule(new FourthCountdownTask(this, incountTimer9),
					0, 1000L);
		}

		if (countdownSeconds.size() >= 11) {

			Timer incountTimer10 = new Timer();
			incountTimer10
					.schedule(new CountdownTask10(this, incountTimer10), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 12) {

			Timer incountTimer11 = new Timer();
			incountTimer11
					.schedule(new CountdownTask11(this, incountTimer11), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 13) {

			Timer incountTimer12 = new Timer();
			incountTimer12
					.schedule(new CountdownTask12(this, incountTimer12), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 14) {

			Timer incountTimer13 = new Timer();
			incountTimer13
					.schedule(new CountdownTask13(this, incountTimer13), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 15) {

			Timer incountTimer14 = new Timer();
			incountTimer14
					.schedule(new CountdownTask14(this, incountTimer14), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 16) {

			Timer incountTimer15 = new Timer();
			incountTimer15
					.schedule(new CountdownTask15(this, incountTimer15), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 17) {

			Timer incountTimer16 = new Timer();
			incountTimer16
					.schedule(new CountdownTask16(this, incountTimer16), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 18) {

			Timer incountTimer17 = new Timer();
			incountTimer17
					.schedule(new CountdownTask17(this, incountTimer17), 0,
							1000L);
		}

		if (countdownSeconds.size() >= 19) {

			Timer incountTimer18 = new Timer();
			incountTimer18
					.schedule(new CountdownTask18(this, incountTimer18), 0,
							1000L);
		}
		if (countdownSeconds.size() >= 20) {

			Timer incountTimer19 = new Timer();
			incountTimer19
					.schedule(new CountdownTask19(this, incountTimer19), 0,
							1000L);
		}
	}

	/**
	 * Attached to the grid only by the GOODS_LIST branch, and only when a page holds ten or more
	 * goods.
	 */
	AbsListView.OnScrollListener scrollListener = new CountdownScrollListener(this);

	/**
	 * Searches under rootView only; once onCreateView detaches homeLayout, views inside it are not
	 * reachable here.
	 */
	public final View findView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Every branch runs only after the GOODS_LIST branch has attached this listener to the clicked
	 * view.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_saoyisao:
			// Scan and messages need login status "1"; otherwise the login screen opens instead,
			// and no event is logged.
			if (userSession.getLogin().getStatus()
					.equals("1")) {
				Intent scanIntent = new Intent(getActivity(),
						CaptureActivity.class);
				scanIntent.putExtra("ischeck", false);
				startActivity(scanIntent);
				Logger.logEvent(getActivity(), "sys");
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.home_search:
			// Search, listings, welfare and category paths check the network first and show a
			// toast instead when it is down.
			if (AppUtils.isNetworkAvailable(getActivity())) {
				startActivity(new Intent(getActivity(), SearchActivity.class));
			} else {
				showToast("当前网络不可用,请检查网络设置");
			}
			break;
		case R.id.home_xiaoxi:
			if (userSession.getLogin().getStatus()
					.equals("1")) {
				startActivity(new Intent(getActivity(), MessageActivity.class));
				Logger.logEvent(getActivity(), "xiaoxi");
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.home_classification:
			if (AppUtils.isNetworkAvailable(getActivity())) {
				startActivity(new Intent(getActivity(),
						CommoditysActivity.class));
			} else {
				showToast("当前网络不可用,请检查网络设置");
			}
			break;
		case R.id.home_welfare:
			if (AppUtils.isNetworkAvailable(getActivity())) {
				Intent webIntent = new Intent(getActivity(),
						WebViewActivity.class);
				// The web page screen gets its title and address as extras; the address is
				// ApiUrls.shopsWeallistUrl.
				webIntent.putExtra("title", "福利");
				webIntent.putExtra("url", ApiUrls.shopsWeallistUrl);
				startActivity(webIntent);
				Logger.logEvent(getActivity(), "fuli");
			} else {
				showToast("当前网络不可用,请检查网络设置");
			}
			break;
		case R.id.home_clearance:
			if (AppUtils.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(),
						ClassificationActivity.class);
				// Ids 12 and 13 come after the 1 to 11 that openCategory sends for the icons, and
				// carry no name extra.
				intent.putExtra("id", 12);
				startActivity(intent);

			} else {
				showToast("当前网络不可用,请检查网络设置");
			}

			break;
		case R.id.home_area:
			if (AppUtils.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(),
						ClassificationActivity.class);
				intent.putExtra("id", 13);
				startActivity(intent);
			} else {
				showToast("当前网络不可用,请检查网络设置");
			}
			break;
		case R.id.home_type_one:
			// Each icon opens its zero-based index and logs that index as the event name.
			openCategory(0);
			Logger.logEvent(getActivity(), "0");
			break;
		case R.id.home_type_two:
			openCategory(1);
			Logger.logEvent(getActivity(), "1");
			break;
		case R.id.home_type_three:
			openCategory(2);
			Logger.logEvent(getActivity(), "2");
			break;
		case R.id.home_type_four:
			openCategory(3);
			Logger.logEvent(getActivity(), "3");
			break;
		case R.id.home_type_five:
			openCategory(4);
			Logger.logEvent(getActivity(), "4");
			break;
		case R.id.home_type_six:
			openCategory(5);
			Logger.logEvent(getActivity(), "5");
			break;
		case R.id.home_type_seven:
			openCategory(6);
			Logger.logEvent(getActivity(), "6");
			break;
		case R.id.home_type_eight:
			openCategory(7);
			Logger.logEvent(getActivity(), "7");
			break;
		case R.id.home_type_nine:
			openCategory(8);
			Logger.logEvent(getActivity(), "8");
			break;
		case R.id.home_type_ten:
			openCategory(9);
			Logger.logEvent(getActivity(), "9");
			break;
		case R.id.home_type_eleven:
			openCategory(10);
			Logger.logEvent(getActivity(), "10");
			break;
		case R.id.return_top:
			// Start a smooth scroll ten positions above the last visible one, e.g. from 35 to 25,
			// then let ReturnTopTimer jump to position 0 about 200 ms later.
			goodsGrid.smoothScrollToPosition(goodsGrid.getLastVisiblePosition() - 10);
			if (returnTopTimer != null) {
				returnTopTimer.start();
			} else {
				returnTopTimer = new ReturnTopTimer(200L, 1000L);
				returnTopTimer.start();
			}
		}
	}

	/**
	 * Shared by all images on this screen: one placeholder for loading, empty address and failure,
	 * cached in memory and on disk, with EXIF orientation honoured.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_for_pics)
			.showImageForEmptyUri(R.drawable.default_for_pics)
			.showImageOnFail(R.drawable.default_for_pics).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	/**
	 * Looks up every view first, since the handler branches use them, then sends the first
	 * requests; everything else waits for handleMessage.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's own layout params are not applied.
		rootView = inflater.inflate(R.layout.fragment_home, null);
		hostActivity = getActivity();

		goodsGrid = ((HeaderGridView) findView(R.id.home_shangpin));
		unreadBadge = (TextView) findView(R.id.tv_unread);
		guideLayout = ((LinearLayout) findView(R.id.home_guide));
		categoryIconOne = ((ImageView) findView(R.id.home_type_one));
		categoryIconTwo = ((ImageView) findView(R.id.home_type_two));
		categoryIconThree = ((ImageView) findView(R.id.home_type_three));
		categoryIconFour = ((ImageView) findView(R.id.home_type_four));
		categoryIconFive = ((ImageView) findView(R.id.home_type_five));
		categoryIconSix = ((ImageView) findView(R.id.home_type_six));

		categoryIconSeven = ((ImageView) findView(R.id.home_type_seven));
		categoryIconEight = ((ImageView) findView(R.id.home_type_eight));
		categoryIconNine = ((ImageView) findView(R.id.home_type_nine));
		categoryIconTen = ((ImageView) findView(R.id.home_type_ten));
		categoryIconEleven = ((ImageView) findView(R.id.home_type_eleven));
		refreshView = (PullToRefreshView) findView(R.id.pull_to_refresh);
		// Replaces the static store on each view creation, so updateUnreadBadge uses the latest
		// one.
		messageStore = new MessageDao(getActivity());
		userSession = new LoginDao(getActivity());

		// The home layout is moved out of the root view into the grid's header
		homeLayout = rootView.findViewById(R.id.home_layout);
		((ViewGroup) homeLayout.getParent()).removeView(homeLayout);
		// A view that has a parent cannot be added elsewhere, hence the removeView first.
		// Afterwards findView cannot reach inside homeLayout, so the GOODS_LIST branch looks up
		// its four header buttons through homeLayout.
		goodsGrid.addHeaderView(homeLayout);

		goodsAdapter = new HomeGridAdapter(getActivity());
		goodsGrid.setAdapter(goodsAdapter);
		// Anyone not at status "1" asks for recommendations as user "0"; signed-in users send
		// their own id.
		if (!userSession.getLogin().getStatus().equals("1")) {
			RecommendManager.getInstance().fetchRecommend(handler, "0");
		} else {
			RecommendManager.getInstance().fetchRecommend(handler,
					UserManager.getInstance().getCurrentUser().getUserId());
		}

		// These requests run side by side, so their replies can reach handleMessage in any order.
		BannerService.getInstance().loadBanners(handler);
		UserManager.getInstance().fetchNotices(handler, 0);
		refreshView
				.setOnRefreshListener(new RefreshListener(this));
		return rootView;
	}

	/**
	 * Runs for every message, including the once-a-second countdown ticks, so the refresh spinner
	 * and progress dialog close as soon as anything arrives. The checks are separate ifs, each
	 * tested on every message.
	 */
	@Override
	public final void handleMessage(Message msg) {
		refreshView.setRefreshing(false);
		dismissProgress();
		if (msg.what == MessageCodes.CHECK_UPDATE) {
			// optString gives "" and optInt gives 0 for missing keys, so a reply without ver_code
			// never counts as newer.
			JSONObject updateInfo2 = (JSONObject) msg.obj;
			String version = updateInfo2.optString("ver");
			int versionCode = updateInfo2.optInt("ver_code");
			String releaseNote = updateInfo2.optString("release_note");
			String downloadUrl = updateInfo2.optString("update_url");
			String forced = updateInfo2.optString("upgrade");

			int currentVersion = AppUtils.getVersionCode(getActivity()
					.getApplicationContext());
			if (versionCode > currentVersion) {

				// new File(...).getName() keeps only the last path part, so any directory part in
				// the version is dropped; version "2.1" becomes "2.1.apk" in the download folder.
				File file = new File(StorageUtils.getDownloadDir(),
						new File(version + ".apk").getName());
				final AppUpdater updater = new AppUpdater(getActivity(),
						downloadUrl, file.getAbsolutePath());
				// Only the exact string "true" makes the update forced.
				if ("true".equals(forced)) {
					updater.setForced(true);
				} else {
					updater.setForced(false);
				}

				updater.showMessage(releaseNote);
			} else {
				// With no newer version the toast appears only when arg1 is 1; any other arg1
				// stays silent.
				if (msg.arg1 == 1) {

					showToast("没有发现新版本！");

				}

			}
		}
		if (msg.what == MessageCodes.BANNER_LIST) {
			ArrayList images = (ArrayList) msg.obj;
			// A null or empty banner list leaves the current banners in place.
			if ((images != null) && (images.size() > 0)) {
				((HomeHeaderView) findView(R.id.header_layout))
						.setBanners(images);
			}
		}

		if (msg.what == MessageCodes.HOME_SECTIONS) {
			// sections must be set before bindHomeSections and before the goods request, because
			// the GOODS_LIST branch enables icon clicks that read it.
			this.sections = ((ArrayList) msg.obj);
			bindHomeSections();
			ListApi.getInstance().requestGoods(this.handler, "1");
		}

		if (msg.what == MessageCodes.GOODS_LIST) {

			ArrayList shopCommoditys = (ArrayList) msg.obj;

			// Listeners are attached again on each goods page; setting one again on a view just
			// replaces the previous one.
			categoryIconOne.setOnClickListener(this);
			categoryIconTwo.setOnClickListener(this);
			categoryIconThree.setOnClickListener(this);
			categoryIconFour.setOnClickListener(this);
			categoryIconFive.setOnClickListener(this);
			categoryIconSix.setOnClickListener(this);

			categoryIconSeven.setOnClickListener(this);
			categoryIconEight.setOnClickListener(this);
			categoryIconNine.setOnClickListener(this);
			categoryIconTen.setOnClickListener(this);
			categoryIconEleven.setOnClickListener(this);

			findView(R.id.home_saoyisao).setOnClickListener(this);
			findView(R.id.home_xiaoxi).setOnClickListener(this);
			findView(R.id.home_search).setOnClickListener(this);
			findView(R.id.return_top).setOnClickListener(this);

			homeLayout.findViewById(R.id.home_classification)
					.setOnClickListener(this);
			homeLayout.findViewById(R.id.home_area).setOnClickListener(this);
			homeLayout.findViewById(R.id.home_welfare).setOnClickListener(this);
			homeLayout.findViewById(R.id.home_clearance).setOnClickListener(
					this);
			loading = true;
			// An empty first page changes nothing: no toast, and the adapter keeps what it showed.
			if (shopCommoditys.size() == 0) {
				if (currentPage > 1) {
					showToast("没有更多内容");

					hasMore = false;
				}
			} else {
				hasMore = true;
				// Fewer than ten results attach no scroll listener, and one already attached
				// stays.
				if (shopCommoditys.size() >= 10) {
					goodsGrid.setOnScrollListener(scrollListener);
				}
				if (currentPage > 1) {
					goodsAdapter.addItems(shopCommoditys);
				} else {
					goodsAdapter.setItems(shopCommoditys);

				}
				goodsAdapter.notifyDataSetChanged();
			}
		}
		// Messages 1 to 20 are countdown ticks for the matching guide item
		if (msg.what == 1) {
			// Message n shows countdownSeconds index n-1 in countdownViews index n-1: zero or
			// below shows the ended text, otherwise the seconds times 1000 go through
			// formatCountdown, e.g. 65 gives "00:01:05". This method only reads the stored value
			// and never changes it.
			if (((Integer) this.countdownSeconds.get(0)).intValue() <= 0) {
				((TextView) this.countdownViews.get(0)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(0))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(0)).intValue() * 1000));
			}
		}
		if (msg.what == 2) {
			if (((Integer) this.countdownSeconds.get(1)).intValue() <= 0) {
				((TextView) this.countdownViews.get(1)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(1))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(1)).intValue() * 1000));
			}
		}
		if (msg.what == 3) {
			if (((Integer) this.countdownSeconds.get(2)).intValue() <= 0) {
				((TextView) this.countdownViews.get(2)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(2))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(2)).intValue() * 1000));
			}
		}
		if (msg.what == 4) {
			if (((Integer) this.countdownSeconds.get(3)).intValue() <= 0) {
				((TextView) this.countdownViews.get(3)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(3))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(3)).intValue() * 1000));
			}
		}
		if (msg.what == 5) {
			if (((Integer) this.countdownSeconds.get(4)).intValue() <= 0) {
				((TextView) this.countdownViews.get(4)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(4))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(4)).intValue() * 1000));
			}
		}
		if (msg.what == 6) {
			if (((Integer) this.countdownSeconds.get(5)).intValue() <= 0) {
				((TextView) this.countdownViews.get(5)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(5))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(5)).intValue() * 1000));
			}
		}

		if (msg.what == 7) {
			if (((Integer) this.countdownSeconds.get(6)).intValue() <= 0) {
				((TextView) this.countdownViews.get(6)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(6))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(6)).intValue() * 1000));
			}
		}
		if (msg.what == 8) {
			if (((Integer) this.countdownSeconds.get(7)).intValue() <= 0) {
				((TextView) this.countdownViews.get(7)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(7))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(7)).intValue() * 1000));
			}
		}
		if (msg.what == 9) {
			if (((Integer) this.countdownSeconds.get(8)).intValue() <= 0) {
				((TextView) this.countdownViews.get(8)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(8))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(8)).intValue() * 1000));
			}
		}
		if (msg.what == 10) {
			if (((Integer) this.countdownSeconds.get(9)).intValue() <= 0) {
				((TextView) this.countdownViews.get(9)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(9))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(9)).intValue() * 1000));
			}
		}
		if (msg.what == 11) {
			if (((Integer) this.countdownSeconds.get(10)).intValue() <= 0) {
				((TextView) this.countdownViews.get(10)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(10))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(10)).intValue() * 1000));
			}
		}
		if (msg.what == 12) {
			if (((Integer) this.countdownSeconds.get(11)).intValue() <= 0) {
				((TextView) this.countdownViews.get(11)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(11))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(11)).intValue() * 1000));
			}
		}
		if (msg.what == 13) {
			if (((Integer) this.countdownSeconds.get(12)).intValue() <= 0) {
				((TextView) this.countdownViews.get(12)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(12))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(12)).intValue() * 1000));
			}
		}
		if (msg.what == 14) {
			if (((Integer) this.countdownSeconds.get(13)).intValue() <= 0) {
				((TextView) this.countdownViews.get(13)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(13))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(13)).intValue() * 1000));
			}
		}
		if (msg.what == 15) {
			if (((Integer) this.countdownSeconds.get(14)).intValue() <= 0) {
				((TextView) this.countdownViews.get(14)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(14))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(14)).intValue() * 1000));
			}
		}
		if (msg.what == 16) {
			if (((Integer) this.countdownSeconds.get(15)).intValue() <= 0) {
				((TextView) this.countdownViews.get(15)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(15))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(15)).intValue() * 1000));
			}
		}
		if (msg.what == 17) {
			if (((Integer) this.countdownSeconds.get(16)).intValue() <= 0) {
				((TextView) this.countdownViews.get(16)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(16))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(16)).intValue() * 1000));
			}
		}
		if (msg.what == 18) {
			if (((Integer) this.countdownSeconds.get(17)).intValue() <= 0) {
				((TextView) this.countdownViews.get(17)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(17))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(17)).intValue() * 1000));
			}
		}
		if (msg.what == 19) {
			if (((Integer) this.countdownSeconds.get(18)).intValue() <= 0) {
				((TextView) this.countdownViews.get(18)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(18))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(18)).intValue() * 1000));
			}
		}
		// Same pattern for the twentieth item, the last one that bindHomeSections gives a timer.
		if (msg.what == 20) {
			if (((Integer) this.countdownSeconds.get(19)).intValue() <= 0) {
				((TextView) this.countdownViews.get(19)).setText("活动已结束");
			} else {
				((TextView) this.countdownViews.get(19))
						.setText(formatCountdown(((Integer) this.countdownSeconds
								.get(19)).intValue() * 1000));
			}
		}
	}

}
