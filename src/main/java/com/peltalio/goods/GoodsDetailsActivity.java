/*
 * Shows one product's detail screen, loading the product from the ids in the launching Intent and
 * switching layout, prices and purchase limits on the "typeid" extra ("1", "3", "4", or anything
 * else for an ordinary product). onCreate binds the views, starts the detail request and a
 * browse-record request, then wires the click handlers. The detail response fills the shared
 * goodsBean and the remainCount, remainAmount and countdownSeconds fields, which the later click
 * handlers and subHuodong read. Most handlers that need goodsBean stop with a toast while it is
 * still null. Account actions check the "test" preferences for userid, ifbind and username, and
 * send the user to login, WEIXIN authorization or phone binding before adding to the cart,
 * following or ordering.
 */
package com.peltalio.goods;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.DingDanActivity;
import com.peltalio.R;
import com.peltalio.adapter.BounsPagerAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.CarBean;
import com.peltalio.bean.Goods;
import com.peltalio.bean.GoodsBean;
import com.peltalio.fragment.CarActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.utils.Arith;
import com.peltalio.utils.DateUtils;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.AutoScrollViewPager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mcoy.snapscrollview.McoyProductContentPage;
import com.mcoy.snapscrollview.McoyProductDetailInfoPage;
import com.mcoy.snapscrollview.McoySnapPageLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Activity that handles its own view clicks through onClick; the cart, add-to-cart and WebView
 * link handlers are separate anonymous listeners.
 */
