/*
 * Fills two ListViews. One gets three fixed report titles through SurveyAdapter, and the other
 * gets three copies of one headline through JiuGuanAdapter. Both views are found through the host
 * activity, so the fragment's layout must be in the host's hierarchy when onActivityCreated runs
 * initViews. initDatas and initViewOpers add no behaviour.
 */
package com.peltalio.jiuguan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.JiuGuanAdapter;
import com.peltalio.adapter.SurveyAdapter;
import com.peltalio.base.BaseFragment;
import com.peltalio.base.BaseInterface;
import com.peltalio.fragment.LunJiuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日调查
 *
 */
public class SurveyActivity extends BaseFragment implements BaseInterface{
	
	private LunJiuActivity act;
	private ListView textlist;
	/**
	 * This field is kept across view rebuilds, unlike the local strs in initViews, so it is
	 * cleared before each fill.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * xlist is a plain ListView here, holding the repeated headlines.
	 */
	private ListView xlist;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_survey, null);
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
		textlist = (ListView) act.findViewById(R.id.view_survey_textlist);
		xlist = (ListView) act.findViewById(R.id.view_survey_list);
		// strs is a local, so each build starts with exactly three titles.
		List<String> strs = new ArrayList<String>();
		strs.add("宁波保税区进口葡萄酒业调研分析《宁波经济丛刊》");
		strs.add("2015-2020年中国半干苹果酒礼盒行业专项调研及投资价值预测报告");
		strs.add("张裕葡萄酒重金布局海外市场 进口酒事业受困渠道《人民日报》");
		SurveyAdapter adapter02 = new SurveyAdapter(strs, act);
		textlist.setAdapter(adapter02);
		
		// Three copies of one headline fill the second list, emptied first for a rebuilt view.
		list.clear();
		for (int i = 0; i < 3; i++) {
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
		
	}

}
