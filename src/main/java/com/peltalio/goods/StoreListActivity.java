/*
 * Shows one store's goods as a category column beside a paged grid, all loaded from the server. At
 * startup it requests the store's categories and picks the starting one: the category named by the
 * "flag" extra, or else the first. It then fetches page 0 of that category's goods. Tab clicks,
 * pull-down and pull-up go back into the goods request with a new category or page. The static
 * tabPos and goodsList are read by the adapters, and each goods reply appends to goodsList. A
 * follow button toggles the store favourite, but first sends the user through login, WeChat
 * binding or phone binding when one of those is missing.
 */
package com.peltalio.goods;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.GoodsBean;
import com.peltalio.bean.StoreTypeBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺商品列表
 *
 */
public class StoreListActivity extends BaseActivity implements View.OnClickListener,
		SwipyRefreshLayout.OnRefreshListener {
	private TextView cusname;
	private ImageView back, guanzhu;
	private ListView tabListView;
	private GridView goodsListView;
	/**
	 * Same list object handed to TabListAdapter; it is cleared and refilled in place so the
	 * adapter sees each change.
	 */
	private List<StoreTypeBean> tablist = new ArrayList<StoreTypeBean>();
	/**
	 * Categories from the last successful category reply; element 0 also carries the store's
	 * follow state (iffocus). Stays null until that reply parses, which dataOption and onClick
	 * check.
	 */
	private List<StoreTypeBean> toolsList;// 分类列表
	private List<GoodsBean> goodsListBean;// 商品列表
	/**
	 * Static, so it outlives an activity instance, and onDestroy empties it. Each goods reply
	 * appends to it, so callers clear it before asking for page 0.
	 */
	public static List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	/**
	 * Zero-based page index sent to the server, with 18 goods per page.
	 */
	private int pagenum = 0;//当前页数
	/**
	 * Page count from the last goods reply; dataOption uses it to stop paging.
	 */
	private int allpage = 0;// 全部页数
	private StoreListAdapter goodsAdapter;// 商品列表适配器
	/**
	 * Static so TabListAdapter can read it when drawing rows and highlight the selected category.
	 */
	public static int tabPos = 0;// 当前选中的分类
	private TabListAdapter listAdapter;// 分类列表
	private SwipyRefreshLayout mSwipyRefreshLayout;
	private final int TOP_REFRESH = 1;
	private final int BOTTOM_REFRESH = 2;
	/**
	 * These three describe the selected category; categoryId and typeId are sent with every goods
	 * request.
	 */
	private String category;// 分类名称
	private String categoryId;//分类id
	private String typeId;// 分类类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list);
		initViews();
		initType();
		initViewOpers();
	}

	// 初始化控件
	private void initViews() {
		back = imageViewById(R.id.back);
		guanzhu = imageViewById(R.id.guanzhu_iv);
		tabListView = (ListView) findViewById(R.id.tab_list);
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.main_SwipyRefreshLayout);
		// Gives the refresh layout the first page index, matching pagenum's initial 0.
		mSwipyRefreshLayout.setFirstIndex(pagenum);
		mSwipyRefreshLayout.setOnRefreshListener(this);
		goodsListView = (GridView) findViewById(R.id.goods_list);
		cusname = textViewById(R.id.name_tv);
		// Assumes the launching intent carries extras; the store name comes from "cusname".
		cusname.setText(getIntent().getExtras().getString("cusname"));
		listAdapter = new TabListAdapter(StoreListActivity.this, tablist);
		tabListView.setAdapter(listAdapter);
		goodsAdapter = new StoreListAdapter(StoreListActivity.this,
				goodsList);
		goodsListView.setAdapter(goodsAdapter);
		back.setOnClickListener(this);
		guanzhu.setOnClickListener(this);
	}

	// 获取分类
	private void initType() {
		// Category request. The progress dialog it opens is closed by the goods request in
		// initGoods, or here when the request fails or its reply cannot be read.
		SharedPreferences pref = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();

		params.addBodyParameter("userid", pref.getString("userid", ""));
		params.addBodyParameter("customerid", getIntent().getStringExtra(
				"storeid"));
		ProgressDialogUtils.setProgressMsg(StoreListActivity.this, "加载中...");
		httpRequest(HttpConstant.STORE_CLASS_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							toolsList = jsonUtil.getObjects(
									jo.toString(), StoreTypeBean.class);
							Log.i("info", "result====" + toolsList);
							// The follow icon is set from the first category only; an empty list
							// throws here and ends in the catch, which closes the dialog.
							if ("true".equals(toolsList.get(0).getIffocus())) {
								guanzhu.setImageResource(R.drawable.guanzhuhou);
							} else {
								guanzhu.setImageResource(R.drawable.guanzhuqian);
							}
							// With a "flag" extra, the category whose name equals it is chosen;
							// the loop does not break, so with duplicate names the last match
							// wins.
							if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))) {
								for (int i = 0; i < toolsList
										.size(); i++) {
									if (toolsList.get(i).getCategoryname()
											.equals(getIntent().getStringExtra(
													"flag"))) {
										tabPos = i;
										category = toolsList.get(i).getCategoryname();
										categoryId = toolsList.get(i).getCategoryid();
										typeId = toolsList.get(i).getType();
										
									}
								}
								// Null after the loop means no category name matched the flag, so
								// the first one is used. Example: flag "Tea" with categories
								// [Fruit, Snacks] leaves category null and selects Fruit at tabPos
								// 0.
								if (category == null) {
									tabPos = 0;
									category = toolsList.get(0).getCategoryname();
									categoryId = toolsList.get(0).getCategoryid();
									typeId = toolsList.get(0).getType();
									
								}
							} else {
								tabPos = 0;
								category = toolsList.get(0).getCategoryname();
								categoryId = toolsList.get(0).getCategoryid();
								typeId = toolsList.get(0).getType();
								
							}
							// Refilled in place rather than reassigned, because the adapter holds
							// this exact list object.
							tablist.clear();
							tablist.addAll(toolsList);
							listAdapter.notifyDataSetChanged();
							// Goods are requested only after a category is chosen, since
							// categoryId and typeId come from it.
							initGoods(pagenum);
						} catch (Exception e) {
							e.printStackTrace();
							ProgressDialogUtils.cancelDialog();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
						// Stops the spinner when this load was started by a pull-down, which
						// dataOption does while toolsList is null.
						mSwipyRefreshLayout.setRefreshing(false);
					}
				});
	}

	// 获取分类对应的商品数据
	private void initGoods(int pagenum) {
		getSharedPreferences("test", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("categoryid", categoryId);
		params.addBodyParameter("typeid", typeId);
		params.addBodyParameter("customerid", getIntent().getStringExtra(
				"storeid"));
		
		params.addBodyParameter("pagesize", "18");
		// The parameter shadows the field, so this sends the page the caller passed in.
		params.addBodyParameter("pagenum", pagenum + "");
		httpRequest(HttpConstant.GOODS_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Closes the dialog that initType opened before the first goods load.
						ProgressDialogUtils.cancelDialog();
						JSONObject jb;
						try {
							jb = new JSONObject(responseInfo.result);
							Log.i("info", "result====" + jb.toString());
							// allpage arrives as a string and is parsed; a non-numeric value
							// throws into the catch before any goods are added.
							allpage = Integer.parseInt(jb
									.getString("allpage"));
							goodsListBean = jsonUtil.getObjects(
									jb.getJSONArray("goodslist").toString(),
									GoodsBean.class);
							// Appends rather than replaces, so page 1 lands after page 0; anything
							// that restarts at page 0 must clear goodsList first.
							goodsList
									.addAll(goodsListBean);
							goodsAdapter.notifyDataSetChanged();
							mSwipyRefreshLayout.setRefreshing(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
						// Next, the field is rolled back from the captured parameter: a failed
						// page 3 sets it to 2, so the next pull-up asks for 3 again, and a failed
						// page 0 stays 0.
						mSwipyRefreshLayout.setRefreshing(false);
						// the failed page is asked for again on the next pull
						StoreListActivity.this.pagenum = Math.max(pagenum - 1, 0);
					}
				});
	}

	// 初始化控件逻辑
	private void initViewOpers() {

		// Selecting a category restarts paging at page 0 for it.
		tabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("info", "size===" + goodsList.size());
				pagenum = 0;
				tabPos = position;
				category = toolsList.get(position).getCategoryname();
				categoryId = toolsList.get(position).getCategoryid();
				typeId = toolsList.get(position).getType();
				// Refilling tablist with the same items serves only to trigger
				// notifyDataSetChanged, which redraws the highlight at the new tabPos.
				tablist.clear();
				tablist.addAll(toolsList);
				listAdapter.notifyDataSetChanged();
				// Cleared before the request because initGoods appends to goodsList.
				goodsList.clear();
				initGoods(pagenum);
			}
		});
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The grid position indexes goodsList directly, since that is the list its adapter
				// shows.
				startActivity(new Intent(StoreListActivity.this,
						GoodsDetailsActivity.class)
						.putExtra("goodsid", goodsList.get(arg2).getId())
						.putExtra("storeid",
								getIntent().getStringExtra("storeid"))
						.putExtra("activityid",
								goodsList.get(arg2).getActivityid())
						.putExtra("typeid", goodsList.get(arg2).getTypeid()));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// goodsList is static, so it is emptied here to keep the next instance from showing this
		// store's goods.
		goodsList.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.guanzhu_iv:
			SharedPreferences pref = getSharedPreferences("test",
					Context.MODE_PRIVATE);
			// Gate order: not logged in goes to login; logged in with WeChat bound and a username
			// toggles the follow; WeChat unbound starts WeChat OAuth; bound without a username
			// goes to phone binding.
			if (pref.getString("userid", "").equals("")) {
				startActivity(new Intent(StoreListActivity.this,
						LoginActivity.class).putExtra("loginflag", "9"));
				return;
			}
			if (pref.getString("ifbind", "").equals("true")
					&& !pref.getString("username", "").equals("")
					&& pref.getString("username", "") != null) {
				// toolsList stays null until the category reply parses, so following is refused
				// before then.
				if (toolsList == null) {
					toastS("数据请求错误");
					return;
				}
				// The follow state on element 0 picks the request; an iffocus other than "true" or
				// "false" sends nothing.
				if (toolsList.size() < 1) {
					toastS("该店铺没有数据，暂时无法收藏！");
				} else if (toolsList.get(0).getIffocus().equals(
						"false")) {
					shoucang();
				} else if (toolsList.get(0).getIffocus().equals(
						"true")) {
					cancelShoucang();
				}
			} else if (!pref.getString("ifbind", "").equals("true")) {
				toastS("你还没有绑定微信");
				SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
				// On success the flow goes through umAuthListener to getPlatformInfo and then to
				// isBinding.
				UMShareAPI.get(this).doOauthVerify(StoreListActivity.this,
						platform, umAuthListener);
			} else if (pref.getString("username", "").equals("")
					|| pref.getString("username", "") == null) {
				toastS("你还没有绑定手机号");
				startActivity(new Intent(StoreListActivity.this,
						BindTelPhoneActivity.class));
			}
			break;
		}
	}

	// 取消收藏
	private void cancelShoucang() {
		SharedPreferences pref = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();

		params.addBodyParameter("userid", pref.getString("userid", ""));
		params.addBodyParameter("customerid", getIntent().getStringExtra(
				"storeid"));
		ProgressDialogUtils.setProgressMsg(StoreListActivity.this, "加载中...");
		httpRequest(HttpConstant.CANCEL_SHOUCANGDIANPU, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						JSONObject jo;
						try {
							jo = new JSONObject(responseInfo.result);
							if (jo.getString("result").equals("success")) {
								guanzhu.setImageResource(R.drawable.guanzhuqian);
								// Flips the cached state so the next tap sends the follow request
								// instead.
								toolsList.get(0).setIffocus("false");
								toastS("已取消收藏");
							} else {
								toastS("请求失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
					}
				});
	}

	// 收藏店铺
	private void shoucang() {
		SharedPreferences pref = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", pref.getString("userid", ""));
		params.addBodyParameter("customerid", getIntent().getStringExtra(
				"storeid"));
		ProgressDialogUtils.setProgressMsg(StoreListActivity.this, "加载中...");
		httpRequest(HttpConstant.SHOUCANGDIANPU, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						JSONObject jo;
						try {
							jo = new JSONObject(responseInfo.result);
							if (jo.getString("result").equals("success")) {
								guanzhu.setImageResource(R.drawable.guanzhuhou);
								// Flips the cached state so the next tap sends the cancel request
								// instead.
								toolsList.get(0).setIffocus("true");
								toastS("收藏成功");
							} else {
								toastS("收藏失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
					}
				});
	}

	// 绑定微信
	private void isBinding(Map<String, String> map) {
		SharedPreferences pref_bind = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		final String userid = pref_bind.getString("userid", "");
		final String openid = map.get("openid");
		Log.i("info", "userid+openid==" + userid + ";;;;" + openid);
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("userid", userid);
		// wxid is sent empty; openid and userid carry the binding.
		params.addBodyParameter("wxid", "");
		ProgressDialogUtils.setProgressMsg(StoreListActivity.this, "加载中...");
		httpRequest(HttpConstant.BIND_WX, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						JSONObject jb;
						try {
							jb = new JSONObject(responseInfo.result);
							if (jb.getString("result").equals("success")) {
								// 保存绑定信息
								SharedPreferences mySharedPreferences = getSharedPreferences(
										"test", Context.MODE_PRIVATE); // test为存储的xml文件的文件名
								SharedPreferences.Editor editor = mySharedPreferences.edit();
								// Records the binding locally so the ifbind check in onClick
								// passes next time; commit writes synchronously before the
								// activity finishes.
								editor.putString("ifbind", "true");
								editor.putString("openid", openid);

								editor.commit();
								toastS("微信绑定成功");
								finish();
							} else {
								toastS("绑定微信失败，请重新绑定");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
					}
				});
	}

	/**
	 * Two-step WeChat login, used by onClick when the account is not bound.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {

			// After authorization the platform profile is fetched, and its map, expected to hold
			// "openid", is passed to isBinding.
			UMShareAPI.get(StoreListActivity.this).getPlatformInfo(
					StoreListActivity.this, platform, new UMAuthListener() {

						@Override
						public void onError(SHARE_MEDIA arg0, int arg1,
								Throwable arg2) {

						}

						@Override
						public void onComplete(SHARE_MEDIA arg0, int arg1,
								Map<String, String> map) {
							isBinding(map);
						}

						@Override
						public void onCancel(SHARE_MEDIA arg0, int arg1) {

						}
					});
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "取消授权",
					Toast.LENGTH_SHORT).show();
		}
	};

	// 刷新接口
	@Override
	public void onRefresh(int index) {
		// Pull-down reloads from page 0; pull-up (onLoad) asks for the next page.
		Log.d("index", "onRefresh - index :" + index);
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
			pagenum = 0;
			goodsList.clear();
			// With no categories there is nothing to page, so a pull-down retries the category
			// load instead.
			if (toolsList == null) {
				initType();
			} else {
				initGoods(pagenum);
			}
			break;
		case BOTTOM_REFRESH:
			pagenum += 1;
			// pagenum is zero-based, so page p exists only while p + 1 <= allpage. Example:
			// allpage 3 allows pages 0 to 2; pulling up from page 2 makes pagenum 3, and 4 > 3, so
			// the toast shows and no request is sent.
			if ((pagenum + 1) > allpage) {
				toastS("没有更多数据了!");
				mSwipyRefreshLayout.setRefreshing(false);
			} else {
				initGoods(pagenum);
			}
			break;
		}
	}
}
