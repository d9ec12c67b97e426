/*
 * Shows four fixed new-product entries in a GridView through NewproductAdapter. initViews finds
 * the grid, and initDatas builds the beans and sets the adapter, so the two must run in that
 * order. onActivityCreated calls them in that order, after onAttach has stored the host for the
 * adapter. initViewOpers adds no behaviour.
 */
package com.peltalio.jiuguan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.peltalio.R;
import com.peltalio.adapter.NewproductAdapter;
import com.peltalio.base.BaseFragment;
import com.peltalio.base.BaseInterface;
import com.peltalio.bean.NewproductBean;
import com.peltalio.fragment.LunJiuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品频道
 *
 */
public class NewProductActivity extends BaseFragment implements BaseInterface{
	
	private LunJiuActivity act;//宿主Activity
	private GridView grid;//显示新品的网格视图

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		//将碎片和布局的代码进行关联
		return inflater.inflate(R.layout.view_newproduct, null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a LunJiuActivity; any other host throws ClassCastException here.
		act = (LunJiuActivity) activity;
		//依赖于LunJiuActivity
		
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
		grid = (GridView) findViewById(R.id.view_newproduct);
		
	}

	@Override
	public void initDatas() {
		// A fresh local list on each call gives a rebuilt view exactly four entries and no
		// duplicates.
		List<NewproductBean> list = new ArrayList<NewproductBean>();
		// Each bean takes a title, the int 0 and a drawable resource id; all four pass the same 0.
		NewproductBean bean1 = new NewproductBean
				("2016年新款五粮液震撼登场色香味包 真正的国酒", 0, R.drawable.view_newproduct1);
		NewproductBean bean2 = new NewproductBean
				("洋河酒厂2016新酿洋河天之蓝真正的洋河酒 天之蓝", 0, R.drawable.view_newproduct2);
		NewproductBean bean3 = new NewproductBean
				("舍得酒厂16年限量500瓶舍得酒 赶紧囤货 速度抢购", 0, R.drawable.view_newproduct3);
		NewproductBean bean4 = new NewproductBean
				("澳大利亚16年新酿奔富B1N138干红葡萄酒", 0, R.drawable.view_newproduct4);
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		
		// The adapter receives act, so onAttach must already have set it; grid must already be set
		// by initViews.
		NewproductAdapter adapter = new NewproductAdapter(list,act);
		grid.setAdapter(adapter);
		
		
	}

	@Override
	public void initViewOpers() {
		
		
		
	}

}
