/*
 * Loads the stored user's FenXiaoEarnings records from the FENXIAO_EARNINGS endpoint and shows
 * them in a list. onCreateView inflates fenxiao_fragment and binds the views before starting the
 * request, so the callback finds them. The view is returned at once while the request is still
 * running. On success the JSON array reply becomes a list wrapped in FenxiaoEarningsAdapter, and
 * an empty list or a network failure makes the ll_tishi hint visible. No progress dialog is shown
 * while loading.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.FenxiaoEarningsAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.FenXiaoEarnings;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

public class FenxiaoFragment extends Fragment {
	private ListView earningsLv;
	private List<FenXiaoEarnings> listEarnings;
	private FenxiaoEarningsAdapter adapter;
	private LinearLayout ll_tishi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fenxiao_fragment, container, false);
		initViews(v);
		initDatas();
		return v;
	}

	private void initViews(View v) {
		ll_tishi = (LinearLayout) v.findViewById(R.id.ll_tishi);
		earningsLv = (ListView) v.findViewById(R.id.fenxiao_list);

	}

	private void initDatas() {

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		// The userid comes from the host activity's "test" preferences; an unset value is posted
		// as an empty string.
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		BaseActivity.httpRequest(HttpConstant.FENXIAO_EARNINGS, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {

					// Only a JSON array is accepted; anything else throws, is printed and leaves
					// the list without an adapter.
					JSONArray jo = new JSONArray(response.result);
					Log.i("info", "result===" + response.result);
					
					listEarnings = jsonUtil.getObjects(jo.toString(), FenXiaoEarnings.class);

					// The hint is made visible for zero records but never hidden here, so its
					// visibility with rows comes from the layout.
					if (listEarnings.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					}
					
					adapter = new FenxiaoEarningsAdapter(listEarnings, getActivity());

					earningsLv.setAdapter(adapter);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("info", "error = " + msg);
				ll_tishi.setVisibility(View.VISIBLE);
			}
		});
	}

}
