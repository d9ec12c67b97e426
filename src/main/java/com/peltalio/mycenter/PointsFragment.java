/*
 * Shows the current user's points history as a list. When the view is created, initDatas posts the
 * stored user id to the points endpoint. The response must be a JSON array, which is turned into
 * PointsBean items and given to a PointsAdapter on the ListView. The hint layout becomes visible
 * both when the array is empty and when the request fails, so it serves as both the empty notice
 * and the error notice.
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
import com.peltalio.adapter.PointsAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.PointsBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

/**
 * 积分明细
 */
public class PointsFragment extends Fragment{

    private ListView pointsLv;
    private List<PointsBean> listPoints;
    private PointsAdapter adapter;
    private LinearLayout ll_tishi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.points_fragment, container, false);
        initViews(view);
        // initViews must run first because the request callbacks write to the list and hint views
        // it looks up.
        initDatas();

        return view;
    }

    private void initViews(View view){
        ll_tishi = (LinearLayout) view.findViewById(R.id.ll_tishi);
        pointsLv = (ListView) view.findViewById(R.id.points_list);
    }

    private void initDatas() {
        SharedPreferences sp = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", sp.getString("userid", ""));
        // The request goes through the static helper on BaseActivity; no progress dialog is opened
        // or closed in this fragment.
        BaseActivity.httpRequest(HttpConstant.POINTS_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Parsing as a JSONArray first means a body that is not an array throws and is
                    // only printed, which leaves the list without an adapter and the hint hidden.
                    JSONArray jo = new JSONArray(responseInfo.result);
                    Log.i("info", "result==="+responseInfo.result+"");
                    listPoints = jsonUtil.getObjects(jo.toString(), PointsBean.class);
                    // An empty array shows the hint, e.g. "[]" gives zero items, but the adapter
                    // is still set below.
                    if(listPoints.size()<1){
                        ll_tishi.setVisibility(View.VISIBLE);
                    }
                    adapter = new PointsAdapter(listPoints, getActivity());
                    pointsLv.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("info", "error = " + arg1);
                ll_tishi.setVisibility(View.VISIBLE);
            }
        });
    }
}
