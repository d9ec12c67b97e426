/*
 * Shows ten copies of one headline in an XListView through JiuGuanAdapter, with refresh and
 * load-more callbacks registered but empty. onAttach keeps the host, which the adapter receives in
 * initViews. onActivityCreated then calls initViews, initDatas and initViewOpers in that order,
 * and initViewOpers needs the xlist that initViews found.
 */
package com.peltalio.jiuguan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltalio.R;
import com.peltalio.adapter.JiuGuanAdapter;
import com.peltalio.base.BaseFragment;
import com.peltalio.base.BaseInterface;
import com.peltalio.fragment.LunJiuActivity;
import com.peltalio.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 葡萄酒文化
 *
 */
public class CultureActivity extends BaseFragment implements BaseInterface{
	
	private LunJiuActivity act;
	private List<String> list = new ArrayList<String>();
	
	private XListView xlist;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_culture, null);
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
		//初始化控件
		xlist = (XListView) findViewById(R.id.view_culture_xlistview);
		
		// Ten copies of one headline; the list is emptied first, as the pager rebuilds the view.
		list.clear();
		for (int i = 0; i < 10; i++) {
			String str = "西西里埃特纳火山爆发 葡萄园从中受益";
			list.add(str);
		}
		JiuGuanAdapter adapter = new JiuGuanAdapter(list,act);
		xlist.setAdapter(adapter);
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void initViewOpers() {
		// This dereferences the xlist set in initViews, so it must not run before initViews.
		xlist.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
	}

}
