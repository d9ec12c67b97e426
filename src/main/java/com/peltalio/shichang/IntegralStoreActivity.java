/*
 * Fetches a goods list from the server once in onCreate and shows it in a list view. initView
 * finds the back button and the list, initDatas sends the request, and initViewOpers makes the
 * back button finish the activity.
 */
package com.peltalio.shichang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.IntegralAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.GoodsBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

public class IntegralStoreActivity extends BaseActivity {
	private ListView integralList;
	private ImageView back;
	private List<GoodsBean> listData;
	private IntegralAdapter goodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		initView();
		initDatas();
		initViewOpers();
	}

	private void initView() {
		back = imageViewById(R.id.back);
		integralList = (ListView) findViewById(R.id.lv_goods);
	}

	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initDatas() {
		RequestParams params = new RequestParams();
		// The request carries no parameters. On success the JSON array is parsed into GoodsBean
		// items, and a new IntegralAdapter over them is set on the list. A parse error or a
		// network failure is only logged, which leaves the list without an adapter and therefore
		// empty.
		httpRequest(HttpConstant.INTEGRAL_STORE, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							listData = jsonUtil.getObjects(jo.toString(),
									GoodsBean.class);
							goodsAdapter = new IntegralAdapter(listData,
									IntegralStoreActivity.this);
							integralList.setAdapter(goodsAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						Log.i("info", "error = " + message);
					}
				});
	}
}
