/*
 * Loads the user's coupons into a list when the fragment's view is built. onCreateView inflates
 * the layout and binds the list and hint views before firing the request, so both exist when the
 * asynchronous callback uses them. The userid saved in the "test" preferences is posted to the
 * coupons endpoint. A JSON array reply is mapped to CouponsBean objects and wrapped in a
 * CouponsAdapter, while an empty list or a failed request shows the hint layout.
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
import com.peltalio.adapter.CouponsAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.CouponsBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

public class CouponsFragment extends Fragment {
	private ListView couponsLv;
	private List<CouponsBean> listCoupons;
	private CouponsAdapter adapter;
	private LinearLayout ll_tishi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.coupons_fragment, container, false);
		initViews(v);
		initDatas();
		return v;
	}

	private void initViews(View v) {
		ll_tishi = (LinearLayout) v.findViewById(R.id.ll_tishi);
		couponsLv = (ListView) v.findViewById(R.id.coupons_list);

	}

	private void initDatas() {

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		// A missing userid is sent as an empty string, not skipped.
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		BaseActivity.httpRequest(HttpConstant.COUPONS_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {

					// A reply that is not a JSON array throws here; the exception is only printed,
					// so the list gets no adapter and the hint is not shown.
					JSONArray jo = new JSONArray(response.result);
					Log.i("info", "result===" + response.result);
					
					listCoupons = jsonUtil.getObjects(jo.toString(), CouponsBean.class);

					// Only the empty case changes the hint. With one or more coupons it keeps
					// whatever visibility the layout gives it.
					if (listCoupons.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					}
					
					adapter = new CouponsAdapter(listCoupons, getActivity());

					couponsLv.setAdapter(adapter);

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
