/*
 * Loads the user's order list from the server and shows it in a list, with a hint panel when the
 * list is empty. onCreate builds the views, then initDatas posts a request. Its callback parses
 * the JSON array, sets the hint's visibility and attaches a new adapter. The back button finishes
 * the activity through onClick.
 */
package com.peltalio.mycenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.AllOrderAdapter;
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
 * 项目名:PeltaLio 类名：AllOrderActivity.java
 * 
 */
public class AllOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private ListView listview;
	/**
	 * Null until the first successful response; replaced with the parsed list each time the
	 * callback runs.
	 */
	private List<OrderBean> orderBeans;
	private LinearLayout ll_tishi;
	AllOrderAdapter orderAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		initViews();
		initDatas();
		initViewOpers();
	}

	/**
	 * 初始化View视图
	 */
	private void initViews() {
		back = imageViewById(R.id.back);
		listview = (ListView) findViewById(R.id.lv_main);
		ll_tishi=linearById(R.id.ll_tishi);
		back.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// The user id comes from the private preferences file named test; state and orderfrom are
		// sent as fixed filter values.
		SharedPreferences mySharedPreferences = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		RequestParams queryList = new RequestParams();
		queryList.addBodyParameter("userid",
				mySharedPreferences.getString("userid", ""));
		queryList.addBodyParameter("state", "-1");
		queryList.addBodyParameter("orderfrom", "3");
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.ORDER_LIST, queryList,

				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress dialog is closed before parsing, so a parse error cannot
						// leave it open; such an error is only printed.
						ProgressDialogUtils.cancelDialog();
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							orderBeans = jsonUtil.getObjects(jo.toString(),OrderBean.class);
							// Example: an empty array [] gives size 0, so the hint panel shows
							// above an empty list; one or more orders hide it.
							if(orderBeans.size()<1){
								ll_tishi.setVisibility(View.VISIBLE);
							}else{
								ll_tishi.setVisibility(View.GONE);
							}
							orderAdapter = new AllOrderAdapter(orderBeans,
									AllOrderActivity.this);
							listview.setAdapter(orderAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure only the dialog closes and the message is logged; the hint
						// stays as the layout defines it.
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + msg);
					}
				});
	}

	/**
	 * 初始化ViwOper操作事件
	*/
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
