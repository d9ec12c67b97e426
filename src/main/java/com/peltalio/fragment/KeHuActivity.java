/*
 * Shows the signed-in user's distribution records. On each resume it checks for a stored userid,
 * fetches three level totals and a user list from the server, and draws them as a pie chart and a
 * list. A one-time overlay image appears on the first visit; a flag in a private preferences file
 * records that it has been shown, and the handler writes that flag. The share button branches on
 * the stored binding state. A bound user opens a WeChat share whose result is reported back to the
 * server, an unbound user goes through OAuth and a bind request, and a user without a phone number
 * is sent to bind one.
 */
package com.peltalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.HelpImageActivity;
import com.peltalio.R;
import com.peltalio.adapter.FenxiaoAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.bean.FenXiaoBean;
import com.peltalio.bean.FenXiaoListBean;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.PieChart;
import com.peltalio.view.PinChart;
import com.peltalio.view.TitleValueColorEntity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KeHuActivity extends BaseActivity implements BaseInterface {

    // 微信，朋友圈
    final SHARE_MEDIA displaylist[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
    private BaseActivity act;
    private LinearLayout fenxiao_null_ll;
    private List<FenXiaoListBean> listDatas;
    private TextView daoru;
    private Button seachBt;
    private List<TitleValueColorEntity> data3;
    private PieChart piechart;
    private FenXiaoBean fenXiaoBeans;
    private TextView shareTv, fenxiao;
    private FenxiaoAdapter adapter;
    private ListView fenxiaoList;
    private View fenxiao_tishi_iv;
    private ImageView motai_image;
    HashMap<Double,Double> map;
    private PinChart geomark4;
    // 首次进入 / 非首次进入的消息标记
    private static final int ISFIRST = 1000;
    private static final int NOFIRST = 1001;
    private static final String SHAREDPREFERENCES_NAME = "fenxiao";
    private static final String KEY_FENXIAO_ACTIVITY = "fenxiao_activity";
    // 处理提示信息
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // ISFIRST shows the overlay and writes "false" under the flag key, so isFirstEnter
            // returns false on every later resume. NOFIRST only hides the overlay.
            switch (msg.what) {
                case ISFIRST:
                    motai_image.setVisibility(View.VISIBLE);
                    SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(KEY_FENXIAO_ACTIVITY, "false");
                    editor.commit();
                    break;
                case NOFIRST:
                    motai_image.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kehu);
        act = this;
        act = this;
        // initViews must run before initViewOpers, because the listeners are attached to the views
        // that initViews looks up.
        initViews();
        initViewOpers();

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back from the login or binding screens fetches the
        // data again. When no userid is stored, the default value is returned and the user is sent
        // to login instead of loading.
        SharedPreferences userinfo = getSharedPreferences("test", Context.MODE_PRIVATE);
        String id = userinfo.getString("userid", "");
        if (id.equals("")) {
            toastS("你还没有登录，暂时不能查看你的分销记录");
            startActivity(new Intent(this, LoginActivity.class).putExtra("loginflag", "8"));
        } else {
            // The chart stays hidden until the initDatas callback fills in its titles and angles
            // and shows it again.
            geomark4.setVisibility(View.GONE);
            initDatas();
            boolean mFirst = isFirstEnter(this, this.getClass().getName());
            if (mFirst) {
                // A zero delay still posts through the main looper, so the overlay change runs
                // after onResume has returned.
                mHandler.sendEmptyMessageDelayed(ISFIRST, 0);
            } else {
                mHandler.sendEmptyMessageDelayed(NOFIRST, 0);
            }

        }
    }

    @Override
    public void initViews() {
        geomark4 = (PinChart) findViewById(R.id.geomark_view4);
        // The chart and the empty-state layout both start hidden; the server response decides
        // which one is shown.
        geomark4.setVisibility(View.GONE);

        shareTv = textViewById(R.id.tv_title_share);
        motai_image=imageViewById(R.id.kehu_motai_image);
        fenxiao_null_ll = linearById(R.id.fenxiao_null_ll);
        fenxiao_null_ll.setVisibility(View.GONE);
        fenxiao = textViewById(R.id.act_kehu_title_fenxiao);
        fenxiaoList = (ListView) findViewById(R.id.kehu_list);

    }

    @Override
    public void initDatas() {
        SharedPreferences userinfo = getSharedPreferences("test", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        // The stored userid is the only request parameter. The callback below updates the views
        // directly from the parsed FenXiaoBean.
        params.addBodyParameter("userid", userinfo.getString("userid", ""));
        httpRequest(HttpConstant.FENXIAO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    Log.i("info", "result===" + responseInfo.result);
                    fenXiaoBeans = jsonUtil.getObject(jo.toString(), FenXiaoBean.class);
                    Log.i("info", "fenXiaoBeans===" + fenXiaoBeans);
                    // The empty-state layout is shown when all three totals are null or all are
                    // the string "0"; any other combination draws the chart and the list.
                    if (fenXiaoBeans.getTotal1() == null && fenXiaoBeans.getTotal2() == null && fenXiaoBeans.getTotal3() == null) {
                        fenxiao_null_ll.setVisibility(View.VISIBLE);
                    } else if (fenXiaoBeans.getTotal1().equals("0") && fenXiaoBeans.getTotal2().equals("0") && fenXiaoBeans.getTotal3().equals("0")) {
                        fenxiao_null_ll.setVisibility(View.VISIBLE);
                    } else {
                        fenxiao_null_ll.setVisibility(View.GONE);

                        float a=Float.parseFloat(fenXiaoBeans.getTotal1());
                        float b=Float.parseFloat(fenXiaoBeans.getTotal2());
                        float c=Float.parseFloat(fenXiaoBeans.getTotal3());
                        // Each total becomes a share of 360 degrees. The third angle is taken as
                        // the remainder, so the three always sum to exactly 360. For totals 2, 1
                        // and 1 the sum is 4, which gives 180, 90 and 90.
                        float a1=360*(a/(a+b+c));
                        float a2=360*(b/(a+b+c));
                        float a3=360-a1-a2;
                        // Titles and angles are assigned as public fields in matching order before
                        // the chart is made visible.
                        geomark4.title = new String[]{"一级分销：" + fenXiaoBeans.getTotal1() + "人", "二级分销：" + fenXiaoBeans.getTotal2() + "人", "三级分销：" + fenXiaoBeans.getTotal3() + "人"};
                        geomark4.humidity = new float[]{a1, a2, a3};
                        geomark4.setVisibility(View.VISIBLE);


                        // A new adapter is built on every successful load, which replaces whatever
                        // the list showed before.
                        listDatas = fenXiaoBeans.getUserlistinfo();

                        adapter = new FenxiaoAdapter(listDatas, act);
                        fenxiaoList.setAdapter(adapter);

                    }

                } catch (Exception e) {
                    // A parse error is only printed, and the views stay as they were before the
                    // request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request shows the empty-state layout; the chart stays hidden because
                // onResume hid it.
                fenxiao_null_ll.setVisibility(View.VISIBLE);
                Log.i("info", "error = " + msg);
            }
        });

    }

    @Override
    public void initViewOpers() {

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否已绑定微信和手机号
                SharedPreferences userData = getSharedPreferences("test", Context.MODE_PRIVATE);
                String openid = userData.getString("openid", "");
                // Sharing needs ifbind equal to "true" and a non-empty username. The stored openid
                // is appended to the share link as the parentopenid query parameter.
                if (userData.getString("ifbind", "").equals("true") && !userData.getString("username", "").equals("") && userData.getString("username", "") != null) {
                    UMImage image = new UMImage(KeHuActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_share));
                    new ShareAction(KeHuActivity.this).setDisplayList(displaylist)
                            .withText("平价真酒，就选链酒！")
                            .withTitle("链酒")
                            .withTargetUrl("http://store.example/index.php/home/index/index?parentopenid=" + openid)
                            .withMedia(image)
                            .setListenerList(umShareListener, umShareListener)
                            .open();
                } else if (!userData.getString("ifbind", "").equals("true")) {
                    toastS("你还没有绑定微信");
                    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                    UMShareAPI.get(KeHuActivity.this).doOauthVerify(KeHuActivity.this, platform, umAuthListener);
                } else if (userData.getString("username", "").equals("") || userData.getString("username", "") == null) {
                    toastS("你还没有绑定手机号");
                    startActivity(new Intent(KeHuActivity.this, BindTelPhoneActivity.class));
                }

            }
        });
        fenxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KeHuActivity.this, HelpImageActivity.class));
            }
        });
        //让模态框上的图片监听点击事件
        motai_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motai_image.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the unionid from the profile map, under the openid parameter, together with the stored
     * userid to the bind endpoint. A "success" result stores ifbind and that openid, which
     * satisfies the binding half of the share check, and then closes this activity. A progress
     * dialog covers the request and is cancelled in both callbacks.
     */
    private void isBinding(final Map<String, String> map) {
        SharedPreferences userData = getSharedPreferences("test", Context.MODE_PRIVATE);
        String userid = userData.getString("userid", "");
        final String openid = map.get("unionid");
        Log.i("info", "userid+openid==" + userid + ";;;;" + openid);
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("wxid", "");
        ProgressDialogUtils.setProgressMsg(this, "加载中...");
        httpRequest(HttpConstant.BIND_WX, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    String result = jo.getString("result");
                    // Any other result, or a missing result key (which throws and is only
                    // printed), leaves the stored binding state unchanged.
                    if (result.equals("success")) {
                        SharedPreferences mySharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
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
            public void onFailure(HttpException error, String msg) {
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + msg);
            }
        });
    }

    /**
     * 分享结果回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // After a successful share, the stored openid and a parentopenid of "0" are reported
            // to the server. The response is only logged.
            toastS("分享成功啦");
            SharedPreferences userinfo = getSharedPreferences("test", Context.MODE_PRIVATE);

            RequestParams params = new RequestParams();

            params.addBodyParameter("openid", userinfo.getString("openid", ""));
            params.addBodyParameter("parentopenid", "0");

            httpRequest(HttpConstant.FENXIAO_BACK, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        Log.i("info", "result===" + responseInfo.result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.i("info", "error = " + msg);
                }
            });
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels only show a toast; nothing is sent to the server.
            toastS("分享失败啦");
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toastS("分享取消啦");
        }
    };

    /**
     * This is a two-step flow. After OAuth completes, the platform profile is requested, and
     * isBinding reads the unionid from that profile map. Errors and cancels in the second step are
     * ignored without any message.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UMShareAPI.get(KeHuActivity.this).getPlatformInfo(KeHuActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                    isBinding(map);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the sharing SDK so that the OAuth and share listeners above
        // can run after returning from the external app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断是否第一次跳转此页面
     *
     * @param context   上下文
     * @param className 类名
     */
    private boolean isFirstEnter(Context context, String className) {
        // A null context or an empty class name counts as not first. Otherwise the class name
        // plays no part, because the flag key is fixed.
        if (context == null || className == null || "".equalsIgnoreCase(className))
            return false;

        // Any stored value other than "false" (ignoring case), including no value at all, means a
        // first visit. The handler's ISFIRST case writes "false" after the overlay is first shown.
        String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_WORLD_READABLE).getString(KEY_FENXIAO_ACTIVITY, "");

        if (mResultStr.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }
}
