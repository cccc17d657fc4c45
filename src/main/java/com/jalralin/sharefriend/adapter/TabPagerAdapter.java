/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and recreate its pages from the
 * list.
 */
package com.jalralin.sharefriend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = new ArrayList<Fragment>();
		// The caller's list is kept by reference, so edits to it change the pages after the next
		// notifyDataSetChanged.
		this.fragments = fragments;
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public final Fragment getItem(int index) {
		return (Fragment) this.fragments.get(index);
	}

	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
