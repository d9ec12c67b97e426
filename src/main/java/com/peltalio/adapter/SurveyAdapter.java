/*
 * Reuses JiuGuanAdapter's string rows, swapping in only the item_survey layout and its
 * item_survey_text view.
 */
package com.peltalio.adapter;

import com.peltalio.R;
import com.peltalio.fragment.LunJiuActivity;

import java.util.List;

/**
 * 每日调查报告标题列表: one report title per row.
 */
public class SurveyAdapter extends JiuGuanAdapter {

	public SurveyAdapter(List<String> list, LunJiuActivity act) {
		super(list, act, R.layout.item_survey, R.id.item_survey_text);
	}

}
