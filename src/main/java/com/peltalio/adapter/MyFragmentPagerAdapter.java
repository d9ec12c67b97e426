/*
 * Maps pager position i to the i-th fragment of a fixed list. FragmentPagerAdapter calls getItem
 * only when that page's fragment is not already held by the FragmentManager, so the list order
 * sets the page order.
 */
package com.peltalio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peltalio.base.BaseFragment;

import java.util.List;

/**
 * Pages of LunJiuActivity: page i is fragment i of the list.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
