/*
 * Lists the stores the server returns for the "flag" extra and lets the user narrow them by
 * category from a drop-down popup. dianPuBeans keeps the last full result, and list holds what is
 * displayed. adapterlist is bound to list, which is only changed in place and is always followed
 * by notifyDataSetChanged. Categories are cached in fenLeiBeans, which loadClass fills and the
 * left popup's adapter reads. A top pull reloads the stores, a bottom pull only stops the spinner,
 * and tapping a row opens StoreListActivity for that store.
 */
package com.peltalio.shichang;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.ListViewAdapter;
import com.peltalio.adapter.ListViewAdapter2;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.DianPuBean;
import com.peltalio.bean.FenLeiBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HuodongActivity extends BaseActivity implements View.OnClickListener ,SwipyRefreshLayout.OnRefreshListener{
	private TextView title;
	private ImageView back;
	private Button viewleft, viewMid,viewRight;

	private PopupWindow popupwindowLeft;
	private PopupWindow popupwindowMid;
	private PopupWindow popupwindowRight;
	private LinearLayout llLoad;
	private ListView lv;
	private ListViewAdapter adapter;
	private ListViewAdapter2 adapterlist;
	/**
	 * dianPuBeans starts as an empty list so the "All" and category actions can run before the
	 * first response arrives. list itself is created in initView.
	 */
	private List<DianPuBean> dianPuBeans = new ArrayList<DianPuBean>(), list ;
	/**
	 * Category cache shared by loadClass and the left popup's adapter.
	 */
	private List<FenLeiBean> fenLeiBeans;
	private ImageView imgLoad ;
	private LinearLayout ll_tishi;
	private List<DianPuBean> dianPuList;
	private SwipyRefreshLayout mSwipyRefreshLayout;
	
	/**
	 * Option codes passed from the two refresh callbacks to dataOption.
	 */
	private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_quick_entry);
		// initView must run first because it creates list and adapterlist, which the success
		// callback of initDatas fills.
		initView();
		initDatas(0);
		initViewOpers();
	}

	private void initView() {
		back = imageViewById(R.id.back);
		title = textViewById(R.id.title_tv);
		title.setText(getIntent().getStringExtra("title"));
		llLoad = linearById(R.id.ll_load);
		ll_tishi = linearById(R.id.ll_tishi);
		imgLoad = imageViewById(R.id.img_load);

		viewleft = buttonById(R.id.view_left);
		viewMid = buttonById(R.id.view_mid);
		viewRight = buttonById(R.id.view_right);
		back.setOnClickListener(this);
		
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.main_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(0);

        mSwipyRefreshLayout.setOnRefreshListener(this);
		
		lv = (ListView) findViewById(R.id.lv);
		fenLeiBeans = new ArrayList<FenLeiBean>();
		list = new ArrayList<DianPuBean>();
		adapterlist = new ListViewAdapter2(list, this);
		lv.setAdapter(adapterlist);
	}

	/**
	 * type 0 marks the first load and shows a blocking progress dialog; a pull refresh passes 1
	 * and relies on the swipe spinner instead. Both callbacks cancel the dialog whatever the type.
	 */
	public void initDatas(int type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("typeid", getIntent().getStringExtra("flag"));
		if(type == 0){
			ProgressDialogUtils.showProgressDialog(this, "加载中...");
		}
		httpRequest(HttpConstant.HUODONG_DIANPU, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONArray jo = new JSONArray(responseInfo.result);
					dianPuBeans = jsonUtil.getObjects(jo.toString(),
							DianPuBean.class);
					// Replacing list with the whole new result also drops any category filter
					// chosen earlier.
					list.clear();
					list.addAll(dianPuBeans);
					if(list.size() < 1){
						// The hint shows only when the server returns no stores.
						ll_tishi.setVisibility(View.VISIBLE);
					}else{
						ll_tishi.setVisibility(View.GONE);
					}
					mSwipyRefreshLayout.setRefreshing(false);
					adapterlist.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// On a parse error only the spinner is stopped, so the shown list and the hint
					// keep their previous state.
					mSwipyRefreshLayout.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + message);
				// The shown list is left as it was, and stopping the spinner lets the user pull
				// again.
				mSwipyRefreshLayout.setRefreshing(false);
				toastS("网络请求错误，请检查网络后重新运行");
			}
		});
	}

	private void initViewOpers() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HuodongActivity.this,
						StoreListActivity.class);
				// 使用当前显示（可能已筛选）的列表
				intent.putExtra("storeid", list.get(position).getId());
				intent.putExtra("cusname", list.get(position).getName());
				intent.putExtra("flag", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.view_left:
			// Each open builds a new popup and content view, then shows it below the tapped
			// button, one pixel lower. A tap while the popup is showing closes it instead.
			if ((popupwindowLeft == null) || (!popupwindowLeft.isShowing())) {
				initmPopupWindowViewLeft();
				popupwindowLeft.showAsDropDown(v, 0, 1);
			} else {
				popupwindowLeft.dismiss();
			}
			break;
		case R.id.view_mid:
			if ((popupwindowMid == null) || (!popupwindowMid.isShowing())) {
				initmPopupWindowViewMid();
				popupwindowMid.showAsDropDown(v, 0, 1);
			} else {
				popupwindowMid.dismiss();
			}
			break;
		case R.id.view_right:
			if ((popupwindowRight == null)
					|| (!popupwindowRight.isShowing())) {
				initmPopupWindowViewRight();
				popupwindowRight.showAsDropDown(v, 0, 1); // 设置pop出现的位置
			} else {
				popupwindowRight.dismiss();
			}
			break;
		}
	}

	/**
	 * 加载分类
	 */
	public void loadClass() {
		RequestParams params = new RequestParams();
		httpRequest(HttpConstant.FENLEI, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jo = new JSONArray(responseInfo.result);
					// The contents are replaced in place rather than by reassigning the field,
					// because the left popup's adapter was built on this same list object.
					fenLeiBeans.clear();
					fenLeiBeans.addAll(jsonUtil.getObjects(jo.toString(), FenLeiBean.class));
					// adapter stays null until the left popup has been built once. Notifying it
					// redraws the categories if the popup was opened before the reply came.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				// On failure the cache stays empty, so the next opening of the left popup requests
				// the categories again.
				Log.i("info", "error = " + message);
			}
		});
	}

	public void initmPopupWindowViewLeft() {
		// Categories are fetched only while the cached list is empty. The adapter below is built
		// on the same list, which loadClass fills when they arrive.
		if (fenLeiBeans.size() < 1) {
			loadClass();
		}
		// // 获取自定义布局的视图
		View customView = LayoutInflater.from(this).inflate(
				R.layout.popview_item_left, null);
		popupwindowLeft = new PopupWindow(customView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// // 设置动画效果
		popupwindowLeft.setAnimationStyle(R.style.PopupWindowAnimation);
		popupwindowLeft.setFocusable(true);
		ListView listView = (ListView) customView.findViewById(R.id.fenlei_list);
		LinearLayout all = (LinearLayout) customView.findViewById(R.id.item_all_ll);
		all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "All" restores the full last result, none if no load has succeeded yet.
				list.clear();
				list.addAll(dianPuBeans);
				adapterlist.notifyDataSetChanged();
				popupwindowLeft.dismiss();
			}
		});
		// A new adapter is made on each open and replaces the field that loadClass notifies.
		adapter = new ListViewAdapter(fenLeiBeans, HuodongActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, if the last result holds five stores and two of them share the
				// chosen category's owntype, list ends with those two in their original order.
				list.clear();
				for (int i = 0; i < dianPuBeans.size(); i++) {
					if(dianPuBeans.get(i).getOwntype().equals(fenLeiBeans.get(position).getOwntype())){
						list.add(dianPuBeans.get(i));
					} 
				}
				adapterlist.notifyDataSetChanged();
				popupwindowLeft.dismiss();
			}
		});
		
		
		// A touch that reaches the root view, rather than a child that consumes it, closes the
		// popup and clears the field, so the next button tap rebuilds it. Returning false leaves
		// the event unconsumed.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((popupwindowLeft != null)
						&& (popupwindowLeft.isShowing())) {
					popupwindowLeft.dismiss();
					popupwindowLeft = null;
				}
				return false;
			}
		});
	}

	public void initmPopupWindowViewMid() {
		// // 获取自定义布局的视图
		View customView = getLayoutInflater().inflate(R.layout.popview_item_mid,
				null, false);
		// // 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupwindowMid = new PopupWindow(customView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// // 设置动画效果
		popupwindowMid.setAnimationStyle(R.style.PopupWindowAnimation);
		// This popup gets no content handlers, only the touch-to-close behaviour below.
		popupwindowMid.setFocusable(true);
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((popupwindowMid != null)
						&& (popupwindowMid.isShowing())) {
					popupwindowMid.dismiss();
					popupwindowMid = null;
				}
				return false;
			}
		});
	}

	public void initmPopupWindowViewRight() {
		// // 自定义布局
		View customView = LayoutInflater.from(this).inflate(
				R.layout.popview_item_right, null);
		// // 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupwindowRight = new PopupWindow(customView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// // 设置动画效果
		popupwindowRight.setAnimationStyle(R.style.PopupWindowAnimation);
		// Like the middle popup, this one gets only the touch-to-close behaviour.
		popupwindowRight.setFocusable(true);
		customView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((popupwindowRight != null)
						&& (popupwindowRight.isShowing())) {
					popupwindowRight.dismiss();
					popupwindowRight = null;
				}
				return false;
			}
		});
	}

	@Override
	public void onRefresh(int index) {
		Log.d("index", "onRefresh - index :" + index);
		// A top pull reloads with type 1, so no progress dialog appears over the swipe spinner.
		dataOption(TOP_REFRESH);
	}

	@Override
	public void onLoad(int index) {
		Log.d("index", "onLoad - index :" + index);
		dataOption(BOTTOM_REFRESH);
	}

	private void dataOption(int option) {
		switch (option) {
		case TOP_REFRESH:
			initDatas(1);
			break;
		case BOTTOM_REFRESH:
			// There is no paging, so a bottom pull only stops the spinner.
			mSwipyRefreshLayout.setRefreshing(false);
			break;

		default:
			break;
		}
	}
}
