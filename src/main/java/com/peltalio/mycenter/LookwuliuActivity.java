/*
 * Shows the logistics records for one order, whose number arrives in the "orderno" intent extra.
 * onCreate binds views and displays that number, then initData posts it to the logistics endpoint.
 * The reply, a JSON array, is parsed into WuLiuBean entries that feed two list adapters; the back
 * button closes the screen.
 */
package com.peltalio.mycenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.WuliuAdapter;
import com.peltalio.adapter.WuliuAdapter2;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.WuLiuBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 物流列表
 * */
public class LookwuliuActivity extends BaseActivity {

	private ListView wuliuList;
	private ListView wuliuList2;
	private WuliuAdapter adapter;
	private WuliuAdapter2 adapter2;
	private ImageView back;
	private List<WuLiuBean> listData;
	private List<WuLiuBean> listDatas;
	private TextView name;
	private TextView orderno;
	private LinearLayout ll_tishi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wuliu);
		initView();
		initData();
		initViewOpers();
	}

	private void initView() {
		back = imageViewById(R.id.back);
		ll_tishi = linearById(R.id.ll_tishi);
		wuliuList = (ListView) findViewById(R.id.wuliu_list1);
		wuliuList2 = (ListView) findViewById(R.id.wuliu_list2);
		orderno = textViewById(R.id.wuliu_orderno_tv);
		name = textViewById(R.id.wuliu_name_tv);
		// getExtras() returns null when the intent carries no extras, so this line and initData
		// throw unless "orderno" was supplied.
		orderno.setText(getIntent().getExtras().getString("orderno"));
		listData = new ArrayList<WuLiuBean>();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderno", getIntent().getExtras().getString("orderno"));
		Log.i("info", "orderno===="+getIntent().getExtras().getString("orderno"));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.WULIU_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ProgressDialogUtils.cancelDialog();
						try {
							// The reply must be a top-level JSON array; an object or malformed
							// text lands in the catch and leaves both lists without adapters.
							JSONArray jo = new JSONArray(arg0.result);
							Log.i("info", "result===" + arg0.result);
							listDatas = jsonUtil.getObjects(jo.toString(),WuLiuBean.class);
							// An empty array shows the ll_tishi hint; otherwise the name comes
							// from the first entry's applyname, or is blank when that is null or
							// empty.
							if(listDatas.size()<1){
								ll_tishi.setVisibility(View.VISIBLE);
							}else{
								ll_tishi.setVisibility(View.GONE);
								if (listDatas.get(0).getApplyname() != null&& !listDatas.get(0).getApplyname().equals("")) {
									name.setText(listDatas.get(0).getApplyname());
								} else {
									name.setText("");
								}
							}
							// Both adapters wrap the same list object, and they are set even when
							// it is empty.
							adapter = new WuliuAdapter(listDatas,LookwuliuActivity.this);
							adapter2 = new WuliuAdapter2(listDatas,LookwuliuActivity.this);
							wuliuList.setAdapter(adapter);
							wuliuList2.setAdapter(adapter2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failure only logs; no adapters are set and the hint keeps whatever
						// visibility the layout gives it.
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
					}
				});
	}

	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
