/*
 * Lists the user's orders awaiting a review. It posts the stored userid with state 3 and order
 * source 3 to the order list endpoint, turns the JSON array reply into OrderBean objects and binds
 * them with a WaitPingJiaOrderAdapter. The hint layout shows for an empty list and hides
 * otherwise. Back finishes the activity through onClick.
 */
package com.peltalio.mycenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.WaitPingJiaOrderAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

/**
 * 
 * 待评价
 * 
 */
public class WaitPingJiaOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * An instance field here, unlike the static adapters in the other two order lists, so each
	 * activity keeps its own.
	 */
	WaitPingJiaOrderAdapter orderAdapter;
	private List<OrderBean> orderBeans;
	private ListView listview;
	private LinearLayout ll_tishi;
	private ImageView back;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		initViews();
		initDatas();
		initViewOpers();
	}

	private void initViews() {
		back = imageViewById(R.id.back);
		listview = (ListView) findViewById(R.id.lv_main);
		title = textViewById(R.id.title_tv);
		ll_tishi = linearById(R.id.ll_tishi);
		title.setText("待评价");
		back.setOnClickListener(this);
	}

	private void initDatas() {
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		// An empty string is posted when no userid is stored.
		params.addBodyParameter("userid", preferences.getString("userid", ""));
		params.addBodyParameter("state", "3");//订单状态,3:待评价
		params.addBodyParameter("orderfrom", "3");//订单来源
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.ORDER_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					
					// A reply that is not an array throws here and only its stack trace is
					// printed, leaving the list without an adapter.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					orderBeans = jsonUtil.getObjects(jsonArray.toString(), OrderBean.class);
					// For example, a reply of [] makes the list empty, so the hint becomes
					// visible.
					if (orderBeans.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					}else{
						ll_tishi.setVisibility(View.GONE);
					}
					orderAdapter = new WaitPingJiaOrderAdapter(orderBeans, WaitPingJiaOrderActivity.this);
					listview.setAdapter(orderAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				// On failure the hint is not made visible; the dialog closes and the error is only
				// logged.
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + errorMsg);
			}
		});
	}

	private void initViewOpers() {
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
