/*
 * Shows the user's orders that await receipt. On create it posts the stored userid with state 2
 * and order source 3 to the order list endpoint, parses the JSON array reply into OrderBean
 * objects and binds them to the list through a new adapter. The hint layout is shown when the list
 * is empty or the request fails, and hidden otherwise. The back image finishes the activity
 * through the activity's own onClick.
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
import com.peltalio.adapter.WaitGetGoodsOrderAdapter;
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
 * 待收货
 * 
 */
public class WaitGetGoodsOrderActivity extends BaseActivity implements View.OnClickListener {

	private List<OrderBean> orderBeans;
	private ListView listview;
	private LinearLayout ll_tishi;
	private ImageView back;
	private TextView title;
	/**
	 * Static, so one adapter reference is shared by every instance of this activity and is
	 * replaced on each successful load.
	 */
	public static WaitGetGoodsOrderAdapter orderAdapter;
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
		title.setText("待收货");
		back.setOnClickListener(this);
	}

	private void initDatas() {
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		// A missing userid is sent as an empty string rather than being left out.
		params.addBodyParameter("userid", preferences.getString("userid", ""));
		Log.i("info", "userid===" + preferences.getString("userid", ""));
		params.addBodyParameter("state", "2");//订单状态,2:待收货
		params.addBodyParameter("orderfrom", "3");//订单来源
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.ORDER_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					
					// Parsing as a JSONArray first makes a reply that is not an array throw here,
					// so the catch logs it and leaves the list and the hint unchanged; the array
					// is then serialized again for jsonUtil.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					orderBeans = jsonUtil.getObjects(jsonArray.toString(), OrderBean.class);
					// For example, a reply of [] gives an empty list, so the hint shows while an
					// adapter over zero rows is still set.
					if (orderBeans.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					}else{
						ll_tishi.setVisibility(View.GONE);
					}
					orderAdapter = new WaitGetGoodsOrderAdapter(orderBeans, WaitGetGoodsOrderActivity.this);
					listview.setAdapter(orderAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + errorMsg);
				ll_tishi.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initViewOpers() {
		
		
	}

	@Override
	public void onClick(View v) {
		// Only the back id is handled; any other click reaches the empty default.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
