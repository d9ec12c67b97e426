/*
 * Shows a searchable, paged list of stores fetched from the server, and sends the location held by
 * WineApplication with each query. onCreate binds the views, starts the category request and wires
 * the list, the text box and the keyboard. Every search, sort choice, pull-down refresh and
 * load-more goes through initDatas, which appends parsed DianPuBean rows to list, the data behind
 * adapterlist. The newest response page is also kept in dianPuList: the category popup filters it
 * on the device, and clearing the box or picking "all" copies it back into list. The sort popup
 * stores its order in tag so that later paging keeps it, while pagenum and allpage decide when
 * load-more stops.
 */
package com.peltalio.shichang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.ListViewAdapter;
import com.peltalio.adapter.ListViewAdapter2;
import com.peltalio.application.WineApplication;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.DianPuBean;
import com.peltalio.bean.FenLeiBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout.OnRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as the click listener for the header buttons and as the swipe layout's listener, which
 * calls onRefresh for a pull-down and onLoad for a pull-up.
 */
public class SearchActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener {
	private LinearLayout llLoad, ll_tishi;
	private ImageView back, imgLoad;
	private Button viewleft, viewMid, viewRight;
	/**
	 * Each popup is built anew on every open, and set to null when a touch on its root view
	 * dismisses it, so every use checks for null before calling isShowing.
	 */
	private PopupWindow popupwindowLeft, popupwindowMid, popupwindowRight;
	private TextView title, seach;
	private EditText seach_et;
	private ListViewAdapter adapter;
	private ListViewAdapter2 adapterlist;
	/**
	 * The same instance is handed to the category adapter, so loadClass refills it in place
	 * instead of replacing it.
	 */
	private List<FenLeiBean> fenLeiBeans;
	/**
	 * list holds the rows on screen. dianPuList holds only the most recently parsed page and stays
	 * null until the first successful response, so the filter and "all" work on that page, not on
	 * everything appended to list.
	 */
	private List<DianPuBean> list, dianPuList;
	/**
	 * Sort key sent as ordername: "", "salecount" or "favorablerate", set by the sort popup.
	 */
	private String tag = "";
	/**
	 * pagenum is the zero-based page last requested. allpage is the page total taken from the
	 * latest non-empty response; it stays 0 until then, so load-more stops at once.
	 */
	private int pagenum = 0, allpage = 0;
	private ListView lv;
	private List<DianPuBean> dianPuBeans;
	/**
	 * Passed to the swipe layout as its first page index, matching the zero-based pagenum.
	 */
	private int startIndex = 0;
	/**
	 * Option codes that dataOption switches on.
	 */
	private final int TOP_REFRESH = 1;
	private final int BOTTOM_REFRESH = 2;
	private SwipyRefreshLayout mSwipyRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_seach);
		initView();
		loadClass();
		initViewOpers();

	}

	private void initView() {
		back = imageViewById(R.id.back);
		title = textViewById(R.id.title_tv);
		seach_et = editTextById(R.id.seach_et);
		seach = textViewById(R.id.search);
		llLoad = linearById(R.id.ll_load);
		ll_tishi = linearById(R.id.ll_tishi);
		imgLoad = imageViewById(R.id.img_load);
		viewleft = buttonById(R.id.view_left);
		viewMid = buttonById(R.id.view_mid);
		viewRight = buttonById(R.id.view_right);
		// 注册back点击事件
		back.setOnClickListener(this);
		seach.setOnClickListener(this);
		viewleft.setOnClickListener(this);
		viewMid.setOnClickListener(this);
		viewRight.setOnClickListener(this);

		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.main_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(startIndex);// 起始页码
		mSwipyRefreshLayout.setOnRefreshListener(this);

		lv = (ListView) findViewById(R.id.lv);
		fenLeiBeans = new ArrayList<FenLeiBean>();
		list = new ArrayList<DianPuBean>();
		// list is never reassigned after this, only cleared and refilled, and each change is
		// followed by adapterlist.notifyDataSetChanged().
		adapterlist = new ListViewAdapter2(list, this);
		lv.setAdapter(adapterlist);

	}


	/**
	 * Requests one page of 30 stores. name goes out as customername, flag as ordername and page as
	 * pagenum. The address from WineApplication must split on commas into at least three parts:
	 * part 2 is sent as longitude and part 1 as dimensionality, or the indexing throws before any
	 * request is made.
	 */
	public void initDatas(final String name, int i, int page, String flag) {
		// 读取网络数据
		RequestParams params = new RequestParams();
		params.addBodyParameter("longitude", WineApplication.appli.getAddress()
				.split(",")[2]);// 经度
		params.addBodyParameter("dimensionality", WineApplication.appli
				.getAddress().split(",")[1]);// 纬度
		params.addBodyParameter("pagesize", "30");
		params.addBodyParameter("pagenum", page + "");
		Log.i("info", "jingweidu===="
				+ WineApplication.appli.getAddress().split(",")[2] + ","
				+ WineApplication.appli.getAddress().split(",")[1]);
		params.addBodyParameter("customername", name);
		params.addBodyParameter("ordername", flag);
		// i is 0 for user-started searches, which start afresh at page 0 and show a blocking dialog;
		// refresh and load-more pass 1 and rely on the swipe indicator instead.
		if (i == 0) {
			ProgressDialogUtils.showProgressDialog(this, "加载中...");
			list.clear();
			pagenum = 0;
		}
		// Both handlers cancel the progress dialog and stop the swipe indicator, so one callback
		// serves both user searches and swipe paging.
		httpRequest(HttpConstant.DIANPU, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							// Both branches parse and append the same way and keep the result in
							// dianPuList, which the category filter, the "all" item and clearing the
							// search box later read from.
							if (name.equals("")) {
								dianPuList = dianPuBeans = jsonUtil.getObjects(jo.toString(),
										DianPuBean.class);
								// The total page count is read from the first element, when one came back.
								if (!dianPuBeans.isEmpty()) {
									// For example, a first row reporting "3" means pages 0 to 2
									// exist; dataOption checks load-more against this.
									allpage = Integer.parseInt(dianPuBeans.get(0)
											.getAllpage().toString());
								}
								// Results are appended, not replaced: a fresh search or pull-down
								// refresh clears the list first, load-more keeps it.
								list.addAll(dianPuBeans);

								// The hint depends on the accumulated list, so an empty later page
								// leaves the earlier rows showing.
								if (list.size() < 1) {
									toastS("暂无商家信息");
									ll_tishi.setVisibility(View.VISIBLE);
								} else {
									ll_tishi.setVisibility(View.GONE);
								}
								adapterlist.notifyDataSetChanged();
							} else {
								dianPuList = jsonUtil.getObjects(
										jo.toString(), DianPuBean.class);
								if (!dianPuList.isEmpty()) {
									allpage = Integer.parseInt(dianPuList.get(0)
											.getAllpage().toString());
								}
								list.addAll(dianPuList);
								if (list.size() < 1) {
									toastS("暂无商家信息");
									ll_tishi.setVisibility(View.VISIBLE);
								} else {
									ll_tishi.setVisibility(View.GONE);
								}
								adapterlist.notifyDataSetChanged();
							}
							mSwipyRefreshLayout.setRefreshing(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String message) {
						ProgressDialogUtils.cancelDialog();
						ll_tishi.setVisibility(View.VISIBLE);
						Log.i("info", "error = " + message);
						toastS("网络请求错误，请检查网络后重新运行");
						mSwipyRefreshLayout.setRefreshing(false);
					}
				});
	}

	private void initViewOpers() {
		// position indexes list, which holds whatever is shown now (filtered, restored or appended
		// rows), so the tapped row and the store sent on match.
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchActivity.this,
						StoreListActivity.class);
				// 取当前列表中显示的店铺
				intent.putExtra("storeid",
						list.get(position).getId());
				intent.putExtra("cusname", list.get(position).getName());
				intent.putExtra("flag", "");
				startActivity(intent);
			}
		});
		seach_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box restores the last search result rather than reloading; if no
				// search has run yet, dianPuList is null and the list is left empty.
				if (TextUtils.isEmpty(seach_et.getText().toString().trim())) {
					list.clear();
					if (dianPuList != null) {
						list.addAll(dianPuList);
					}
					if (list.size() < 1) {
						toastS("暂无商家信息");
						ll_tishi.setVisibility(View.VISIBLE);
					} else {
						ll_tishi.setVisibility(View.GONE);
					}
					adapterlist.notifyDataSetChanged();
				}
			}
		});
		seach_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action runs a query here; returning true consumes it,
				// and every other action returns false so default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) seach_et
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Blank text does nothing here, whereas the search button sends even an empty
					// query.
					if (!TextUtils.isEmpty(seach_et.getText().toString()
							.trim())) {
						initDatas(seach_et.getText().toString().trim(), 0, 0,
								"");
					}
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// A mode-0 search: dialog shown, list cleared, page 0. It sends an empty ordername
			// rather than tag and leaves tag unchanged for later paging.
			initDatas(seach_et.getText().toString().trim(), 0, 0, "");
			break;
		case R.id.view_left:
			// Tapping a header button while its popup shows just closes it. Otherwise a new popup
			// is built and shown under the button, 1 pixel lower.
			if (popupwindowLeft != null && popupwindowLeft.isShowing()) {
				popupwindowLeft.dismiss();
				return;
			} else {
				initmPopupWindowViewLeft();// 自定义的单击事件
				popupwindowLeft.showAsDropDown(v, 0, 1);
			}
			break;

		case R.id.view_mid:
			if (popupwindowMid != null && popupwindowMid.isShowing()) {
				popupwindowMid.dismiss();
				return;
			} else {
				initmPopupWindowViewMid();// 自定义的单击事件
				popupwindowMid.showAsDropDown(v, 0, 1);
			}
			break;
		case R.id.view_right:
			if (popupwindowRight != null && popupwindowRight.isShowing()) {
				popupwindowRight.dismiss();
				return;
			} else {
				initmPopupWindowViewRight();// 自定义的单击事件
				popupwindowRight.showAsDropDown(v, 0, 1);
			}
			break;
		default:
			break;
		}

	}

	// 加载商家分类
	public void loadClass() {
		// 读取网络数据
		RequestParams params = new RequestParams();

		// Sends no parameters. A failure is only logged; the category popup retries whenever the
		// list is still empty when it opens.
		httpRequest(HttpConstant.FENLEI, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							// Clearing and refilling in place keeps the instance shared with the
							// popup adapter; that adapter is notified only if the popup has been
							// built.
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
					public void onFailure(HttpException exception,
							String message) {
						Log.i("info", "error = " + message);
					}
				});
	}

	public void initmPopupWindowViewLeft() {
		// Categories come from an async request; this reload fills the list that the adapter
		// created below shows.
		if (fenLeiBeans.size() < 1) {
			loadClass();
		}

		// 获取自定义布局文件的视图
		View customView = LayoutInflater.from(this).inflate(
				R.layout.popview_item_left, null);
		// 创建PopupWindow实例,分别是宽度和高度
		popupwindowLeft = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 设置动画效果
		popupwindowLeft.setAnimationStyle(R.style.PopupWindowAnimation);
		// Focusable lets the popup take key input, so the back key closes it.
		popupwindowLeft.setFocusable(true);
		ListView listView = (ListView) customView
				.findViewById(R.id.fenlei_list);
		LinearLayout all = (LinearLayout) customView
				.findViewById(R.id.item_all_ll);
		// "All" undoes any category filter by copying the last page back. With no search done yet
		// the list stays empty and the hint shows.
		all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				list.clear();
				if (dianPuList != null) {
					list.addAll(dianPuList);
				}
				if (list.size() < 1) {
					toastS("暂无商家信息");
					ll_tishi.setVisibility(View.VISIBLE);
				} else {
					ll_tishi.setVisibility(View.GONE);
				}
				adapterlist.notifyDataSetChanged();
				popupwindowLeft.dismiss();
			}
		});
		// Built over the shared fenLeiBeans, so a category response that arrives while the popup
		// is open shows up through adapter.notifyDataSetChanged().
		adapter = new ListViewAdapter(fenLeiBeans, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				list.clear();

				try {
					// Keeps the rows of dianPuList whose owntype equals the chosen category's
					// owntype. Any exception, such as dianPuList still null or a null store
					// owntype, ends the loop and keeps only the rows matched before it.
					for (int i = 0; i < dianPuList.size(); i++) {
						if (dianPuList.get(i).getOwntype()
								.equals(fenLeiBeans.get(position).getOwntype())) {
							list.add(dianPuList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (list.size() < 1) {
					toastS("暂无商家信息");
					ll_tishi.setVisibility(View.VISIBLE);
				} else {
					ll_tishi.setVisibility(View.GONE);
				}
				adapterlist.notifyDataSetChanged();
				popupwindowLeft.dismiss();
			}
		});
		// A touch that reaches the root view rather than a child item dismisses the popup and
		// drops the field. Returning false leaves the event unconsumed.
		customView.setOnTouchListener(new OnTouchListener() {

			@Override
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
		// 获取自定义布局文件的视图
		View customView = getLayoutInflater().inflate(
				R.layout.popview_item_mid, null, false);
		// 创建PopupWindow实例,分别是宽度和高度
		popupwindowMid = new PopupWindow(customView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// 设置动画效果
		popupwindowMid.setAnimationStyle(R.style.PopupWindowAnimation);
		popupwindowMid.setFocusable(true);
		LinearLayout juli = (LinearLayout) customView
				.findViewById(R.id.item_juli_ll);
		LinearLayout xiaoliang = (LinearLayout) customView
				.findViewById(R.id.item_xiaoliang_ll);
		LinearLayout xinyong = (LinearLayout) customView
				.findViewById(R.id.item_xinyong_ll);
		// Each of the three items resets paging, stores its ordername value in tag and runs a
		// fresh mode-0 search with the box text, so later refreshes and load-more keep that order.
		juli.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				list.clear();
				pagenum = 0;
				tag = "";
				initDatas(seach_et.getText().toString(), 0, pagenum, tag);

				popupwindowMid.dismiss();
			}
		});
		xiaoliang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				list.clear();
				pagenum = 0;
				tag = "salecount";
				initDatas(seach_et.getText().toString(), 0, pagenum, tag);

				popupwindowMid.dismiss();
			}
		});
		xinyong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				list.clear();
				pagenum = 0;
				tag = "favorablerate";
				initDatas(seach_et.getText().toString(), 0, pagenum, tag);

				popupwindowMid.dismiss();
			}
		});
		// Same touch dismissal as the category popup; the next tap on the button rebuilds it.
		customView.setOnTouchListener(new OnTouchListener() {

			@Override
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
		// 获取自定义布局文件的视图
		View customView = LayoutInflater.from(this).inflate(
				R.layout.popview_item_right, null);
		// 创建PopupWindow实例,分别是宽度和高度
		popupwindowRight = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 设置动画效果
		popupwindowRight.setAnimationStyle(R.style.PopupWindowAnimation);

		popupwindowRight.setFocusable(true);
		TextView sureTv = (TextView) customView.findViewById(R.id.item_sure_tv);
		TextView cleanTv = (TextView) customView
				.findViewById(R.id.item_clean_tv);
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
		// A touch on the root view outside the two items dismisses the popup and clears the field,
		// so the button builds a new one next time.
		customView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindowRight != null && popupwindowRight.isShowing()) {
					popupwindowRight.dismiss();
					popupwindowRight = null;
				}

				return false;
			}
		});

	}

	/**
	 * index is only logged; paging is tracked in pagenum, not in the swipe layout's count.
	 */
	@Override
	public void onRefresh(int index) {
		Log.d("index", "onRefresh - index :" + index);
		dataOption(TOP_REFRESH);
	}

	@Override
	public void onLoad(int index) {
		Log.d("index", "onLoad - index :" + index);
		dataOption(BOTTOM_REFRESH);
	}

	/**
	 * Turns a swipe gesture into a request in mode 1, which shows no dialog and does not clear
	 * list inside initDatas, and keeps the current tag.
	 */
	private void dataOption(int option) {

		switch (option) {
		case TOP_REFRESH: {// 下拉刷新
			// 请求最新数据
			list.clear();
			pagenum = 0;
			initDatas(seach_et.getText().toString().trim(), 1, 0, tag);
		}
			break;
		case BOTTOM_REFRESH: {// 上拉加载更多
			// 请求更多数据
			pagenum++;

			// Pages are zero-based. With allpage 3, loading page 2 moves pagenum to 2; the next
			// pull makes it 3, and 3 + 1 > 3 stops. pagenum keeps growing on later pulls, so the
			// check stays true until a refresh or new search resets it.
			if (pagenum + 1 > allpage) {
				toastS("没有更多数据了!");
				// 关闭刷新状态
				mSwipyRefreshLayout.setRefreshing(false);
			} else {
				initDatas(seach_et.getText().toString().trim(), 1, pagenum, tag);

			}

		}
			break;
		}

	}

}
