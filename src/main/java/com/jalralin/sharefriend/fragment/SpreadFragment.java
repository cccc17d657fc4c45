/*
 * Builds the spread screen: a pull-to-refresh container, a header grid of tool shortcuts, and a
 * two-page ViewPager kept in step with a RadioGroup. Throughout, a login state of "1" from
 * LoginDao counts as logged in. That state decides whether an auth dialog appears, which tool set
 * the grid shows and what the recommend button and refresh do. Page and tab stay in sync in both
 * directions: onPageSelected checks the matching radio button, and SpreadTabCheckListener moves
 * the pager. onCreateView must run before onRefresh or onClick, because it assigns userInfo,
 * refreshView and pagerAdapter.
 */
package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.adapter.GoodsGridAdapter;
import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.AuthDialog;
import com.jalralin.sharefriend.view.HeaderGridView;
import com.jalralin.sharefriend.view.PullToRefreshView;
import com.jalralin.sharefriend.view.RecommendDialog;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public final class SpreadFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener , PullToRefreshView.OnRefreshListener {
    /**
     * Static, so it is shared by every instance; each onCreateView replaces it, and onRefresh
     * notifies whichever adapter was created last.
     */
    private static TabPagerAdapter pagerAdapter;
    private View rootView;
    private RadioGroup tabGroup;
    private HeaderGridView toolGrid;
    private PullToRefreshView refreshView;
    private GoodsGridAdapter toolAdapter;
    private FragmentManager fragmentManager;
    /**
     * Package-private so SpreadTabCheckListener can read and set the current page.
     */
    ViewPager pager;
    private LoginDao userInfo;

   /**
    * Searches only the inflated root, so it is valid only after onCreateView has assigned
    * rootView.
    */
   private View findView(int paramInt) {
        return this.rootView.findViewById(paramInt);
    }
   
    @Override
    public final void onRefresh()
    {
      // Only a logged-in user gets the pages re-notified, but the refresh spinner is stopped in
      // every case.
      if (this.userInfo.getLogin().getLoginState().equals("1"))
      {
      	pagerAdapter.notifyDataSetChanged();
      }
      this.refreshView.setRefreshing(false);
    }

    @Override
    public final void handleMessage(Message paramMessage) {
    }

    @Override
    public final void onClick(View paramView) {
        // Only the recommend button is handled. A logged-in user gets the recommend dialog, and
        // the break keeps control from falling through to the login screen that everyone else is
        // sent to.
        switch (paramView.getId()) {
            default:
            	break;
            case R.id.spread_recommend:
                if (this.userInfo.getLogin().getLoginState().equals("1")) {
                    new RecommendDialog(getActivity()).build().show();
                    break;
                }
                startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = paramLayoutInflater.inflate(R.layout.fragment_spread,
                null);
    	// A missing network only triggers a toast; view creation carries on regardless.
    	if(!AppUtils.isNetworkAvailable(getActivity()))
    		super.showToast("当前网络不可用");
        // Must be created before the login-state checks below, which all read it.
        this.userInfo = new LoginDao(getActivity());
        // The child manager nests the two pages inside this fragment rather than the activity.
        this.fragmentManager = getChildFragmentManager();
        //初始化首页显示控件
        this.tabGroup =  (RadioGroup) findView(R.id.spread_tool);
        this.pager = (ViewPager) findView(R.id.content);
        this.toolGrid = (HeaderGridView) findView(R.id.spread_tools);
        this.refreshView = ((PullToRefreshView) findView(R.id.spread_scroll));
        this.refreshView.setOnRefreshListener(this);
        // The header layout is detached from its inflated parent before being added as a grid
        // header. Android refuses to add a view that already has a parent.
        View localView2 = this.rootView.findViewById(R.id.spread_layout);
        ((ViewGroup) localView2.getParent()).removeView(localView2);
        this.toolGrid.addHeaderView(localView2);
        this.toolAdapter = new GoodsGridAdapter(getActivity());
        this.toolGrid.setAdapter(this.toolAdapter);
        // Users who are not logged in are prompted with the auth dialog as soon as the screen is
        // built.
        if (!this.userInfo.getLogin().getLoginState().equals("1")) {
            new AuthDialog(getActivity()).build().show();
        }
        // Page order matters: index 0 is SpreadFragment2 and index 1 is MoneyFragment, matching
        // the tab mapping in onPageSelected and SpreadTabCheckListener.
        ArrayList<Fragment> fragmentlist = new ArrayList<Fragment>();
        fragmentlist.add(new SpreadFragment2());
        fragmentlist.add(new MoneyFragment());
        pagerAdapter= new TabPagerAdapter(this.fragmentManager, fragmentlist);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        this.tabGroup.setOnCheckedChangeListener(new SpreadTabCheckListener(this));
        // arrayOfString holds 7 labels and pairs with iconIds2 (7 icons). arrayOfString2 holds the
        // same 7 plus an eighth and pairs with iconIds1 (8 icons).
        String[] arrayOfString = new String[7];
        arrayOfString[0] = "推荐规则";
        arrayOfString[1] = "推荐管理";
        arrayOfString[2] = "推荐二维码";
        arrayOfString[3] = "返现明细";
        arrayOfString[4] = "提现";
        arrayOfString[5] = "充值";
        arrayOfString[6] = "兑换";
        String[] arrayOfString2 = new String[8];
        arrayOfString2[0] = "推荐规则";
        arrayOfString2[1] = "推荐管理";
        arrayOfString2[2] = "推荐二维码";
        arrayOfString2[3] = "返现明细";
        arrayOfString2[4] = "提现";
        arrayOfString2[5] = "充值";
        arrayOfString2[6] = "兑换";
        arrayOfString2[7] = "业绩查询";
        int[] iconIds1 = new int[8];
        iconIds1[0] = R.drawable.spread_invitation;
        iconIds1[1] = R.drawable.spread_administration;
        iconIds1[2] = R.drawable.spread_qr;
        iconIds1[3] = R.drawable.spread_detailed;
        iconIds1[4] = R.drawable.spread_withdrawals;
        iconIds1[5] = R.drawable.spread_recharge;
        iconIds1[6] = R.drawable.spread_exchange;
        iconIds1[7] = R.drawable.spread_achievement;
        int[] iconIds2 = new int[7];
        iconIds2[0] = R.drawable.spread_invitation;
        iconIds2[1] = R.drawable.spread_administration;
        iconIds2[2] = R.drawable.spread_qr;
        iconIds2[3] = R.drawable.spread_detailed;
        iconIds2[4] = R.drawable.spread_withdrawals;
        iconIds2[5] = R.drawable.spread_recharge;
        iconIds2[6] = R.drawable.spread_exchange;
        // Three outcomes: not logged in gives 7 tools, logged in with performance flag "1" gives
        // all 8, and any other flag gives 7. For example, a logged-in user whose flag is "0" sees
        // no eighth entry. The current user is only looked up once login is confirmed.
        if (!this.userInfo.getLogin().getLoginState().equals("1")) {
          List<String> localList1 = new ArrayList<String>();
          List<Integer> localList2 = new ArrayList<Integer>();
            // Both arrays are indexed by the same i up to 7, so iconIds2 needs at least as many
            // entries as arrayOfString.
            for(int i=0;i<arrayOfString.length;i++)
            {
            	localList1.add(arrayOfString[i]);
            	localList2.add(iconIds2[i]);
            }
            this.toolAdapter.setNames(localList1);
            this.toolAdapter.setImageResIds(localList2);
            this.toolAdapter.notifyDataSetChanged();
        } else if (UserManager.getInstance().getCurrentUser().getPerformanceFlag().equals("1")) {        
            List<String> localList1 = new ArrayList<String>();
            List<Integer> localList2 = new ArrayList<Integer>();
	          // Runs to 8, so iconIds1 must have 8 icons to pair with arrayOfString2.
	          for(int i=0;i<arrayOfString2.length;i++)
	          {
	          	localList1.add(arrayOfString2[i]);
	          	localList2.add(iconIds1[i]);
	          }
            this.toolAdapter.setNames(localList1);
            this.toolAdapter.setImageResIds(localList2);
            this.toolAdapter.notifyDataSetChanged();
        } else {
          List<String> localList1 = new ArrayList<String>();
          List<Integer> localList2 = new ArrayList<Integer>();
	          for(int i=0;i<arrayOfString.length;i++)
	          {
	          	localList1.add(arrayOfString[i]);
	          	localList2.add(iconIds2[i]);
	          }
            this.toolAdapter.setNames(localList1);
            this.toolAdapter.setImageResIds(localList2);
            this.toolAdapter.notifyDataSetChanged();
        }
        // The button is found inside the detached header view itself, since that view was moved
        // out of the root layout.
        localView2.findViewById(R.id.spread_recommend).setOnClickListener(this);
        return rootView;
    }
    
    /**
     * Scroll state and offsets are ignored; only the final page selection matters.
     */
    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat,
            int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {
        // Page 0 maps to the money tab and any other page to the currency tab. Checking only when
        // it differs avoids a redundant change event, and the listener it fires finds the pager
        // already on that page and does nothing.
        if (paramInt == 0) {
            if (this.tabGroup.getCheckedRadioButtonId() != R.id.radio_spread_money) {
                this.tabGroup.check(R.id.radio_spread_money);
            }
        } else if (this.tabGroup.getCheckedRadioButtonId() != R.id.radio_spread_currency)
            this.tabGroup.check(R.id.radio_spread_currency);
    }

}
