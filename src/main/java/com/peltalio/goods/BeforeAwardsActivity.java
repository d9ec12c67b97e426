/*
 * Shows a list of ZJBean records fetched from HttpConstant.BEFORE_AWARDS with an empty request
 * body. onCreate inflates the layout, looks up the views, starts the request and then wires the
 * back button. The response callback uses awardsLv and ll_tishi, so initViews must run before
 * initDatas. A progress dialog covers the request and is dismissed on both success and failure,
 * and parse errors are only printed.
 */
package com.peltalio.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.ZJAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.ZJBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

public class BeforeAwardsActivity extends BaseActivity {

	private LinearLayout ll_tishi;
	private ZJAdapter adapter;
	private List<ZJBean> listData;
	private ImageView back;
	private ListView awardsLv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_before_awards);
		initViews();
		initDatas();
		initViewOpers();
	}

	private void initViews() {
		back = imageViewById(R.id.back);
		ll_tishi = linearById(R.id.ll_tishi);
		awardsLv = (ListView) findViewById(R.id.awards_lv);
	}

	private void initDatas() {
		RequestParams params = new RequestParams();
		ProgressDialogUtils.setProgressMsg(BeforeAwardsActivity.this, "加载中...");
		BaseActivity.httpRequest(HttpConstant.BEFORE_AWARDS, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONArray jo = new JSONArray(responseInfo.result);
					Log.i("info", "result====" + jo.toString());

					// A zero-length array shows ll_tishi and one or more entries hide it; the
					// adapter is still built in both cases, so an empty response leaves an empty
					// list under the visible ll_tishi.
					if (jo.length() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					} else {
						ll_tishi.setVisibility(View.GONE);
					}

					// The array is turned back into text because jsonUtil.getObjects takes a
					// string; each success replaces listData and the adapter instead of adding to
					// them.
					listData = jsonUtil.getObjects(jo.toString(), ZJBean.class);

					adapter = new ZJAdapter(listData, BeforeAwardsActivity.this);
					awardsLv.setAdapter(adapter);
				} catch (Exception e) {
					// A malformed body fails in the JSONArray constructor before ll_tishi is
					// touched, so the views keep whatever state they had.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + message);
			}
		});
	}

	private void initViewOpers() {
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
