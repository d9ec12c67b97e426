/*
 * Shows evaluations for one goods item, filtered by a starlevel value, with four tabs that each
 * query the server again. The cusid and goodsid strings come from the launching Intent's extras
 * and go with every request, together with the starlevel flag. onCreate loads with flag "4", the
 * same flag the quanbu tab sends. Each tab click makes its own tv_ indicator visible and its text_
 * label red, resets the other three, and sends a fresh PINGJIA_LIST request whose parsed result
 * becomes a new adapter.
 */
package com.peltalio.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.EvaluateAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.EvaluateList;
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
 * The activity is the single click listener for the back icon and all four tab layouts, and
 * onClick picks the action by view id.
 */
public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener {

	private ListView listview;
	private ImageView back;
	private TextView tv_1, tv_2, tv_3, tv_4;
	private TextView text_1, text_2, text_3, text_4;
	private LinearLayout quanbu, haoping, zhongping, chaping;
	/**
	 * initViews gives this an empty list so the tab handlers can call clear before any response
	 * has arrived; each successful response then replaces it with the parsed list.
	 */
	private List<EvaluateList> listData;
	private EvaluateAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_goods_evaluate);
		initViews();
		initDatas("4");
		initViewOpers();
	}

	private void initViews() {
		listData = new ArrayList<EvaluateList>();
		
		back = imageViewById(R.id.back);
		tv_1 = textViewById(R.id.tv_1);
		tv_2 = textViewById(R.id.tv_2);
		tv_3 = textViewById(R.id.tv_3);
		tv_4 = textViewById(R.id.tv_4);
		text_1 = textViewById(R.id.text_1);
		text_2 = textViewById(R.id.text_2);
		text_3 = textViewById(R.id.text_3);
		text_4 = textViewById(R.id.text_4);
		
		quanbu = linearById(R.id.pingjia_quanbu_ll);
		haoping = linearById(R.id.pingjia_haoping_ll);
		zhongping = linearById(R.id.pingjia_zhongping_ll);
		chaping = linearById(R.id.pingjia_chaping_ll);
		
		listview = (ListView) findViewById(R.id.pingjia_list_lv);

		back.setOnClickListener(this);
		quanbu.setOnClickListener(this);
		haoping.setOnClickListener(this);
		zhongping.setOnClickListener(this);
		chaping.setOnClickListener(this);
	}

	private void initDatas(String flag) {
		RequestParams params = new RequestParams();
		// Both ids are read from the Intent on every call, so each tab reload uses the cusid and
		// goodsid the activity was started with.
		params.addBodyParameter("cusid", getIntent().getStringExtra("cusid"));
		params.addBodyParameter("goodsid", getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("starlevel", flag);

		ProgressDialogUtils.setProgressMsg(GoodsEvaluateActivity.this, "加载中...");
		BaseActivity.httpRequest(HttpConstant.PINGJIA_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONArray jo = new JSONArray(responseInfo.result);
					Log.i("info", "result====" + jo.toString());

					// No empty-state view is toggled here; an empty array simply produces an
					// adapter with no rows. If tabs are clicked quickly, the response that arrives
					// last decides what the list shows.
					listData = jsonUtil.getObjects(jo.toString(), EvaluateList.class);

					adapter = new EvaluateAdapter(listData, GoodsEvaluateActivity.this);
					listview.setAdapter(adapter);

				} catch (Exception e) {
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

	/**
	 * Takes no action, because every click listener is registered in initViews through this
	 * activity's onClick.
	 */
	private void initViewOpers() {

	}

	@Override
	public void onClick(View v) {

		// Clicking the tab that is already selected still sends its request again.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Sends starlevel "4", the value onCreate uses, so selecting this tab restores the initial
		// listing.
		case R.id.pingjia_quanbu_ll:
			tv_1.setVisibility(View.VISIBLE);
			tv_2.setVisibility(View.GONE);
			tv_3.setVisibility(View.GONE);
			tv_4.setVisibility(View.GONE);

			text_1.setTextColor(Color.parseColor("#FF0000"));
			text_2.setTextColor(Color.parseColor("#000000"));
			text_3.setTextColor(Color.parseColor("#000000"));
			text_4.setTextColor(Color.parseColor("#000000"));
			initDatas("4");
			break;
		case R.id.pingjia_haoping_ll:
			tv_1.setVisibility(View.GONE);
			tv_2.setVisibility(View.VISIBLE);
			tv_3.setVisibility(View.GONE);
			tv_4.setVisibility(View.GONE);

			text_1.setTextColor(Color.parseColor("#000000"));
			text_2.setTextColor(Color.parseColor("#FF0000"));
			text_3.setTextColor(Color.parseColor("#000000"));
			text_4.setTextColor(Color.parseColor("#000000"));
			listData.clear();
			// The haoping tab sends starlevel "0", zhongping sends "1" and chaping sends "2".
			initDatas("0");
			break;
		case R.id.pingjia_zhongping_ll:
			tv_1.setVisibility(View.GONE);
			tv_2.setVisibility(View.GONE);
			tv_3.setVisibility(View.VISIBLE);
			tv_4.setVisibility(View.GONE);

			text_1.setTextColor(Color.parseColor("#000000"));
			text_2.setTextColor(Color.parseColor("#000000"));
			text_3.setTextColor(Color.parseColor("#FF0000"));
			text_4.setTextColor(Color.parseColor("#000000"));
			listData.clear();
			initDatas("1");
			break;
		case R.id.pingjia_chaping_ll:
			tv_1.setVisibility(View.GONE);
			tv_2.setVisibility(View.GONE);
			tv_3.setVisibility(View.GONE);
			tv_4.setVisibility(View.VISIBLE);

			text_1.setTextColor(Color.parseColor("#000000"));
			text_2.setTextColor(Color.parseColor("#000000"));
			text_3.setTextColor(Color.parseColor("#000000"));
			text_4.setTextColor(Color.parseColor("#FF0000"));
			listData.clear();
			initDatas("2");
			break;
		default:
			break;
		}

	}

}
