/*
 * Shows two cards with the same group title in a GridView through ExchangeAdapter. The grid is
 * found through the host activity rather than the fragment's own view. The list is a local that is
 * rebuilt on each call, so it never needs clearing.
 */
package com.peltalio.jiuguan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.peltalio.R;
import com.peltalio.adapter.ExchangeAdapter;
import com.peltalio.base.BaseFragment;
import com.peltalio.base.BaseInterface;
import com.peltalio.fragment.LunJiuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒友交流
 *
 */
public class ExchangeActivity extends BaseFragment implements BaseInterface{
	
	private LunJiuActivity act;
	private GridView grid;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_exchange, null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a LunJiuActivity; any other host throws ClassCastException here.
		act = (LunJiuActivity) activity;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		// act.findViewById searches the host's whole view hierarchy, so it finds the grid only
		// once this fragment's layout is part of it. act comes from onAttach, which runs before
		// onActivityCreated.
		grid = (GridView) act.findViewById(R.id.view_exchange_gridview);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			list.add("葡萄酒交流群");
		}
		ExchangeAdapter adapter = new ExchangeAdapter(list, act);
		grid.setAdapter(adapter);
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void initViewOpers() {
		
	}

}
