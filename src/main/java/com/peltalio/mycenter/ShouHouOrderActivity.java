/*
 * Two-tab list of the user's orders. initDatas posts the stored userid, a state and a fixed
 * orderfrom to ORDER_LIST, maps the JSON array to OrderBean objects and sets a new adapter. It
 * picks SubmitShouhouAdapter for state "4" and ShouhouOrderAdapter for any other state. onCreate
 * loads "4"; the tabs recolor their labels and reload with "4" or "5".
 */
package com.peltalio.mycenter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.ShouhouOrderAdapter;
import com.peltalio.adapter.SubmitShouhouAdapter;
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
 * 退换货/售后: 可申请售后 (已完成的订单, state 4) 与 售后记录 (state 5)
 * 
 */
public class ShouHouOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private TextView applyTab;
	private TextView recordTab;
	private ListView listview;
	private LinearLayout ll_tishi;
	/**
	 * Replaced on each load, and the new list goes straight into a new adapter.
	 */
	private List<OrderBean> orderBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouhuo_order);
		initViews();
		initDatas("4");
		initViewOpers();
	}

	private void initViews() {
		back = imageViewById(R.id.back);
		applyTab = textViewById(R.id.shouhou_tab_apply);
		recordTab = textViewById(R.id.shouhou_tab_record);
		listview = (ListView) findViewById(R.id.lv_main);
		ll_tishi = linearById(R.id.ll_tishi);
	}

	/**
	 * 按订单状态加载：4 已完成(可申请售后)，5 售后中(售后记录)
	 */
	private void initDatas(final String state) {
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", preferences.getString("userid", ""));
		params.addBodyParameter("state", state);
		params.addBodyParameter("orderfrom", "3");//订单来源
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.ORDER_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					// Parsing as a JSONArray first sends a reply that is not an array to the catch
					// before any mapping.
					orderBeans = jsonUtil.getObjects(jsonArray.toString(), OrderBean.class);
					// An empty list still gets an adapter, so old rows are cleared while the hint
					// shows.
					if (orderBeans.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					} else {
						ll_tishi.setVisibility(View.GONE);
					}
					if (state.equals("4")) {
						listview.setAdapter(new SubmitShouhouAdapter(orderBeans, ShouHouOrderActivity.this));
					} else {
						listview.setAdapter(new ShouhouOrderAdapter(orderBeans, ShouHouOrderActivity.this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + errorMsg);
				// The adapter is not replaced on failure, so rows from the earlier load stay under
				// the hint.
				ll_tishi.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initViewOpers() {
		back.setOnClickListener(this);
		applyTab.setOnClickListener(this);
		recordTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.shouhou_tab_apply:
			// The active tab is drawn red and the other dark grey; the colors are set before the
			// reload finishes.
			applyTab.setTextColor(Color.parseColor("#e4393c"));
			recordTab.setTextColor(Color.parseColor("#333333"));
			initDatas("4");
			break;
		case R.id.shouhou_tab_record:
			applyTab.setTextColor(Color.parseColor("#333333"));
			recordTab.setTextColor(Color.parseColor("#e4393c"));
			initDatas("5");
			break;

		default:
			break;
		}
	}
}
