/*
 * Fills an XListView with three copies of one headline through JiuGuanAdapter and turns on pull-up
 * loading. onAttach stores the host before onActivityCreated runs initViews, so act is set when
 * the adapter is built. The refresh and load-more callbacks are registered but empty, so pulling
 * does not change the rows.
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
 * 活动
 *
 */
public class ActivityActivity extends BaseFragment implements BaseInterface{
	
	private LunJiuActivity act;//这个碎片所依赖的Activity
	private List<String> list = new ArrayList<String>();//准备加载的数据
	private XListView xlist;//上拉和下拉可以刷新的listview控件

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		//将碎片和布局文件进行关联
		return inflater.inflate(R.layout.view_activity, null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a LunJiuActivity; attaching to any other activity throws
		// ClassCastException here.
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
		xlist = (XListView) findViewById(R.id.view_activity_xlistview);

		//加载数据
		list.clear();
		// list is a field that outlives the view, so clearing it first keeps it at three entries
		// each time the view is built again.
		for (int i = 0; i < 3; i++) {
			String str = "西西里埃特纳火山爆发 葡萄园从中受益";
			list.add(str);
		}
		//创建适配器,将数据进行显示
		JiuGuanAdapter adapter = new JiuGuanAdapter(list,act);
		xlist.setAdapter(adapter);
		
		xlist.setPullLoadEnable(true);//允许向上加载数据
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void initViewOpers() {
		//实现下拉和上拉加载数据的接口
		xlist.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				//下拉刷新
				
			}
			
			@Override
			public void onLoadMore() {
				//上拉加载数据
				
			}
		});
	}

	
	
}
