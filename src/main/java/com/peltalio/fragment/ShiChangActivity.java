/*
 * Shows a paged list of DianPuBean rows under two header rows and loads the rows from the server
 * for the stored coordinates. initDatas sends the coordinates, page and ordername. Its mode
 * argument decides whether the reply replaces or extends list, the rows shown, and dianPuBeans,
 * the unfiltered copy. The swipe layout's pull-down and pull-up reach it through dataOption. Three
 * popups hang off the buttons: the left one filters dianPuBeans locally by the categories from
 * loadClass, the middle one refetches page 0 with a new ordername, and the right one only closes.
 * initViews must run before the first request, because the callbacks write into the list and
 * adapter it creates.
 */
package com.peltalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.peltalio.goods.StoreListActivity;
import com.peltalio.shichang.ALLQuickEntryActivity;
import com.peltalio.shichang.HuodongActivity;
import com.peltalio.shichang.IntegralStoreActivity;
import com.peltalio.shichang.LocationActivity;
import com.peltalio.shichang.QuickEntryActivity;
import com.peltalio.shichang.SearchActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.MarqueeTextView;
import com.peltalio.view.MyImgScroll;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout;
import com.peltalio.view.swiperefresh.SwipyRefreshLayout.OnRefreshListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 市场
 */
public class ShiChangActivity extends BaseActivity implements OnClickListener, OnRefreshListener {