public class GoodsDetailsActivity extends BaseActivity implements
		OnClickListener {

	private McoySnapPageLayout mcoySnapPageLayout = null;
	private McoyProductContentPage bottomPage = null;
	private McoyProductDetailInfoPage topPage = null;

	private TextView huodongResult;
	private ProgressBar progress;
	private TextView huodongDesTv;
	private GridView standardsGv;
	private LinearLayout guanzhu, cart, pingjia,huodongOther,huodongDes,huodongXianshi,huodongBottom,goodsBottom;
	private TextView huodongNow, huodongShort, huodongCar, huodongPay,
			huodongHours, huodongMinutes, huodongSeconds;
	private TextView goodsMain,goodsSubunit,num,name,describe,price,priceMarket,guanzhuTv;
	private Button btn_add, btn_subtract;
	private TextView tv_number;
	private ImageView back,guanzhuIv;
	private LinearLayout kefu;
	private GoodsBean goodsBean;
	private List<CarBean> carList;
	/**
	 * Quantity the user has chosen. It starts from tv_number's layout text, is bounded by the add
	 * and subtract cases in onClick, and is sent by addcar and used by subHuodong.
	 */
	private int number=1;
	/**
	 * Running total of items added to the cart while this screen is open, shown on the num badge.
	 * It is not reloaded from the server.
	 */
	private int carNum=0;
	private int pressNum=0;
	/**
	 * Set only by the detail response, for typeid "1" (people left) and "3" (amount left). Until
	 * then they stay 0, which makes subHuodong report the activity as ended.
	 */
	private double remainCount,remainAmount;

	private AutoScrollViewPager vp;// 轮播图
	private LinearLayout dot;// 点布局
	private BounsPagerAdapter vpAdapter;// 适配器
	private WebView webview;//大图
	/**
	 * Index of the highlighted dot. It starts at 0, matching the first dot that lunbo creates in
	 * the focused state.
	 */
	private int lastPosition;// 上一个点的位置

	/**
	 * Seconds left until the typeid "4" deadline. The timer thread decrements it once per tick,
	 * and the handler reads it on the main thread.
	 */
	private int countdownSeconds;// 倒计时
	/**
	 * startTime replaces this with a new Timer on every tick, so onDestroy only needs to cancel
	 * the latest one.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private TextView addgoods;


	/**
	 * Receives one message per countdown tick, with arg1 holding countdownSeconds just after the
	 * decrement, and formats it as hours, minutes and seconds. Hours include whole days: 90061 s
	 * gives 1*24 + 3661/3600 = 25 hours, 61/60 = 1 minute and 1 second, shown as "25", "01", "01".
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// While time remains it redraws and schedules the next tick. At zero or below it shows
			// 00:00:00 and returns before startTime, which ends the countdown chain.
			if(msg.arg1>0){
				int hoursInt=countdownSeconds/(24*60*60)*24+(countdownSeconds%(24*60*60))/(60*60);
				int minutesInt=(msg.arg1%(24*60*60))%(60*60)/60;
				int secondsInt=(msg.arg1%(24*60*60))%(60*60)%60;
				huodongSeconds.setText(secondsInt>9 ? secondsInt+"" : "0"+secondsInt);
				huodongMinutes.setText(minutesInt>9 ? minutesInt+"" : "0"+minutesInt);
				huodongHours.setText(hoursInt>9 ? hoursInt+"" : "0"+hoursInt);
			}else{
				huodongHours.setText("00");
				huodongMinutes.setText("00");
				huodongSeconds.setText("00");
				return;
			}

			// Each tick schedules only the next one, so the countdown continues only through this
			// call.
			startTime();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before initDatas, because the detail callback writes into the views
		// and reads the typeid-driven layout. initViewOpers attaches listeners that only act once
		// goodsBean is loaded.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_goodsdetails1);

		initViews();
		initDatas();
		browse();
		initViewOpers();
	}

	/**
	 * 添加浏览记录
	 */
	private void browse(){
		// When nobody is logged in, userid is the empty string and is still sent with the record.
		SharedPreferences mySharedPreferences =getSharedPreferences("test", Activity.MODE_PRIVATE);
		String userid=mySharedPreferences.getString("userid","");
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid",userid);
		params.addBodyParameter("goodsid",getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("cusid",getIntent().getStringExtra("storeid"));
		ProgressDialogUtils.setProgressMsg(this,"加载中...");
		super.httpRequest(HttpConstant.ADD_BROWSE,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();

				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					String result=jo.getString("result");
					if(result.equals("success")){

					}else {

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed browse record is only logged. The screen goes on loading.
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
			}
		});
	}

	public void initViews() {

		// The snap layout holds two pages: the top page is the product info and the bottom page
		// holds the WebView with the detail images.
		mcoySnapPageLayout = (McoySnapPageLayout) findViewById(R.id.flipLayout);
		topPage = new McoyProductDetailInfoPage(this, getLayoutInflater().inflate(R.layout.goodsdetail_layout, null));
		bottomPage = new McoyProductContentPage(this, getLayoutInflater().inflate(R.layout.webdetails_page, null));
		mcoySnapPageLayout.setSnapPages(topPage, bottomPage);


		huodongDes = linearById(R.id.goods_huodong_des_ll);
		huodongXianshi = linearById(R.id.goods_huodong_xianshi_ll);
		huodongOther = linearById(R.id.goods_huodong_qita_ll);
		huodongBottom = linearById(R.id.goods_huodong_bottom_ll);
		goodsBottom = linearById(R.id.goods_bottom_ll);
		huodongResult = textViewById(R.id.goods_mubiao_tv);
		progress = (ProgressBar) findViewById(R.id.goods_pb);
		huodongDesTv = textViewById(R.id.goods_huodong_des_tv);

		standardsGv = (GridView) findViewById(R.id.goods_standards_gv);
		guanzhu = linearById(R.id.goods_guanzhu_ll);
		cart = linearById(R.id.goods_cart_ll);
		pingjia = linearById(R.id.goods_pingjia_ll);

		huodongNow = textViewById(R.id.goods_now_tv);
		huodongShort = textViewById(R.id.goods_short_tv);
		huodongCar = textViewById(R.id.goods_car_tv);
		huodongPay = textViewById(R.id.goods_qianggou_tv);
		huodongHours = textViewById(R.id.goods_huodong_hours);
		huodongMinutes = textViewById(R.id.goods_huodong_minutes);
		huodongSeconds = textViewById(R.id.goods_huodong_seconds);
		goodsMain=textViewById(R.id.goods_zhudanwei);
		goodsSubunit=textViewById(R.id.goods_zidanwei);
		num=textViewById(R.id.num_car_tv);
		name=textViewById(R.id.goods_name_tv);
		describe=textViewById(R.id.goods_des_tv);
		price=textViewById(R.id.goods_price_tv);
		priceMarket=textViewById(R.id.goods_market_price_tv);
		guanzhuTv=textViewById(R.id.goods_guanzhu_tv);
		back=imageViewById(R.id.back);
		guanzhuIv=imageViewById(R.id.goods_guanzhu_iv);
		btn_add = (Button) findViewById(R.id.btn_car_add_number);
		btn_subtract = (Button) findViewById(R.id.btn_car_subtract_number);
		tv_number = (TextView) findViewById(R.id.tv_car_number);
		// 将java代码中的number值设置根据tv_number的默认值设置好
		number=Integer.parseInt(tv_number.getText().toString());

		vp = (AutoScrollViewPager) findViewById(R.id.home_news);
		dot = (LinearLayout) findViewById(R.id.home_vp_dot);
		webview = (WebView)findViewById(R.id.webView);
		addgoods=textViewById(R.id.act_goodsdetails_add);


		// The caller must supply a "typeid" extra, because equals is called on it directly. Types
		// 1 and 3 show the activity-info block, type 4 shows the time-limited block, and all three
		// swap the normal bottom bar for the activity bar and hide the sub-unit choice. Any other
		// type keeps the layout's defaults.
		if(getIntent().getStringExtra("typeid").equals("1")){
			huodongOther.setVisibility(View.VISIBLE);
			huodongDes.setVisibility(View.VISIBLE);
			goodsBottom.setVisibility(View.GONE);
			huodongBottom.setVisibility(View.VISIBLE);
			huodongCar.setText("往期揭晓");
			huodongDesTv.setText("只需一元，即可参加该商品的抽奖活动，我们会在活动参加一周后进行抽奖，中奖名单会在活动商品处显示，心动不如行动，赶快赢取自己心仪的商品吧。");
			goodsSubunit.setVisibility(View.INVISIBLE);
		}else if(getIntent().getStringExtra("typeid").equals("3")){
			huodongOther.setVisibility(View.VISIBLE);
			huodongDes.setVisibility(View.VISIBLE);
			goodsBottom.setVisibility(View.GONE);
			huodongBottom.setVisibility(View.VISIBLE);
			huodongDesTv.setText("感谢您的支持，众筹项目达成。您将获得所筹商品。如果众筹失败，您支持的款项会全部原路退还给您。中筹项目成功后，将在7个工作日内给你发货");
			goodsSubunit.setVisibility(View.INVISIBLE);
		}else if(getIntent().getStringExtra("typeid").equals("4")){
			huodongXianshi.setVisibility(View.VISIBLE);
			huodongDes.setVisibility(View.VISIBLE);
			goodsBottom.setVisibility(View.GONE);
			huodongBottom.setVisibility(View.VISIBLE);
			goodsSubunit.setVisibility(View.INVISIBLE);
		}


		pingjia.setOnClickListener(this);
		guanzhu.setOnClickListener(this);
		back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_subtract.setOnClickListener(this);
		huodongCar.setOnClickListener(this);
		huodongPay.setOnClickListener(this);
		goodsMain.setOnClickListener(this);
		goodsSubunit.setOnClickListener(this);
	}

	/**
	 * Requests the product, sending the type and activity ids so the server can return the
	 * activity fields. On success it fills every view, and on failure it closes the screen.
	 */
	public void initDatas() {

		SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
		String userid=mySharedPreferences.getString("userid","");
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid",userid);
		params.addBodyParameter("id",getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("cusid",getIntent().getStringExtra("storeid"));
		params.addBodyParameter("activityid",getIntent().getStringExtra("activityid"));
		params.addBodyParameter("typeid", getIntent().getStringExtra("typeid"));
		ProgressDialogUtils.setProgressMsg(this,"加载中...");
		super.httpRequest(HttpConstant.GOODS_DETAILS,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();

				try {
					JSONObject jo=new JSONObject(responseInfo.result);
						// goodsBean is assigned before anything else is parsed. If a later step
						// throws, the catch skips the rest of the setup, but the click handlers
						// still see a non-null bean.
						goodsBean=jsonUtil.getObject(jo.toString(),GoodsBean.class);
						WebSettings webSettings = webview.getSettings();
						webSettings.setJavaScriptEnabled(true);
						webview.loadUrl("http://shop.vendor.example/index.php/home/goods/goodsDetailImg?barcode="+goodsBean.getBarcode());
						// Keeps links tapped inside the detail page loading in this WebView
						// instead of handing them to another app.
						webview.setWebViewClient(new WebViewClient() {
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// 从原生跳转内嵌浏览器
								view.loadUrl(url);
								// 表示已经处理
								return true;
							}

						});

					Log.i("info", "goodsflag11===" + goodsBean.getIffocus());

					// iffocus arrives as the string "true" or something else. The follow label and
					// icon chosen here are what the goods_guanzhu_ll case later toggles.
					if(goodsBean.getIffocus().equals("true")){
						guanzhuTv.setText("取消关注");
						guanzhuIv.setImageResource(R.drawable.shoucanghou);
					}else{
						guanzhuTv.setText("关注");
						guanzhuIv.setImageResource(R.drawable.shoucangqian);
					}

						Log.i("info","result===="+goodsBean);
						
						name.setText(goodsBean.getName());
						describe.setText(goodsBean.getDes());
						priceMarket.setText("市场价:￥"+goodsBean.getOutprice());
						// Strikes through the market price so it reads as the original price.
						priceMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						
						// imgemain is a JSON-array-like string, split on commas with brackets and
						// quotes stripped. For example, ["a.jpg","b.jpg"] splits into ["a.jpg" and
						// "b.jpg"], which become a.jpg and b.jpg.
						String images[]=new String[goodsBean.getImgemain().split(",").length];
						for(int i=0;i<images.length;i++){
							images[i]=goodsBean.getImgemain().split(",")[i].replace("[","").replace("\"","").replace("]","");
							Log.i("info","images===="+images[i]);
						}
						//轮播图
						lunbo(images.length,images);
						// Only the main unit is offered when the two units are equal or the sub
						// unit is empty. Otherwise both are shown, and onClick switches the price
						// between them.
						if(goodsBean.getUnitname().toString().equals(goodsBean.getSubunit().toString())){
							goodsMain.setText(goodsBean.getUnitname());
							goodsSubunit.setVisibility(View.INVISIBLE);
						}else{
							if(goodsBean.getSubunit().toString().equals("")){
								goodsSubunit.setVisibility(View.INVISIBLE);
								goodsMain.setText(goodsBean.getUnitname());
							}else {
								goodsMain.setText(goodsBean.getUnitname());
								goodsSubunit.setText(goodsBean.getSubunit());
							}
						}

						// For the one-unit draw, the price is fixed at 1.00. For example,
						// totalcount 100 and boughtcount 37 show 100 needed and 63.0 left (format
						// "#.0"), with the progress bar at 37 of 100. remainCount also caps the
						// quantity in onClick.
						if(getIntent().getStringExtra("typeid").equals("1")){
							price.setText("￥1.00");
							huodongResult.setText("一元购");
							huodongNow.setText("需要"+(int)Double.parseDouble(goodsBean.getTotalcount())+"人");
							remainCount=Double.parseDouble(goodsBean.getTotalcount())-Double.parseDouble(goodsBean.getBoughtcount());
							NumberFormat nf=new DecimalFormat("#.0");//保留一位小数
							if(remainCount<=0){
								huodongShort.setText("剩余0人");
							}else{
								huodongShort.setText("剩余"+nf.format(remainCount)+"人");
							}
							progress.setMax((int)Double.parseDouble(goodsBean.getTotalcount()));
							progress.setProgress((int)Double.parseDouble(goodsBean.getBoughtcount()));
						}else if(getIntent().getStringExtra("typeid").equals("3")){
							price.setText("￥"+goodsBean.getZhongchouprice());
							huodongResult.setText("目标金额"+goodsBean.getZhongchoutotalprice()+"元");
							double raised=Arith.mul(Double.parseDouble(goodsBean.getZhongchouprice()),Double.parseDouble(goodsBean.getBoughtcount()));
							huodongNow.setText("已筹到"+raised+"元");
							remainAmount=Arith.sub(Double.parseDouble(goodsBean.getZhongchoutotalprice()),raised);
							if(remainAmount<=0){
								huodongShort.setText("还差0元");
							}else{
								huodongShort.setText("还差"+remainAmount+"元");
							}
							progress.setMax((int)Double.parseDouble(goodsBean.getZhongchoutotalprice()));
							progress.setProgress((int)raised);
						}else if(getIntent().getStringExtra("typeid").equals("4")){
							price.setText("￥"+goodsBean.getLimitedprice());
							huodongDesTv.setText("感谢您的支持，本次促销将于"+goodsBean.getLimitedend()+"截止，因活动参与人数剧增每个ID限购"+goodsBean.getLimitedcount()+"份。我们承诺在您拍下商品的48小时内发货。请你随时关注订单物流。");
							long time= DateUtils.getStringToDate(goodsBean.getLimitedend());
							Log.i("info","time===="+time);
							long currentTime=new Date().getTime();
							Log.i("info","currentTime===="+currentTime);
							long countdown=time-currentTime;
							Log.i("info","countdown==="+countdown);
							countdownSeconds= (int) (countdown/1000L);
							// A deadline already passed shows zeros, starts no timer and leaves
							// countdownSeconds at or below 0, which subHuodong treats as ended.
							if(countdownSeconds<=0){
								huodongSeconds.setText("00");
								huodongMinutes.setText("00");
								huodongHours.setText("00");
								Log.i("info","i====="+countdownSeconds);
							}else {
								int hoursInt=countdownSeconds/(24*60*60)*24+(countdownSeconds%(24*60*60))/(60*60);
								int minutesInt=(countdownSeconds%(24*60*60))%(60*60)/60;
								int secondsInt=(countdownSeconds%(24*60*60))%(60*60)%60;
								huodongSeconds.setText(secondsInt>9 ? secondsInt+"" : "0"+secondsInt);
								huodongMinutes.setText(minutesInt>9 ? minutesInt+"" : "0"+minutesInt);
								huodongHours.setText(hoursInt>9 ? hoursInt+"" : "0"+hoursInt);
								Log.i("info","i====="+countdownSeconds);
								startTime();
							}
						}else{
							// Ordinary products show the outprice, matching the main-unit case in
							// onClick.
							price.setText("￥"+goodsBean.getOutprice());
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On network failure the user is told, the detail page is pointed at an empty
				// barcode, and finish closes the screen.
				ProgressDialogUtils.cancelDialog();
				toastS("网络不佳，暂时无法查看！");
				WebSettings webSettings = webview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webview.loadUrl("http://shop.vendor.example/index.php/home/goods/goodsDetailImg?barcode="+"");
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// 从原生跳转内嵌浏览器
						view.loadUrl(url);
						// 表示已经处理
						return true;
					}

				});
				finish();
			}
		});


	}
	/**
	 * 倒计时
	 */
	private void startTime(){

		// Each call creates a one-shot Timer that fires once after 1000 ms. Calling this while a
		// chain is already running would start a second chain that decrements the same counter.
		timer = new Timer();
		timerTask = new TimerTask(){

			@Override
			public void run() {
				// Cancelling inside run stops this Timer's background thread after its single
				// task. The next tick gets a new Timer from the handler.
				timer.cancel();
				countdownSeconds--;

				// The decremented value is sent to the handler so the views are only touched on
				// the main thread.
				android.os.Message me = handler.obtainMessage();
				me.arg1 = countdownSeconds;
				handler.sendMessage(me);
			}
		};

		timer.schedule(timerTask, 1000);//每秒刷新一次

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending tick, and removing all queued messages stops the handler from
		// calling startTime again after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * 轮播图
	 * @param length  图片 个数
	 * @param imagesresid 图片url地址
	 */
	private void lunbo(int length, String[] imagesresid) {
		// 初始化点
			for (int i = 0; i < length; i++) {
				// One dot per image. The first dot gets the focused image and default layout
				// params, and the rest are 15×15 with a 15 px left margin.
				ImageView iv = new ImageView(GoodsDetailsActivity.this);
				if (i == 0) {
					iv.setImageResource(R.drawable.dot_focused);
				} else {
					iv.setImageResource(R.drawable.dot_normal);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							15, 15);
					lp.setMargins(15, 0,0, 0);
					iv.setLayoutParams(lp);
				}
				// 添加到线性布局
				dot.addView(iv);
			}
			// 绑定适配器
			vpAdapter = new BounsPagerAdapter(GoodsDetailsActivity.this,imagesresid);
			// Auto-scrolls every 4000 ms. The page listener uses the selected position directly as
			// a dot index, so page positions are expected to run from 0 to length-1.
			vp.setAdapter(vpAdapter);
			vp.startAutoScroll();
		vp.setInterval(4000);
			// 注册页面更改的监听事件
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// 当页面滚动的时候,会回调此方法
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				// 当某一页面被选中的时候，回调此方法
				// arg0:当前选中页面的位置
				@Override
				public void onPageSelected(int arg0) {
					// 获得当前点
					ImageView iv = (ImageView) dot.getChildAt(arg0);
					// 获得上一个点
					ImageView liv = (ImageView) dot.getChildAt(lastPosition);
					// 将当前点设置为选中的点
					iv.setImageResource(R.drawable.dot_focused);
					// 将上一个点设置为普通的点
					liv.setImageResource(R.drawable.dot_normal);
					// 将当前点的位置设置为上一个点的位置
					lastPosition = arg0;
				}

				// 当页面滚动状态改变时，回调此方法
				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
	}

	/**
	 * Wires the add-to-cart button and the cart shortcut. Add-to-cart uses the same login and
	 * binding gate as the buy and follow cases in onClick.
	 */
	public void initViewOpers() {
		addgoods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
				// The checks run in this order: no userid goes to login with loginflag "9"; bound
				// and with a username calls addcar; not bound starts WEIXIN authorization; bound
				// but without a username goes to phone binding.
				if(mySharedPreferences.getString("userid","").equals("")){
					startActivity(new Intent(GoodsDetailsActivity.this,LoginActivity.class).putExtra("loginflag","9"));
				}else {
					if(mySharedPreferences.getString("ifbind","").equals("true") && !mySharedPreferences.getString("username","").equals("")  && mySharedPreferences.getString("username","")!=null){
						addcar();
					}else if(!mySharedPreferences.getString("ifbind","").equals("true")){
						toastS("你还没有绑定微信");
						SHARE_MEDIA platform=SHARE_MEDIA.WEIXIN;
						UMShareAPI.get(GoodsDetailsActivity.this).doOauthVerify(GoodsDetailsActivity.this, platform, umAuthListener);
					}else if(mySharedPreferences.getString("username","").equals("") || mySharedPreferences.getString("username","")==null){
						toastS("你还没有绑定手机号");
						startActivity(new Intent(GoodsDetailsActivity.this,BindTelPhoneActivity.class));
					}
				}
			}
		});
		// Opens the cart with flag "0", the same as the goods_car_tv case for types other than 1.
		cart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsDetailsActivity.this,
						CarActivity.class);
				intent.putExtra("flag","0");
				startActivity(intent);
			}
		});
	}

	/**
	 * After authorization succeeds, fetches the platform profile and passes its map to isBinding.
	 * Authorization errors and cancels only show a toast.
	 */
	private UMAuthListener umAuthListener=new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			UMShareAPI.get(GoodsDetailsActivity.this).getPlatformInfo(GoodsDetailsActivity.this, share_media,new UMAuthListener() {
				@Override
				public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
				}

				@Override
				public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> map) {
					isBinding(map);
				}
				@Override
				public void onCancel(SHARE_MEDIA arg0, int arg1) {

				}
			});
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			Toast.makeText(getApplicationContext(),"授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			Toast.makeText( getApplicationContext(),"取消授权", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Links the authorized openid to the logged-in user. wxid is sent empty.
	 */
	private void isBinding(Map<String, String> map){
		SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
		String userid=mySharedPreferences.getString("userid","");
		final String openid=map.get("openid");
		Log.i("info","userid+openid=="+userid+";;;;"+openid);
		RequestParams params=new RequestParams();
		params.addBodyParameter("openid",openid);
		params.addBodyParameter("userid",userid);
		params.addBodyParameter("wxid","");
		ProgressDialogUtils.setProgressMsg(this,"加载中...");
		super.httpRequest(HttpConstant.BIND_WX,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					String result=jo.getString("result");
					if(result.equals("success")){
						SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString("ifbind","true");
						editor.putString("openid",openid);
						// The binding flags are committed before finish, so the next check of
						// ifbind sees "true".
						editor.commit();
						toastS("微信绑定成功");
						// Closing the screen after a successful bind sends the user back rather
						// than retrying the action that triggered it.
						finish();
					}else{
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

	//加入购物车
	private void addcar(){
		// Sends the currently chosen quantity. Unlike the other requests, this one opens no
		// progress dialog, though its callbacks still cancel one.
		SharedPreferences mySharedPreferences =getSharedPreferences("test", Activity.MODE_PRIVATE);
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid",mySharedPreferences.getString("userid",""));
		params.addBodyParameter("cusid",getIntent().getStringExtra("storeid"));
		params.addBodyParameter("goodsid",getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("goodscount",number+"");
		super.httpRequest(HttpConstant.ADD_CAR,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					String result=jo.getString("result");
					if(result.equals("success")){
						// carNum grows by the quantity sent each time. Adding 2 and then 3 shows 5
						// on the badge.
						pressNum++;
						carNum+=number;
						toastS("添加成功！");
						num.setVisibility(View.VISIBLE);
						num.setText(carNum+"");

					}else {
						toastS("添加失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					toastS("添加失败！");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				toastS("网络异常，请检查后添加！");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Preferences are read on every click so that login and binding changes made on other
		// screens are picked up.
		SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			// Selecting the main unit highlights it. The price changes only for ordinary products
			// (outprice), while activity types keep their activity price.
			case R.id.goods_zhudanwei:
				if(goodsBean==null){
					toastS("数据请求错误");
					return;
				}
				goodsMain.setTextColor(Color.parseColor("#c20202"));
				goodsSubunit.setTextColor(Color.parseColor("#666666"));
				if(getIntent().getStringExtra("typeid").equals("1")){
					price.setText("￥1.00");
				}else if(getIntent().getStringExtra("typeid").equals("3")){
					price.setText("￥"+goodsBean.getZhongchouprice());
				}else if(getIntent().getStringExtra("typeid").equals("4")){
					price.setText("￥"+goodsBean.getLimitedprice());
				}else{
					price.setText("￥"+goodsBean.getOutprice());
				}
				break;
			// Selecting the sub unit highlights it. Ordinary products switch to suboutprice, and
			// activity types keep their activity price.
			case R.id.goods_zidanwei:
				if(goodsBean==null){
					toastS("数据请求错误");
					return;
				}
				goodsMain.setTextColor(Color.parseColor("#666666"));
				goodsSubunit.setTextColor(Color.parseColor("#c20202"));
				if(getIntent().getStringExtra("typeid").equals("1")){
					price.setText("￥1.00");
				}else if(getIntent().getStringExtra("typeid").equals("3")){
					price.setText("￥"+goodsBean.getZhongchouprice());
				}else if(getIntent().getStringExtra("typeid").equals("4")){
					price.setText("￥"+goodsBean.getLimitedprice());
				}else{
					price.setText("￥"+goodsBean.getSuboutprice());
				}
				break;
		// The quantity never goes below 1.
		case R.id.btn_car_subtract_number:// 减
			if(goodsBean==null){
				toastS("数据请求错误");
				return;
			}
			if (number <= 1) {
				Toast.makeText(this, "数量不能小于1", Toast.LENGTH_SHORT).show();
			} else {
				number--;
				tv_number.setText(number + "");
			}
			break;
		// Caps the quantity by type. Type 1 stops at remainCount (with 63 left, 63 is the most),
		// types 3 and 5 stay at 1, type 4 stops at limitedcount, and other types have no cap.
		case R.id.btn_car_add_number:// 加
			if(goodsBean==null){
				toastS("数据请求错误");
				return;
			}
			if(getIntent().getStringExtra("typeid").equals("1")){
				if (number >=remainCount ){
					toastS("已超过最大购买数量，请重新选择");
				} else {
					number++;
					tv_number.setText(number + "");
				}
			}else if(getIntent().getStringExtra("typeid").equals("3")){
				toastS("每次只能购买一件哦");
			}else if(getIntent().getStringExtra("typeid").equals("4")){
				if (number >=Integer.parseInt(goodsBean.getLimitedcount())){
					Toast.makeText(this, "每人限购"+goodsBean.getLimitedcount()+"件", Toast.LENGTH_SHORT).show();
				} else {
					number++;
					tv_number.setText(number + "");
				}
			}else if(getIntent().getStringExtra("typeid").equals("5")){
				toastS("每次只能购买一件哦");
			}else{
				number++;
				tv_number.setText(number + "");
			}
			break;
			// For the one-unit draw this button opens past results. For any other type it opens
			// the cart.
			case R.id.goods_car_tv:
			if(getIntent().getStringExtra("typeid").equals("1")){
				Intent intent=new Intent(GoodsDetailsActivity.this, BeforeAwardsActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(GoodsDetailsActivity.this,
						CarActivity.class);
				intent.putExtra("flag","0");
				startActivity(intent);
			}
			break;
		// Buy button: the same gate as add-to-cart, except that a fully bound user goes to
		// subHuodong.
		case R.id.goods_qianggou_tv:
			if(goodsBean==null){
				toastS("数据请求错误");
				return;
			}
			if(mySharedPreferences.getString("userid","").equals("")){
				startActivity(new Intent(GoodsDetailsActivity.this,LoginActivity.class).putExtra("loginflag","9"));
			}else{
				if(mySharedPreferences.getString("ifbind","").equals("true") && !mySharedPreferences.getString("username","").equals("")  && mySharedPreferences.getString("username","")!=null){
					subHuodong();
				}else if(!mySharedPreferences.getString("ifbind","").equals("true")){
					toastS("你还没有绑定微信");
					SHARE_MEDIA platform=SHARE_MEDIA.WEIXIN;
					UMShareAPI.get(GoodsDetailsActivity.this).doOauthVerify(this, platform, umAuthListener);
				}else if(mySharedPreferences.getString("username","").equals("") || mySharedPreferences.getString("username","")==null){
					toastS("你还没有绑定手机号");
					startActivity(new Intent(GoodsDetailsActivity.this,BindTelPhoneActivity.class));
				}
			}
			break;
		// Follow toggle: iffocus "false" calls guanzhuAdd("true") and "true" calls
		// guanzhuCancel("false"). An empty or missing value shows a toast instead, and any other
		// value does nothing.
		case R.id.goods_guanzhu_ll:
			if(goodsBean==null){
				toastS("数据请求错误");
				return;
			}
				if(mySharedPreferences.getString("userid","").equals("")){
					startActivity(new Intent(GoodsDetailsActivity.this,LoginActivity.class).putExtra("loginflag","9"));
				}else {
					if(mySharedPreferences.getString("ifbind","").equals("true") && !mySharedPreferences.getString("username","").equals("")  && mySharedPreferences.getString("username","")!=null){
						if(goodsBean==null){
							toastS("数据请求错误");
							return;
						}
						if(goodsBean.getIffocus()==null || goodsBean.getIffocus().equals("")){
							toastS("该商品暂无数据！");
						}else{
							Log.i("info","goodsflag==="+goodsBean.getIffocus());
							if(goodsBean.getIffocus().equals("false")){
								guanzhuAdd("true");
							}else if(goodsBean.getIffocus().equals("true")){
								guanzhuCancel("false");
							}
						}
					}else if(!mySharedPreferences.getString("ifbind","").equals("true")){
						toastS("你还没有绑定微信");
						SHARE_MEDIA platform=SHARE_MEDIA.WEIXIN;
						UMShareAPI.get(GoodsDetailsActivity.this).doOauthVerify(this, platform, umAuthListener);
					}else if(mySharedPreferences.getString("username","").equals("") || mySharedPreferences.getString("username","")==null){
						toastS("你还没有绑定手机号");
						startActivity(new Intent(GoodsDetailsActivity.this,BindTelPhoneActivity.class));
					}
				}
			break;
		// Opens the reviews, passing the store and product ids under the names the review screen
		// reads.
		case R.id.goods_pingjia_ll:
			Intent intent = new Intent(GoodsDetailsActivity.this,
					GoodsEvaluateActivity.class);
			intent.putExtra("cusid",getIntent().getStringExtra("storeid"));
			intent.putExtra("goodsid",getIntent().getStringExtra("goodsid"));
			startActivity(intent);
			break;
			case R.id.goods_customerservice_tv:
				startActivity(new Intent(GoodsDetailsActivity.this,DialogActivity.class));
				break;
		default:
			break;
		}
	}

	/**
	 * Sends the follow flag. On success it flips the label, the icon and goodsBean's iffocus to
	 * "true", so the next tap reaches guanzhuCancel. A failed request leaves all three unchanged.
	 */
	private void guanzhuAdd(String flag){
		SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid",mySharedPreferences.getString("userid",""));
		params.addBodyParameter("goodsid",getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("cusid",getIntent().getStringExtra("storeid"));
		params.addBodyParameter("iffocus",flag);
		Log.i("info","flag==="+flag);
		ProgressDialogUtils.setProgressMsg(this,"加载中...");
		super.httpRequest(HttpConstant.ADD_GUANZHU,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					String result=jo.getString("result");
					if(result.equals("success")){
						toastS("关注成功");
						guanzhuTv.setText("取消关注");
						guanzhuIv.setImageResource(R.drawable.shoucanghou);
						goodsBean.setIffocus("true");
					}else {
						toastS("请求错误");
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
	 * Uses the same endpoint as guanzhuAdd with the opposite flag. On success it resets iffocus to
	 * "false" so the next tap follows again.
	 */
	private void guanzhuCancel(String flag){
		SharedPreferences mySharedPreferences = getSharedPreferences("test",Activity.MODE_PRIVATE);
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid",mySharedPreferences.getString("userid",""));
		params.addBodyParameter("goodsid",getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("cusid",getIntent().getStringExtra("storeid"));
		params.addBodyParameter("iffocus",flag);
		Log.i("info","flag==="+flag);
		ProgressDialogUtils.setProgressMsg(this,"加载中...");
		super.httpRequest(HttpConstant.ADD_GUANZHU,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();

				try {
					JSONObject jo=new JSONObject(responseInfo.result);
					String result=jo.getString("result");
					if(result.equals("success")){
						toastS("已取消");
						guanzhuTv.setText("关注");
						guanzhuIv.setImageResource(R.drawable.shoucangqian);
						goodsBean.setIffocus("false");
					}else {
						toastS("请求错误");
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
	 * Builds a one-item order and opens the order screen. The total is the quantity times the unit
	 * price for the type; for example, a limited price of 19.9 with number 3 gives 3 × 19.9.
	 */
	private void subHuodong(){
		List<Goods> listData = new ArrayList<Goods>();
		Goods goods=new Goods();
		String price=null;
		if(getIntent().getStringExtra("typeid").equals("1")){
			goods.setId(getIntent().getStringExtra("goodsid"));
			goods.setCount(number+"");
			goods.setGoodsname(goodsBean.getName());
			goods.setImgList(goodsBean.getImgthumb());
			goods.setOutprice(Arith.mul(number,1.00)+"");
			price=Arith.mul(number,1.00)+"";
			// The ended check runs after the item is built but before anything is sent, so an
			// ended activity opens no order screen.
			if(remainCount<=0){
				toastS("活动已结束!");
				return;
			}
		}else if(getIntent().getStringExtra("typeid").equals("3")){
			goods.setId(getIntent().getStringExtra("goodsid"));
			goods.setCount(number+"");
			goods.setGoodsname(goodsBean.getName());
			goods.setImgList(goodsBean.getImgthumb());
			goods.setOutprice(Arith.mul(number,Double.parseDouble(goodsBean.getZhongchouprice()))+"");
			price=Arith.mul(number,Double.parseDouble(goodsBean.getZhongchouprice()))+"";
			if(remainAmount<=0){
				toastS("活动已结束!");
				return;
			}
		}else if(getIntent().getStringExtra("typeid").equals("4")){
			goods.setId(getIntent().getStringExtra("goodsid"));
			goods.setCount(number+"");
			goods.setGoodsname(goodsBean.getName());
			goods.setImgList(goodsBean.getImgthumb());
			goods.setOutprice(Arith.mul(number,Double.parseDouble(goodsBean.getLimitedprice()))+"");
			price=Arith.mul(number,Double.parseDouble(goodsBean.getLimitedprice()))+"";
			// countdownSeconds is read as the timer last left it, so the check fails once the
			// countdown has reached zero.
			if(countdownSeconds<=0){
				toastS("活动已结束!");
				return;
			}
		}
		listData.add(goods);
		// Passes the item list as Serializable, together with the total, flag "1", the activity id
		// and the store id under "cusid".
		Intent intent=new Intent(GoodsDetailsActivity.this,DingDanActivity.class);
		intent.putExtra("datas", (Serializable) listData);
		intent.putExtra("price",price);
		intent.putExtra("flag","1");
		intent.putExtra("activityid",getIntent().getStringExtra("activityid"));
		intent.putExtra("cusid",getIntent().getStringExtra("storeid"));
		startActivity(intent);
	}
}
