/*
 * Invitee screen with three tabbed list fragments in a ViewPager, kept in sync with a RadioGroup
 * in both directions. Every tab change calls InviteManager.fetchInvitees with the tab's status,
 * and the INVITE_COUNT reply writes its arg1 count into the reference-number text.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.api2.InviteManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.fragment.NotPaidListFragment;
import com.jalralin.sharefriend.fragment.PurchaseAListFragment;
import com.jalralin.sharefriend.fragment.PurchaseBListFragment;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class InvitationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;
	private RadioGroup tabGroup;
	private String userId;
	private TextView refNumText;

	@Override
	public void handlerMessage(Message message) {
		// The dialog is dismissed for every message, whatever its code.
		dimissDialog();
		if (message.what == MessageCodes.INVITE_COUNT) {
			String arg1 = message.arg1 + "";
			refNumText.setText(arg1);
		}

	}

	/**
	 * The back key runs finishAll, while the on-screen back button below finishes only this
	 * activity with a slide animation.
	 */
	@Override
	public void onBackPressed() {

		finishAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitation_back:
			hideSoftInput(InvitationActivity.this, null);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

		AccountInfo current = UserManager.getInstance().getCurrentUser();
		// Used as the user id in every fetchInvitees call.
		userId = current.getUrl();

		refNumText = (TextView) this.findViewById(R.id.invitation_ref_num);
		fragmentManager = getSupportFragmentManager();
		pager = (ViewPager) findViewById(R.id.content);
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);

		// The fragment order sets the page indices 0 to 2 that the tab listener and onPageSelected
		// map to the radio buttons.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new NotPaidListFragment());
		fragments.add(new PurchaseAListFragment());
		fragments.add(new PurchaseBListFragment());

		pagerAdapter = new TabPagerAdapter(fragmentManager, fragments);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// The first fetch passes status "1"; later tab changes send "0", "1" or "2" with the same
		// last two arguments.
		InviteManager.getInstance().fetchInvitees(handler, userId, "1", "1", "3");
		findViewById(R.id.invitation_back).setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// not_radio maps to 0, purchasea_radio to 1 and purchaseb_radio to 2; an unknown
				// id keeps status 0.
				int status = 0;
				if (checkedId == R.id.not_radio) {
					pager.setCurrentItem(0);
					status = 0;
				} else if (checkedId == R.id.purchasea_radio) {
					pager.setCurrentItem(1);
					status = 1;
				} else if (checkedId == R.id.purchaseb_radio) {
					pager.setCurrentItem(2);
					status = 2;
				}
				InviteManager.getInstance().fetchInvitees(handler, userId, status + "", "1", "3");
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Swiping to page 1 checks purchasea_radio, which fires the tab listener: it moves to the
		// page already shown and fetches status 1. The guard skips check() when the button is
		// already selected, so a tab tap does not trigger a second fetch.
		if (arg0 == 0) {
			if (tabGroup.getCheckedRadioButtonId() != R.id.not_radio) {
				tabGroup.check(R.id.not_radio);
			}
		} else if (arg0 == 1) {
			if (tabGroup.getCheckedRadioButtonId() != R.id.purchasea_radio) {
				tabGroup.check(R.id.purchasea_radio);
			}
		} else if (arg0 == 2) {
			if (tabGroup.getCheckedRadioButtonId() != R.id.purchaseb_radio) {
				tabGroup.check(R.id.purchaseb_radio);
			}
		}
	}

}
