package com.peltalio.adapter;

import com.peltalio.R;
import com.peltalio.fragment.LunJiuActivity;

import java.util.List;

/**
 * 酒友交流群格子: one group name per grid cell.
 */
public class ExchangeAdapter extends JiuGuanAdapter {

	public ExchangeAdapter(List<String> list, LunJiuActivity act) {
		// Same text list as JiuGuanAdapter, drawn with the group cell layout.
		super(list, act, R.layout.item_excahnge, R.id.item_exchange_name);
	}

}
