/*
 * Displays the act_store_details layout and adds no behavior beyond what BaseActivity provides.
 */
package com.peltalio.goods;

import android.os.Bundle;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;

public class StoreDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_store_details);
	}

}