    /**
     * Sent as ordername on every row request. It is empty by default and set to "salecount" or
     * "favorablerate" from the middle popup. Refresh and load-more reuse it, so paging keeps the
     * chosen order.
     */
    private String tag = "";
    /**
     * Two sets of left, middle and right buttons. The set without the 1 suffix opens its popup
     * under invis, and the suffixed set opens it under the tapped button.
     */
    private Button viewleft, viewMid, viewRight, viewleft1, viewMid1, viewRight1;
    private LinearLayout quanbu, pijiu, baijiu, hunyan, lipin, shangwu, yinliao, putaojiu;
    private LinearLayout activity1, activity2, activity3, activity4, activity5;
    /**
     * Category adapter, which stays null until the left popup is first built; that is why
     * loadClass checks it before notifying.
     */
    private ListViewAdapter adapter;
    /**
     * Bound to list, so every change to list must be followed by notifyDataSetChanged for the rows
     * to redraw.
     */
    private ListViewAdapter2 adapterlist;
    private EditText seach_et;
    private List<View> listViews;
    private MyImgScroll myPager;// 轮播广告
    private LinearLayout ovalLayout; // 不规则广告 圆点显示
    private MarqueeTextView locationText;
    private LinearLayout invis;
    private LinearLayout action;
    private LinearLayout llLoad;// 加载动画
    private ImageView imgLoad;// 加载动画
    /**
     * Filled in place by loadClass and shared with each category adapter, so one list serves every
     * popup built from it.
     */
    private List<FenLeiBean> fenLeiBeans;
    private PopupWindow popupwindowLeft, popupwindowMid, popupwindowRight;
    /**
     * Every row fetched with an empty name since the last replacing load. It is kept unfiltered so
     * the category popup can filter it and the all entry can restore it.
     */
    private List<DianPuBean> dianPuBeans;
    /**
     * Rows from the last request made with a non-empty name.
     */
    private List<DianPuBean> dianPuList;
    private BitmapUtils bitmapUtil;
    /**
     * Rows on screen. This is a copy of dianPuBeans, a category subset of it, or the rows from a
     * request made with a name.
     */
    private List<DianPuBean> list;
    /**
     * Zero-based index of the last page asked for. A sort change or pull-down resets it to 0, and
     * each pull-up raises it by one.
     */
    private int pagenum = 0;
    /**
     * Page count taken from the first row of the last non-empty reply; it stays 0 until such a
     * reply arrives.
     */
    private int allpage = 0;// 总页数
    private ListView lv;
    private LinearLayout ll_tishi;
    /**
     * Passed to the swipe layout as its first index and not changed afterwards.
     */
    private int startIndex = 0;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Option values for dataOption: TOP_REFRESH reloads page 0, and BOTTOM_REFRESH asks for the
     * next page.
     */
    private final int TOP_REFRESH = 1;// 代表下拉刷新（上次刷新最新数据）
    private final int BOTTOM_REFRESH = 2;// 代表上拉刷新（更多以前的历史数据）
    private LinearLayout daili;
    private LinearLayout weishang;
    private LinearLayout cangchu;
    private LinearLayout wuliu;
    private LinearLayout tongji;
    private LinearLayout kefu;
    private LinearLayout caiwu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticky);
        // initViews must come first, because the request started next writes into list and
        // adapterlist, which initViews creates.
        initViews();
        // Mode 0 is the first load: page 0, empty name and empty ordername, with the loading
        // dialog shown.
        initDatas("", 0, pagenum, tag);
        loadClass();
        initViewOpers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从应用对象中去拿地址
        String address = WineApplication.appli.getAddress().split(",")[0];
        Log.i("info", "address====" + address);
        // Runs on every return to this screen, so a place picked in LocationActivity appears here.
        // Only the first comma-separated part is shown; parts 1 and 2 are the coordinates that
        // initDatas sends.
        locationText.setText(address);
    }

    /**
     * 初始化布局中的所有控件
     */
    public void initViews() {
        llLoad = linearById(R.id.ll_load);
        imgLoad = imageViewById(R.id.img_load);
        fenLeiBeans = new ArrayList<FenLeiBean>();
        seach_et = editTextById(R.id.seach_et);

        viewleft1 = buttonById(R.id.view_left1);
        viewMid1 = buttonById(R.id.view_mid1);
        viewRight1 = buttonById(R.id.view_right1);

        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.main_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(startIndex);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        lv = (ListView) findViewById(R.id.lv);

        // Two headers are added, so positions 0 and 1 are headers and data rows start at position
        // 2. The item click offset and setSelection(1) both rely on this.
        View header = View.inflate(ShiChangActivity.this, R.layout.stick_header, null);
        lv.addHeaderView(header);
        lv.addHeaderView(View.inflate(ShiChangActivity.this, R.layout.stick_action, null));

        viewleft = buttonById(R.id.view_left);
        viewMid = buttonById(R.id.view_mid);
        viewRight = buttonById(R.id.view_right);
        action = (LinearLayout) findViewById(R.id.action_item);
        locationText = (MarqueeTextView) findViewById(R.id.fragment_home_location1);
        invis = (LinearLayout) findViewById(R.id.invis);
        // 轮播广告，底下显示的圆点
        myPager = (MyImgScroll) findViewById(R.id.main01);
        ovalLayout = (LinearLayout) findViewById(R.id.main_my02);
        if (ovalLayout == null) {
            Log.i("abc", "ab22222");
        }
        // InitViewPager fills listViews, which myPager.start then receives together with a 4000 ms
        // interval, so this call must come before the start.
        InitViewPager();// 轮播广告
        if (ovalLayout == null) {
            Log.i("abc", "abc");
        }
        // 动态加载控件 循环广告 底下显示圆点 控件
        myPager.start(ShiChangActivity.this, listViews, 4000, ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);


        pijiu = linearById(R.id.shichang_pijiu_ll);
        baijiu = linearById(R.id.shichang_baijiu_ll);
        hunyan = linearById(R.id.shichang_hunyan_ll);
        lipin = linearById(R.id.shichang_lipin_ll);
        quanbu = linearById(R.id.shichang_quanbu_ll);
        shangwu = linearById(R.id.shichang_shangwu_ll);
        yinliao = linearById(R.id.shichang_yinliao_ll);
        putaojiu = linearById(R.id.shichang_putaojiu_ll);

        activity1 = linearById(R.id.header_activity1);
        activity2 = linearById(R.id.header_activity2);
        activity3 = linearById(R.id.header_activity3);
        activity4 = linearById(R.id.header_activity4);


        // Every tile and button here goes to onClick below, which tells them apart by view id.
        pijiu.setOnClickListener(this);
        baijiu.setOnClickListener(this);
        hunyan.setOnClickListener(this);
        lipin.setOnClickListener(this);
        quanbu.setOnClickListener(this);
        shangwu.setOnClickListener(this);
        yinliao.setOnClickListener(this);
        putaojiu.setOnClickListener(this);

        seach_et.setOnClickListener(this);

        viewleft.setOnClickListener(this);
        viewMid.setOnClickListener(this);
        viewRight.setOnClickListener(this);

        viewleft1.setOnClickListener(this);
        viewMid1.setOnClickListener(this);
        viewRight1.setOnClickListener(this);

        activity1.setOnClickListener(this);
        activity2.setOnClickListener(this);
        activity3.setOnClickListener(this);
        activity4.setOnClickListener(this);

        seach_et.setOnClickListener(this);

        // list starts empty and the adapter is bound to it once, so later loads only change list
        // and notify.
        dianPuBeans = new ArrayList<DianPuBean>();
        list = new ArrayList<DianPuBean>();
        adapterlist = new ListViewAdapter2(list, this);
        lv.setAdapter(adapterlist);
    }


    /**
     * 加载店铺分类
     */
    public void loadClass() {
        // The category request sends no parameters.
        RequestParams params = new RequestParams();
        httpRequest(HttpConstant.FENLEI, params,
                new RequestCallBack<String>() {
                    // 请求成功
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONArray jo = new JSONArray(responseInfo.result);
                            // The list is filled in place, so a popup already built on it shows the
                            // categories. Parse errors are only printed and leave the previous
                            // categories in place.
                            fenLeiBeans.clear();
                            fenLeiBeans.addAll(jsonUtil.getObjects(jo.toString(), FenLeiBean.class));
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 请求失败
                    @Override
                    public void onFailure(HttpException error, String message) {
                        Log.i("info", "error = " + message);
                    }
                });
    }

    /**
     * 请求数据
     */
    public void initDatas(final String name, final int i, final int page, final String flag) {
        // The stored address is split on commas: index 2 goes out as longitude and index 1 as
        // dimensionality. The address must therefore hold at least three parts, or the split
        // indexing throws before any request is made.
        RequestParams params = new RequestParams();// 获取经纬度
        params.addBodyParameter("longitude", WineApplication.appli.getAddress().split(",")[2]);// 经度
        params.addBodyParameter("dimensionality", WineApplication.appli.getAddress().split(",")[1]);// 纬度
        // Pages hold 30 rows, and the page index is zero-based, as kept by dataOption.
        params.addBodyParameter("pagesize", "30");// 每一页加载多少条
        params.addBodyParameter("pagenum", page + "");// 加载页数
        Log.i("info", "jingweidu====" + WineApplication.appli.getAddress().split(",")[2] + "," + WineApplication.appli.getAddress().split(",")[1]);
        params.addBodyParameter("customername", name);
        params.addBodyParameter("ordername", flag);
        // 首次加载或切换排序时显示加载对话框
        if (i == 0 || i == 1) {
            ProgressDialogUtils.showProgressDialog(this, "加载中...");
        }

        // Modes: 0 is the first load, 1 a sort change, 2 a pull-down refresh and 3 load more. Only
        // modes 0 and 1 show the dialog; modes 2 and 3 rely on the swipe spinner.
        httpRequest(HttpConstant.DIANPU, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed on every successful reply, including modes that never
                // opened it.
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONArray jo = new JSONArray(responseInfo.result);
                    // Every call in this class passes an empty name, so this class only ever takes
                    // the first branch. The second branch leaves dianPuBeans untouched and
                    // rewrites only list.
                    if (name.equals("")) {
                        List<DianPuBean> page = jsonUtil.getObjects(jo.toString(), DianPuBean.class);
                        // Mode 3 is "load more", which appends the page to list and to dianPuBeans.
                        // Every other mode replaces what is shown, so page 0 results never mix with
                        // stale rows.
                        if (i != 3) {
                            list.clear();
                            dianPuBeans.clear();
                        }
                        dianPuBeans.addAll(page);
                        if (!page.isEmpty()) {
                            // allpage comes from the first row of the page. An empty page leaves
                            // it as it was, so pull-up still stops at the last known count.
                            allpage = Integer.parseInt(page.get(0).getAllpage().toString());
                        }
                        list.addAll(page);
                        // After a replacing load an empty result shows a toast. After load-more,
                        // list still holds the earlier rows, so the toast shows there only if
                        // nothing was ever loaded.
                        if (list.size() < 1) {
                            toastS("暂无商家信息");
                        }
                        Log.i("info", "list==" + list);
                        adapterlist.notifyDataSetChanged();

                        // After a sort change the list scrolls to position 1, the second header,
                        // so that header sits at the top above the newly ordered rows.
                        if (i == 1) {
                            lv.setSelection(1);
                        }

                    } else {
                        dianPuList = jsonUtil.getObjects(jo.toString(), DianPuBean.class);
                        if (i != 3) {
                            list.clear();
                        }
                        if (!dianPuList.isEmpty()) {
                            allpage = Integer.parseInt(dianPuList.get(0).getAllpage().toString());
                        }
                        list.addAll(dianPuList);
                        if (list.size() < 1) {
                            toastS("暂无商家信息");
                        }
                        adapterlist.notifyDataSetChanged();
                        if (i == 1) {
                            lv.setSelection(1);
                        }
                        // A request made with a name always makes invis visible.
                        invis.setVisibility(View.VISIBLE);
                    }
                    // The failure callback stops the spinner on its own.
                    mSwipyRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    // A malformed reply or a non-numeric page count ends up here. The error is
                    // only printed and the spinner stops, with no toast.
                    e.printStackTrace();
                    mSwipyRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // Both indicators are cleared and a toast is shown; list and dianPuBeans keep
                // their previous contents.
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + message);
                toastS("网络请求错误，请检查网络后重新运行");
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 初始化监听器
     */
    public void initViewOpers() {
        // Opens LocationActivity; the text is refreshed by onResume on return.
        locationText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShiChangActivity.this,
                        LocationActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the action row scrolls it to the top and makes invis visible, the same first
        // steps the unsuffixed buttons take.
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setSelection(1);
                invis.setVisibility(View.VISIBLE);
            }
        });

        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the headers, so a tap at position 5 opens list.get(3) and
                // passes "3" as the id extra. That is an index into list as currently shown, which
                // may be a filtered subset.
                if (position >= 2) {
                    Intent intent = new Intent(ShiChangActivity.this, StoreListActivity.class);
                    intent.putExtra("storeid", list.get(position - 2).getId());// 传店铺位id
                    // 传数据，名字，进去显示
                    intent.putExtra("cusname", list.get(position - 2).getName());
                    intent.putExtra("flag", "");
                    intent.putExtra("id", (position-2)+"");
                    startActivity(intent);
                }
            }
        });

        // invis is hidden while position 0, the first header, is the top visible row. Once the
        // list scrolls past it, invis is shown.
        lv.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem < 1) {
                    invis.setVisibility(View.GONE);
                } else {
                    invis.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    // 自动轮播广告
    @Override
    protected void onRestart() {
        // 启动循环广告
        myPager.startTimer();
        super.onRestart();
    }

    // 停止轮播广告
    @Override
    protected void onStop() {
        // 停止循环广告
        myPager.stopTimer();
        // onStop stops the banner timer and onRestart starts it again, so the banner moves only
        // while the screen is in view. The first run begins from myPager.start in initViews.
        super.onStop();
    }

    /**
     * 停止广告
     *
     * @param v
     */
    public void stop(View v) {
        // Only stops the banner timer; nothing here restarts it except onRestart.
        myPager.stopTimer();
    }

    /**
     * ViewPager上的数据
     */
    private void InitViewPager() {
        // A new list of three ImageViews, one per banner drawable, each fitted to center; myPager
        // rotates through them in this order.
        listViews = new ArrayList<View>();
        int[] imageResId = new int[]{R.drawable.banner1, R.drawable.banner2, R.drawable.banner3,};
        for (int i = 0; i < imageResId.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            listViews.add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // The tiles open QuickEntryActivity with a title extra, except the quanbu tile, which
        // opens ALLQuickEntryActivity with no extras. Header tiles 1 to 3 pass a title and a flag
        // to HuodongActivity, and tile 4 opens IntegralStoreActivity.
        switch (v.getId()) {
            case R.id.shichang_putaojiu_ll:// 葡萄酒
                Intent intents = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intents.putExtra("title", "葡萄酒");
                startActivity(intents);
                break;
            case R.id.shichang_pijiu_ll:// 啤酒
                Intent intent0 = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intent0.putExtra("title", "啤酒");
                startActivity(intent0);
                break;
            case R.id.shichang_shangwu_ll:// 商务
                Intent intent1 = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intent1.putExtra("title", "商务");
                startActivity(intent1);
                break;
            case R.id.shichang_hunyan_ll:// 婚宴
                Intent intent2 = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intent2.putExtra("title", "婚宴");
                startActivity(intent2);
                break;
            case R.id.shichang_lipin_ll:// 礼品
                Intent intent3 = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intent3.putExtra("title", "礼品");
                startActivity(intent3);
                break;
            case R.id.shichang_yinliao_ll:// 饮料
                Intent intent4 = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intent4.putExtra("title", "饮料");
                startActivity(intent4);
                break;
            case R.id.seach_et:
                Intent intent5 = new Intent(this, SearchActivity.class);
                startActivity(intent5);
                break;
            // The unsuffixed buttons first scroll to position 1 and make invis visible, so the
            // visibility check below always picks invis as the anchor. A tap while that button's
            // popup is showing only closes it.
            case R.id.view_left:
                lv.setSelection(1);
                invis.setVisibility(View.VISIBLE);
                if (popupwindowLeft != null && popupwindowLeft.isShowing()) {
                    popupwindowLeft.dismiss();
                } else {
                    initmPopupWindowViewLeft();
                    if (invis.getVisibility() == View.VISIBLE) {
                        popupwindowLeft.showAsDropDown(invis, 0, 0);
                    } else {
                        popupwindowLeft.showAsDropDown(v, 0, 1);
                    }
                }
                break;
            case R.id.view_mid:
                lv.setSelection(1);
                invis.setVisibility(View.VISIBLE);
                if (popupwindowMid != null && popupwindowMid.isShowing()) {
                    popupwindowMid.dismiss();
                } else {
                    initmPopupWindowViewMid();
                    if (invis.getVisibility() == View.VISIBLE) {
                        popupwindowMid.showAsDropDown(invis, 0, 0);
                    } else {
                        popupwindowMid.showAsDropDown(v, 0, 1);
                    }
                }
                break;
            case R.id.view_right:
                lv.setSelection(1);
                invis.setVisibility(View.VISIBLE);
                if (popupwindowRight != null && popupwindowRight.isShowing()) {
                    popupwindowRight.dismiss();
                } else {
                    initmPopupWindowViewRight();
                    if (invis.getVisibility() == View.VISIBLE) {
                        popupwindowRight.showAsDropDown(invis, 0, 0);
                    } else {
                        popupwindowRight.showAsDropDown(v, 0, 1);
                    }
                }
                break;
            // The suffixed buttons leave invis alone and anchor the popup one pixel under the
            // tapped button.
            case R.id.view_left1:
                lv.setSelection(1);
                if (popupwindowLeft != null && popupwindowLeft.isShowing()) {
                    popupwindowLeft.dismiss();
                } else {
                    initmPopupWindowViewLeft();
                    popupwindowLeft.showAsDropDown(v, 0, 1);
                }
                break;
            case R.id.view_mid1:
                lv.setSelection(1);
                if (popupwindowMid != null && popupwindowMid.isShowing()) {
                    popupwindowMid.dismiss();
                } else {
                    initmPopupWindowViewMid();
                    popupwindowMid.showAsDropDown(v, 0, 1);
                }
                break;
            case R.id.view_right1:
                lv.setSelection(1);
                if (popupwindowRight != null && popupwindowRight.isShowing()) {
                    popupwindowRight.dismiss();
                } else {
                    initmPopupWindowViewRight();
                    popupwindowRight.showAsDropDown(v, 0, 1);
                }
                break;
            // The flag extras sent to HuodongActivity are "1", "3" and "4" for the first three
            // header tiles.
            case R.id.header_activity1:
                Intent intent6 = new Intent(this, HuodongActivity.class);
                intent6.putExtra("title", "一元购");
                intent6.putExtra("flag", "1");
                startActivity(intent6);
                break;
            case R.id.header_activity2:
                Intent intent7 = new Intent(this, HuodongActivity.class);
                intent7.putExtra("title", "众筹");
                intent7.putExtra("flag", "3");
                startActivity(intent7);
                break;
            case R.id.header_activity3:
                Intent intent8 = new Intent(this, HuodongActivity.class);
                intent8.putExtra("title", "限时促销");
                intent8.putExtra("flag", "4");
                startActivity(intent8);
                break;
            case R.id.header_activity4:
                Intent intent9 = new Intent(this, IntegralStoreActivity.class);
                startActivity(intent9);
                break;
            case R.id.shichang_baijiu_ll:
                Intent intent00 = new Intent(ShiChangActivity.this, QuickEntryActivity.class);
                intent00.putExtra("title", "白酒");
                startActivity(intent00);
                break;
            case R.id.shichang_quanbu_ll:
                Intent intent01 = new Intent(ShiChangActivity.this, ALLQuickEntryActivity.class);
                startActivity(intent01);
                break;
        }
    }

    /**
     * 分类的 弹出窗口
     */

    public void initmPopupWindowViewLeft() {
        // Categories load asynchronously. If they have not arrived yet, a reload is started, and
        // this popup, built on the same list, shows them when they arrive.
        if (fenLeiBeans.size() < 1) {
            loadClass();
        }

        // Each opening builds a new popup and a new category adapter. The field then points at the
        // newest adapter, which is the one loadClass notifies.
        View customView = LayoutInflater.from(this).inflate(R.layout.popview_item_left, null);
        // The popup fills the screen, so taps that no child handles reach customView's touch
        // listener, which closes the popup.
        popupwindowLeft = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置动画
        popupwindowLeft.setAnimationStyle(R.style.PopupWindowAnimation);
        popupwindowLeft.setFocusable(true);

        ListView listView = (ListView) customView.findViewById(R.id.fenlei_list);
        LinearLayout all = (LinearLayout) customView.findViewById(R.id.item_all_ll);
        // The all entry restores every unfiltered row from dianPuBeans without a new request.
        all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(dianPuBeans);
                adapterlist.notifyDataSetChanged();
                popupwindowLeft.dismiss();
            }
        });
        adapter = new ListViewAdapter(fenLeiBeans, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                // The filter works on dianPuBeans, every page fetched without a name, not on
                // the rows in list. If no shop matches, the full set is put back so the list is
                // never left empty.
                for (int i = 0; i < dianPuBeans.size(); i++) {
                    // Rows are kept when their owntype string equals that of the tapped category.
                    // With categories [A, B], tapping position 1 keeps the rows whose owntype
                    // equals B's. A row with a null owntype would throw here.
                    if (dianPuBeans.get(i).getOwntype().equals(fenLeiBeans.get(position).getOwntype())) {
                        list.add(dianPuBeans.get(i));
                    }
                }
                if (list.size() < 1) {
                    toastS("此分类暂无商家数据");
                    list.addAll(dianPuBeans);
                }
                adapterlist.notifyDataSetChanged();
                // Scrolls so the second header sits at the top over the filtered rows.
                lv.setSelection(1);
                popupwindowLeft.dismiss();
            }
        });
        // 触摸popupwindow以外的区域 popupwindow消失
        customView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 检测是否弹出窗口
                if (popupwindowLeft != null && popupwindowLeft.isShowing()) {
                    popupwindowLeft.dismiss();
                    // The field is nulled after dismissal, and the next button tap builds a fresh
                    // popup, since nothing is showing.
                    popupwindowLeft = null;
                }
                // Returning false lets the touch carry on to the popup's own views.
                return false;
            }
        });
    }

    /**
     * popupwindow中间
     */
    public void initmPopupWindowViewMid() {
        // Each of the three entries resets to page 0 and reloads in mode 1, which replaces the
        // rows, shows the dialog and scrolls to position 1. Any category filter is lost, because
        // the reload clears both list and dianPuBeans.
        View customView = getLayoutInflater().inflate(R.layout.popview_item_mid, null, false);
        popupwindowMid = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置动画
        popupwindowMid.setAnimationStyle(R.style.PopupWindowAnimation);
        popupwindowMid.setFocusable(true);

        LinearLayout juli = (LinearLayout) customView.findViewById(R.id.item_juli_ll);
        LinearLayout xiaoliang = (LinearLayout) customView.findViewById(R.id.item_xiaoliang_ll);
        LinearLayout xinyong = (LinearLayout) customView.findViewById(R.id.item_xinyong_ll);

        // juli sends an empty ordername, the same value as the default first load.
        juli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pagenum = 0;
                tag = "";
                initDatas("", 1, pagenum, tag);
                popupwindowMid.dismiss();
            }
        });

        xiaoliang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pagenum = 0;
                tag = "salecount";
                initDatas("", 1, pagenum, tag);
                popupwindowMid.dismiss();
            }
        });
        xinyong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pagenum = 0;
                tag = "favorablerate";
                initDatas("", 1, pagenum, tag);
                popupwindowMid.dismiss();
            }
        });
        // 触摸popupwindow以外的区域 popupwindow消失
        customView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 检测是否弹出窗口
                if (popupwindowMid != null && popupwindowMid.isShowing()) {
                    popupwindowMid.dismiss();
                    popupwindowMid = null;
                }
                return false;
            }
        });
    }

    /**
     * popupwindow右侧
     */
    public void initmPopupWindowViewRight() {
        // Both entries in the right popup only close it; nothing is read from the popup and no
        // request is made.
        View customView = LayoutInflater.from(this).inflate(R.layout.popview_item_right, null);
        popupwindowRight = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 设置动画
        popupwindowRight.setAnimationStyle(R.style.PopupWindowAnimation);
        popupwindowRight.setFocusable(true);

        TextView sureTv = (TextView) customView.findViewById(R.id.item_sure_tv);
        TextView cleanTv = (TextView) customView.findViewById(R.id.item_clean_tv);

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
        // 触摸popupwindow以外的区域 popupwindow消失
        customView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 检测是否弹出窗口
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
        // The index argument is only logged; a pull-down always reloads page 0 through dataOption.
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
                // Mode 2 replaces the rows without the dialog and keeps the current ordername in
                // tag.
                initDatas("", 2, 0, tag);
                break;
            case BOTTOM_REFRESH:
                // 页码加一，超出总页数则不再请求
                pagenum += 1;
                // With allpage 3 (pages 0 to 2), pulls after page 0 raise pagenum to 1, then 2,
                // and fetch those pages. The next pull makes it 3; since 3 + 1 > 3, a toast shows
                // and nothing is sent. pagenum keeps its raised value, and while allpage is still
                // 0 the very first pull already stops here.
                if (pagenum + 1 > allpage) {
                    toastS("没有更多数据了!");
                    mSwipyRefreshLayout.setRefreshing(false);
                } else {
                    initDatas("", 3, pagenum, tag);
                }
                break;
        }
    }
}
