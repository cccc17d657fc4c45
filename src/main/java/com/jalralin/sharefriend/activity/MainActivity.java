package com.jalralin.sharefriend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.dao.MessageDao;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.fragment.HomeFragment;
import com.jalralin.sharefriend.fragment.MyFragment;
import com.jalralin.sharefriend.fragment.FoundFragment;
import com.jalralin.sharefriend.fragment.ShopFragment;
import com.jalralin.sharefriend.fragment.SpreadFragment;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.BonusInfo;
import com.jalralin.sharefriend.model.StateValue;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用初始页面
 * 页面层次管理采用切换Fragment形式
 * 各Tab对应Fragment于此管理
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup          tabGroup;
    private RadioButton         mainRadio;
    private RadioButton         spreadingRadio;
    private RadioButton         foundRadio;
    private RadioButton         settingRadio;
    private RadioButton         tuanRadio;
    private ImageView           mainImage;
    private ImageView           spreadingImage;
    private ImageView           foundImage;
    private ImageView           tuanImage;
    private ImageView           settingImage;

    /**
     * Static, so it outlives a single MainActivity; onCreate resets it to null so each new main
     * screen builds its own "我的" page.
     */
    private static Fragment     settingFragment;
    private Fragment            tuanFragment;
    private Fragment            mainFragment;
    private Fragment            spreadingFragment;
    private Fragment            foundFragment;
    private View                searchView;

    private TextView            unreadView;
    TextView                    unreadsView;

    /**
     * True once the "我的" tab fragment has been created since the latest MainActivity.onCreate.
     */
    public static boolean isSettingFragmentAdded() {
        return settingFragment != null;
    }

    private UnreadCheckTimer unreadTimer;

    // 主页上方标题、搜索栏View
    private View                titleLayout;

    private TextView meView;

    FragmentManager             fragmentManager;

    private static Activity instance;
    
    private LoginDao sessionManager;

    /**
     * 根据目前选中的Tab页次更新底部图标
     */
    private void updateTabIcons() {
        if (mainRadio.isChecked()) {
            mainImage.setImageResource(R.drawable.icon_home_p);
        } else if (!mainRadio.isChecked()) {
            mainImage.setImageResource(R.drawable.icon_home_n);
        }
        if (spreadingRadio.isChecked()) {
            spreadingImage.setImageResource(R.drawable.icon_spreading_p);
        } else if (!spreadingRadio.isChecked()) {
            spreadingImage.setImageResource(R.drawable.icon_spreading_n);
        }
        if (foundRadio.isChecked()) {
            foundImage.setImageResource(R.drawable.found_p);
        } else if (!foundRadio.isChecked()) {
            foundImage.setImageResource(R.drawable.found_n);
        }
        if (tuanRadio.isChecked()) {
            tuanImage.setImageResource(R.drawable.chat_press);
        } else if (!tuanRadio.isChecked()) {
            tuanImage.setImageResource(R.drawable.chat_n);
        }
        if(settingRadio.isChecked()) {
            settingImage.setImageResource(R.drawable.my_p);
        } else if (!settingRadio.isChecked()) {
            settingImage.setImageResource(R.drawable.my_n);
        }
    }
    
    private AccountInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state stops the fragment manager from restoring old
        // fragments; the tab fragments are rebuilt below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        
        PushManager.getInstance().initialize(this.getApplicationContext());
        
        // 启动时先检查用户是否已登录
        sessionManager = new LoginDao(this);
        // Login state "1" is what handlerMessage saves after loginSuccess; only then is the
        // current user loaded here.
        if (sessionManager.getLogin().getText().equals("1")) {
            user = UserManager.getInstance().getCurrentUser();
        }
        
        instance = this;

        titleLayout = findViewById(R.id.layout_title);
        searchView = findViewById(R.id.iv_search);
        unreadView = (TextView) findView(R.id.tv_unread);
        unreadsView = (TextView) findView(R.id.tv_unreads);
        meView = (TextView) findView(R.id.tv_me);
        searchView.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        mainRadio = (RadioButton) findViewById(R.id.main_radio);
        spreadingRadio = (RadioButton) findViewById(R.id.spreading_radio);
        foundRadio = (RadioButton) findViewById(R.id.found_radio);
        tuanRadio = (RadioButton) findViewById(R.id.tuan_radio);
        settingRadio = (RadioButton) findViewById(R.id.setting_radio);

        tabGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));
        // Must run before any tab is shown, so the setting tab cannot reuse a fragment from an
        // earlier instance.
        settingFragment = null; // “我的”页属于本界面：重新打开主界面时重新创建

        // getFragmentForTab calls setVisibility on titleLayout and searchView, so both must be
        // found before this call.
        mainFragment = getFragmentForTab(R.id.main_radio);
        if (mainFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.content, mainFragment);
            ft.commit();
        }

        if (!AppUtils.isNetworkAvailable(this)) {
            toast("当前网络不可用");
        }

        // With "kick" set, auto-login is skipped and only the passed toast is shown; "Shop" =
        // "true" also switches to the tuan tab.
        if (getIntent().getBooleanExtra("kick", false)) {
            toast(getIntent().getStringExtra("toast"));
            if ("true".equals(getIntent().getStringExtra("Shop"))) {
                tuanRadio.performClick();
            }
        } else if (!sessionManager.getLogin().getText().equals("2")) {
            AccountInfo info = UserManager.getInstance().getCurrentUser();
            if (info == null) {
                UserDao dao = new UserDao(getApplicationContext());
                info = dao.getUser();
            }
            if (info != null) {
                UserManager.getInstance().loginWithActivity(handler, info.getCover(), info.getAuthor(), this.getClass().getCanonicalName() + ".onClick");
            }
        }
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadCountListener(new MainTabHost(this)), Conversation.ConversationType.PRIVATE);

        findViewById(R.id.main_layout).setOnClickListener(this);
        findViewById(R.id.spreading_layout).setOnClickListener(this);
        findViewById(R.id.found_layout).setOnClickListener(this);
        findViewById(R.id.tuan_layout).setOnClickListener(this);
        findViewById(R.id.setting_layout).setOnClickListener(this);

        mainImage = (ImageView) findViewById(R.id.main_image);
        spreadingImage = (ImageView) findViewById(R.id.spreading_image);
        foundImage = (ImageView) findViewById(R.id.found_image);
        tuanImage = (ImageView) findViewById(R.id.tuan_image);
        settingImage = (ImageView) findViewById(R.id.setting_image);
        
        // UnreadCheckTimer ignores its arguments and always runs one 1000 ms countdown, so this
        // fires once about 1 s after start.
        unreadTimer = new UnreadCheckTimer(1000, 1000);
		unreadTimer.start();

		// The Getui alias is bound 500 ms after start, and only when already logged in.
		if (sessionManager.getLogin().getText().equals("1")) {
		    //个推别名设置
		    new Handler().postDelayed(new DelayedRegisterTask(this), 500);
        }

        registerHandler();
    }
    
    private void registerHandler() {
        UserManager.getInstance().fetchProfile(handler);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handlerMessage(Message msg) {
    	
    	final TelephonyManager tm = (TelephonyManager) getSystemService(MainActivity.TELEPHONY_SERVICE);
    	 
    	// The "1" state is saved first, so getFragmentForTab and the unread timer treat the user
    	// as logged in from here on.
    	if (msg.what == MessageCodes.loginSuccess) {
            StateValue wrapper = new StateValue();
            wrapper.setText("1");
            sessionManager.saveLogin(wrapper);
    		if (getIntent().getStringExtra("Shop") != null
    				&& getIntent().getExtras().getString("Shop").equals("true")) {
    			tuanRadio.performClick();
    		}
    		// 当App开启时登录已存在用户，并进行统计
    			user = UserManager.getInstance()
    					.getCurrentUser();
    			
    			// getUrl must hold a decimal integer; a non-numeric value throws
    			// NumberFormatException and the rest of the handler is skipped.
    			int id = Integer.parseInt(user.getUrl());
    			//个推别名设置
            	PushManager.getInstance().bindAlias(this, id+"");
    			com.stats.agent.Logger.onProfileSignIn(id+"");
    			
    			// Membership label from the two counts: a=0,b=0 gives "未付费"; a=2,b=5 gives "小麦"
    			// because a is checked first; a=0,b=3 gives "大麦"; negative values add no key.
    			long a = Long.parseLong(user.getNickname());
    			long b = Long.parseLong(user.getGender());
 
    			// 统计参数设置
    			JSONObject json = new JSONObject();
    			try {
    				json.put("avatar", user.getLocation());
    				json.put("name", user.getSummary());
    				// A gender other than "M" or "F" adds no gender key.
    				if(user.getOwner().getGender().equals("M")){
    					json.put("gender", "男");
    				}else 
    				if(user.getOwner().getGender().equals("F")){
    					json.put("gender", "女");
    				}
    				json.put("mobile", user.getCover());
                    json.put("location", user.getOwner().getProvince() + "-" + user.getOwner().getCity());
                    if (a == 0 && b == 0) {
        				json.put("会员", "未付费");
                    } else if (a > 0) {
        				json.put("会员", "小麦");
                    } else if (b > 0) {
        				json.put("会员", "大麦");
                    }
                    json.put("IMEI", MyApplication.deviceId);
                    // Known operator spellings map to one Chinese name, e.g. "CMCC" and "China
                    // Mobile" both become 中国移动; any other name is passed on unchanged.
                    if(tm.getNetworkOperatorName().equals("CHINA MOBILE")){
                		json.put("运营商","中国移动");
                	}else if(tm.getNetworkOperatorName().equals("China Mobile")){
                		json.put("运营商","中国移动");
                	}else if(tm.getNetworkOperatorName().equals("CHN-UNICOM")){
                		json.put("运营商","中国联通");
                	}else if(tm.getNetworkOperatorName().equals("CMCC")){
                		json.put("运营商","中国移动");
                	}else if(tm.getNetworkOperatorName().equals("China Telecom")){
                		json.put("运营商","中国电信");
                	}else{
                		json.put("运营商",tm.getNetworkOperatorName());         		
                	}
                    json.put("系统版本", Build.VERSION.RELEASE);
                    json.put("手机型号", Build.MODEL);
                    json.put("手机厂商", Build.BRAND);      
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			com.event.agent.core.EventTracker tracker = com.event.agent.core.EventTracker.getInstance();
    			getApplicationContext();
    			tracker.identify(id+"", json);
        } else if (msg.what == MessageCodes.unknownCode) {
        }

        // 分享成功提示
        if (msg.what == MessageCodes.shareSuccess) {
        	// A null payload ends handling for this message with no screen opened.
        	if(msg.obj == null) {
        		return;
        	}
        	
        	Intent intent = new Intent(this, HomeShareSuccActivity.class);
			startActivity(intent);
        } else if (msg.what == MessageCodes.shareSuccessUnknown) {
        }

        // 红包弹窗提示
        if (msg.what == MessageCodes.bonusPopup) {
        	if(msg.obj == null) {
        		return;
        	}
        	
            // The payload must be a BonusInfo; another type throws ClassCastException.
            final BonusInfo bonusInfo = (BonusInfo) msg.obj;
            Intent intent = new Intent(this, HomePopupActivity.class);
            Bundle bundle = new Bundle();
            // Key "bounsObj" is spelled as is; the receiving activity must read the same key.
            bundle.putSerializable("bounsObj", bonusInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (msg.what == MessageCodes.bonusPopupUnknown) {
        }

        // 红包分享引导提示
        if (msg.what == MessageCodes.newRedBagPopup) {
        	if(msg.obj == null) {
        		return;
        	}
        	
            final BonusInfo bonusInfo = (BonusInfo) msg.obj;
            Intent intent = new Intent(this, ShareGuidePopupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newRedBag", bonusInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (msg.what == MessageCodes.newRedBagPopupUnknown) {
        }

        // 红包分享引导提示
        if (msg.what == MessageCodes.newRedBagPopupAlt) {
        	// Same handling as newRedBagPopup: a null payload opens nothing.
        	if(msg.obj != null) {
                final BonusInfo bonusInfo = (BonusInfo) msg.obj;
                Intent intent = new Intent(this, ShareGuidePopupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newRedBag", bonusInfo);
                intent.putExtras(bundle);
                startActivity(intent);
        	}
        } else if (msg.what == MessageCodes.newRedBagPopupAltUnknown) {
        }

    }

    /**
     * One-shot check after launch or resume: refreshes the home unread badge and opens
     * MessageActivity when count4 reports pending items.
     */
    private final class UnreadCheckTimer extends CountDownTimer {

		public UnreadCheckTimer(long millisInFuture, long countDownInterval) {
			super(1000, 1000);
		}

		@Override
		public final void onTick(long millisUntilFinished) {

		}

		@Override
		public final void onFinish() {	
			HomeFragment.updateUnreadBadge();
			// Clearing the flag keeps onResume from restarting the timer until something sets it
			// to "message" again.
			AppUtils.pendingAction = "";	
            if (sessionManager.getLogin().getText().equals("1")) {
                long count = new MessageDao(MainActivity.this).count4();
                if (count > 0) {
                    Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                    startActivity(intent);
                }
            }
			unreadTimer.cancel();
		}
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        registerHandler();
    }

    /**
     * Returns this tab's fragment, creating it on first use, or null for an unknown id. Home,
     * found and setting hide the title and search views; spreading and tuan leave them as they
     * are.
     */
    public final Fragment getFragmentForTab(int checkedId) {
        switch (checkedId) {
        case R.id.main_radio:
            if (mainFragment == null) {
                mainFragment = new HomeFragment();
            }
            titleLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            return mainFragment;
        case R.id.spreading_radio:
            if (spreadingFragment == null) {
            	spreadingFragment = new SpreadFragment();
            }
            return spreadingFragment;
        case R.id.found_radio:
            if (foundFragment == null) {
            	foundFragment = new FoundFragment();
            }
            titleLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            return foundFragment;
        case R.id.tuan_radio:
        	// A logged-in user with no summary is sent to EditUserActivity and this activity
        	// finishes; tuanFragment is still returned, and it is null if never created.
        	if (sessionManager.getLogin().getText().equals("1")) {
        		// 资料未完善时先跳转编辑资料
            	if (user.getSummary() == null) {
            		Intent intent = new Intent(this, EditUserActivity.class);
	    			intent.putExtra("cares", "trues");
	    			startActivity(intent);
	    			finish();
            	} else {
                    if (tuanFragment == null) {
                        tuanFragment = new ShopFragment();
                    }
            	}
        	} else {
                if (tuanFragment == null) {
                    tuanFragment = new ShopFragment();
                }
        	}

            return tuanFragment;
        case R.id.setting_radio:
            if (settingFragment == null) {
                settingFragment = new MyFragment();
            }
            titleLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            return settingFragment;
        default:
            return null;
        }
    }

    /**
     * Hides only fragments that are added and visible. commit() is asynchronous, so the hides
     * apply later on the main thread.
     */
    public final void hideAllFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mainFragment != null && 
                mainFragment.isAdded() && !mainFragment.isHidden()) {
            transaction.hide(mainFragment);
        }
        if (spreadingFragment != null 
                && spreadingFragment.isAdded() && !spreadingFragment.isHidden()) {
        	transaction.hide(spreadingFragment);
        }
        if (foundFragment != null 
                && foundFragment.isAdded() && !foundFragment.isHidden()) {
            transaction.hide(foundFragment);
        }
        if (tuanFragment != null 
            && tuanFragment.isAdded() && !tuanFragment.isHidden()) {
            transaction.hide(tuanFragment);
        }
        if (settingFragment != null 
                && settingFragment.isAdded() && !settingFragment.isHidden()) {
            transaction.hide(settingFragment);
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        // 有待处理的消息时重新启动检查计时器
    	if(AppUtils.pendingAction.equals("message")) {
    		unreadTimer = new UnreadCheckTimer(1000, 1000);
    		unreadTimer.start();
    	}
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back on the home tab asks before exiting; on any other tab it returns to home instead.
        if(tabGroup.getCheckedRadioButtonId() == mainRadio.getId()) {
        	new ConfirmDialog(MainActivity.this, "退出提示", "您确定要退出吗？", "确定", 3).create().show();
    	} else {
    		mainRadio.setChecked(true);
    		updateTabIcons();
    	}
    }

    /**
     * Each tab layout forwards its click to its radio button, so the RadioGroup listener switches
     * the page; icons are refreshed afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.main_layout:// 首页
            mainRadio.performClick();
            updateTabIcons();
        	break;
        case R.id.spreading_layout:// 推广
        	spreadingRadio.performClick();
        	updateTabIcons();
            break;
        case R.id.found_layout:// 发现
            foundRadio.performClick();
            updateTabIcons();
            break;
        case R.id.tuan_layout:// 团购
            tuanRadio.performClick();
            updateTabIcons();
        	break;
        case R.id.setting_layout:// 我的
            settingRadio.performClick();
            updateTabIcons();
        	break;
        }
    }
}
