/*
 * Lists the user's orders awaiting payment. It sends the stored userid with state 1 and order
 * source 3 to the order list endpoint, maps the JSON array reply to OrderBean objects and sets a
 * new WaitPayOrderAdapter on the list. The hint layout becomes visible for an empty result or a
 * failed request. Back finishes the screen through the activity's onClick.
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
import com.peltalio.adapter.WaitPayOrderAdapter;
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
 * 待付款
 * 
 */
public class WaitPayOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static field, shared across instances of this activity and overwritten each time a load
	 * succeeds.
	 */
	public static WaitPayOrderAdapter orderAdapter;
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
		ll_tishi = linearById(R.id.ll_tishi);
		title = textViewById(R.id.title_tv);
		title.setText("待付款");
		back.setOnClickListener(this);
	}

	private void initDatas() {
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		// With no stored userid, an empty string is posted.
		params.addBodyParameter("userid", preferences.getString("userid", ""));
		params.addBodyParameter("state", "1");//订单状态,1:待付款
		params.addBodyParameter("orderfrom", "3");//订单来源
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.ORDER_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					
					// A reply that is not a JSON array throws here; the catch only prints the
					// stack trace, so no adapter is set and the hint keeps its earlier visibility.
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					orderBeans = jsonUtil.getObjects(jsonArray.toString(), OrderBean.class);
					// Zero orders, such as a reply of [], show the hint; one or more hide it.
					if (orderBeans.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					}else{
						ll_tishi.setVisibility(View.GONE);
					}
					orderAdapter = new WaitPayOrderAdapter(orderBeans, WaitPayOrderActivity.this);
					listview.setAdapter(orderAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				// A failed request closes the dialog and shows the hint, so the screen reads as
				// empty instead of loading forever.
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
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
