/*
 * Shows the shops for one category, named by the "title" intent extra, and lets the user filter
 * them by shop category and open a shop. onCreate builds the views and then starts two independent
 * async requests: initDatas for shops and loadClass for categories. Their callbacks may finish in
 * either order. Shop results are kept whole in dianPuBeans and copied into list, which is the
 * displayed subset bound to adapterlist. The left popup refills list from dianPuBeans, either by
 * owntype match or in full. Pull-down refresh re-requests shops without the loading animation, and
 * pull-up only stops the spinner.
 */
package com.peltalio.shichang;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QuickEntryActivity extends BaseActivity implements OnClickListener,
		SwipyRefreshLayout.OnRefreshListener{

	private ImageView back;
	private TextView title;
	private LinearLayout llLoad;
	private LinearLayout ll_tishi;
	private ImageView imgLoad;
	
	private ListView lv;
	
	/**
	 * Categories from loadClass. They are replaced in place, so an adapter built over this list in
	 * the left popup shows results that arrive later.
	 */
	private List<FenLeiBean> fenLeiBeans;
	/**
	 * Full shop set from the last successful shop response. It is null until then, and the filters
	 * read from it so that "all" can restore every shop.
	 */
	private List<DianPuBean> dianPuBeans;

	private Button viewleft;
	private Button viewMid;
	private Button viewRight;
	
	/**
	 * Each popup is rebuilt every time it opens, and the touch handlers reset these fields to null
	 * after dismissing.
	 */
	private PopupWindow popupwindowLeft;
	private PopupWindow popupwindowMid;
	private PopupWindow popupwindowRight;
	
	private ListViewAdapter adapter;
	private ListViewAdapter2 adapterlist;
	
	private SwipyRefreshLayout mSwipyRefreshLayout;
	
	/**
	 * Shops currently displayed, and the same list object adapterlist holds. It is always cleared
	 * and refilled rather than reassigned, or the adapter would keep showing the old list.
	 */
	private List<DianPuBean> list;
	/**
	 * Codes that onRefresh and onLoad pass to dataOption.
	 */
	private final int TOP_REFRESH = 0X01;
	private final int BOTTOM_REFRESH = 0X02;
	private List<DianPuBean> dianPuList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_quick_entry);
		initView();
		
		// Loading type 0 shows the full-screen loading animation on first entry.
		initDatas(0);
		loadClass();
		initViewOpers();
	}

	private void initView() {
		back = imageViewById(R.id.back);
		title = textViewById(R.id.title_tv);
		// The same extra is sent as the request's category and forwarded to StoreListActivity as
		// "flag".
		title.setText(getIntent().getStringExtra("title"));
		//加载动画
		llLoad = linearById(R.id.ll_load);
		ll_tishi = linearById(R.id.ll_tishi);
		imgLoad = imageViewById(R.id.img_load);
		
		viewleft = buttonById(R.id.view_left);
		viewMid = buttonById(R.id.view_mid);
		viewRight = buttonById(R.id.view_right);
		
		back.setOnClickListener(this);
		
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.main_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(0);
		mSwipyRefreshLayout
				.setOnRefreshListener(this);
		
		lv = (ListView) findViewById(R.id.lv);
		//存放分类的集合
		fenLeiBeans = new ArrayList<FenLeiBean>();
		
		list = new ArrayList<DianPuBean>();
		adapterlist = new ListViewAdapter2(list, this);
		lv.setAdapter(adapterlist);
		
	}
	/**
	 * 请求快捷入口的店铺数据，loadType为0时显示加载动画
	 */
	public void initDatas(int loadType) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("category", getIntent().getStringExtra("title"));
		// Any value other than 0 (refresh passes 1) skips the animation, since the swipe spinner
		// already shows progress.
		if(loadType == 0){
			llLoad.setVisibility(View.VISIBLE);
			((AnimationDrawable) imgLoad.getBackground()).start();
		}
		httpRequest(HttpConstant.KUAIJIE_DIANPU, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				llLoad.setVisibility(View.GONE);
				try {
					// The body must be a JSON array, and only its first element's "customer" array
					// is read. For example, [] yields no shops and shows the hint, while
					// [{"customer":[a,b]},{...}] yields two shops and ignores the second element.
					JSONArray jo = new JSONArray(responseInfo.result);
					if(jo.length()<1){
						ll_tishi.setVisibility(View.VISIBLE);
					}else{
						ll_tishi.setVisibility(View.GONE);
					}
					
					//快捷入口的店铺信息
					
					dianPuBeans = jo.length() < 1 ? new ArrayList<DianPuBean>() : jsonUtil.getObjects(jo.getJSONObject(0).getJSONArray("customer").toString(),
							DianPuBean.class);
					
					// Refilling from the full set also drops any category filter the user had
					// applied.
					list.clear();
					list.addAll(dianPuBeans);
					//停止刷新
					mSwipyRefreshLayout.setRefreshing(false);
					adapterlist.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException exception, String message) {
				// On failure the old list contents stay on screen, while the hint and a toast
				// report the error.
				llLoad.setVisibility(View.GONE);
				ll_tishi.setVisibility(View.VISIBLE);
				Log.i("info", "error = "+message);
				mSwipyRefreshLayout.setRefreshing(false);
				toastS("网络请求错误，请检查网络后重新运行");
			}
		});
	}
	private void initViewOpers(){
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(QuickEntryActivity.this, StoreListActivity.class);
				// Position indexes list, the filtered subset shown, so the tapped row maps to the
				// right shop.
				intent.putExtra("storeid", list.get(position).getId());
				intent.putExtra("cusname", list.get(position).getName());
				intent.putExtra("flag",getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://关闭当前页面
			finish();
			break;
		case R.id.view_left:
			// Toggles the popup: if it is showing, it is dismissed; otherwise a fresh popup is
			// built and dropped below the clicked view, 1 pixel lower.
			if(popupwindowLeft!=null&&popupwindowLeft.isShowing()){
				popupwindowLeft.dismiss();
			}else{
				initmPopupWindowViewLeft();
				popupwindowLeft.showAsDropDown(v, 0, 1);
			}
			break;
		case R.id.view_mid:
			if(popupwindowMid!=null&&popupwindowMid.isShowing()){
				popupwindowMid.dismiss();
			}else{
				initmPopupWindowViewMid();
				popupwindowMid.showAsDropDown(v, 0, 1);
			}
			break;
		case R.id.view_right:
		    if(popupwindowRight!=null&&popupwindowRight.isShowing()){
		    	popupwindowRight.dismiss();
			}else{
				initmPopupWindowViewRight();
				popupwindowRight.showAsDropDown(v, 0, 1);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 加载网络请求店铺分类
	 */
	public void loadClass() {
		RequestParams params = new RequestParams();
		httpRequest(HttpConstant.FENLEI, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jo = new JSONArray(responseInfo.result);
					// The categories are replaced in place so the left popup's adapter keeps the
					// same list. It is notified only if that popup has been built at least once.
					fenLeiBeans.clear();
					fenLeiBeans.addAll(jsonUtil.getObjects(jo.toString(), FenLeiBean.class));
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException exception, String message) {
				// Failure is only logged, and opening the left popup retries while the category
				// list is empty.
				Log.i("info", "error = "+message);
			}
		});
	}
	
	/**
	 * 第一个PopupWindow
	 */
	public void initmPopupWindowViewLeft() {
		// Categories arrive asynchronously, so an empty list triggers another request. loadClass
		// fills fenLeiBeans in place, so the adapter built below shows results arriving later.
		if (fenLeiBeans.size() < 1) {
			// The popup is built right away, and categories arriving later appear through the
			// shared list and the adapter field.
			loadClass();
		}
		View customView = LayoutInflater.from(this).inflate(R.layout.popview_item_left,
				null);
		popupwindowLeft = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 动画效果
		popupwindowLeft.setAnimationStyle(R.style.PopupWindowAnimation);
		// 使能够获取焦点
		popupwindowLeft.setFocusable(true);
		
		final ListView listView = (ListView) customView.findViewById(R.id.fenlei_list);
		LinearLayout all = (LinearLayout) customView.findViewById(R.id.item_all_ll);

		// "All" restores every shop from the last response. The null check covers a tap made
		// before any shop response has arrived.
		all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				list.clear();
				if (dianPuBeans != null)
					list.addAll(dianPuBeans);
				if (list.size() < 1) {
					ll_tishi.setVisibility(View.VISIBLE);
				} else {
					ll_tishi.setVisibility(View.GONE);
				}
				adapterlist.notifyDataSetChanged();
				popupwindowLeft.dismiss();
			}
		});
		
		// The adapter field is replaced on each build, so loadClass notifies the newest popup's
		// list.
		adapter = new ListViewAdapter(fenLeiBeans, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				list.clear();
				try {
					// Keeps shops whose owntype equals the chosen category's owntype. For example,
					// with shop owntypes "1","2","1" and a category of owntype "1", rows 1 and 3
					// remain. A null dianPuBeans or a null owntype throws, and the catch ends the
					// loop with whatever was matched so far.
					for (int i = 0; i < dianPuBeans.size(); i++) {
						if (dianPuBeans.get(i).getOwntype().equals(fenLeiBeans.get(position).getOwntype())) {
							list.add(dianPuBeans.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (list.size() < 1) {
					ll_tishi.setVisibility(View.VISIBLE);
				} else {
					ll_tishi.setVisibility(View.GONE);
				}
				adapterlist.notifyDataSetChanged();
				popupwindowLeft.dismiss();
			
			}
		});
		// Touches that reach the popup's root view dismiss it and reset the field, so the next
		// open rebuilds it. Returning false leaves the event unconsumed.
		customView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowLeft != null && popupwindowLeft.isShowing()) {
					popupwindowLeft.dismiss();
					popupwindowLeft = null;
				}
				return false;
			}
		});
	}

	public void initmPopupWindowViewMid() {
		View customView = getLayoutInflater().inflate(R.layout.popview_item_mid, null,
				false);
		popupwindowMid = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupwindowMid.setAnimationStyle(R.style.PopupWindowAnimation);
		popupwindowMid.setFocusable(true);
		
		LinearLayout juli = (LinearLayout) customView.findViewById(R.id.item_juli_ll);
		LinearLayout xiaoliang = (LinearLayout) customView.findViewById(R.id.item_xiaoliang_ll);
		LinearLayout xinyong = (LinearLayout) customView.findViewById(R.id.item_xinyong_ll);
		
		// Each of the three options in this popup only closes it.
		juli.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindowMid.dismiss();
			}
		});
		
		xiaoliang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindowMid.dismiss();
			}
		});
		
		xinyong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindowMid.dismiss();
			}
		});
		
		// Same dismiss-and-reset-on-touch behavior as the left popup.
		customView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowMid != null && popupwindowMid.isShowing()) {
					popupwindowMid.dismiss();
					popupwindowMid = null;
				}
				return false;
			}
		});
	}

	public void initmPopupWindowViewRight() {
		View customView = LayoutInflater.from(this).inflate(R.layout.popview_item_right,
				null);
		// 创建PopupWindow实例，宽高铺满父布局
		popupwindowRight = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 动画效果
		popupwindowRight.setAnimationStyle(R.style.PopupWindowAnimation);
		popupwindowRight.setFocusable(true);
		
		TextView sureTv = (TextView) customView.findViewById(R.id.item_sure_tv);
		TextView cleanTv = (TextView) customView.findViewById(R.id.item_clean_tv);
		
		// Both the confirm and the clear actions only close the popup.
		sureTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindowRight.dismiss();
			}
		});
		
		cleanTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindowRight.dismiss();
			}
		});
		
		// Same dismiss-and-reset-on-touch behavior as the other popups.
		customView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowRight != null && popupwindowRight.isShowing()) {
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
		// A pull at the top re-requests the shops.
		dataOption(TOP_REFRESH);
	}
	@Override
	public void onLoad(int index) {
		Log.d("index", "onLoad - index :" + index);
		// A pull at the bottom loads nothing more.
		dataOption(BOTTOM_REFRESH);
	}
	/**
	 * Routes the swipe direction codes. Unknown codes are ignored.
	 */
	private void dataOption(int option) {
		switch (option) {
		case TOP_REFRESH:
			//下拉刷新，重新请求店铺数据
			initDatas(1);
			break;
		case BOTTOM_REFRESH:
			//上拉加载，直接停止刷新
			mSwipyRefreshLayout.setRefreshing(false);
			break;
		default:
			break;
		}
	}
}
