/*
 * Collects a review for one ordered item and posts it. The item picture, customer id, goods id and
 * order number come from the launching intent's extras. The user picks one of three rating types,
 * writes text and sets two star bars, one for service and one for logistics. onClick checks the
 * text and the rating type, then submitPingjia builds the request. On a "success" result the
 * screen closes and the list of orders awaiting review opens.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.DateUtils;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 商品评价
 */
public class PingjiaActivity extends BaseActivity implements View.OnClickListener {

    private TextView submit;
    private ImageView back, img;
    private EditText content;
    private RadioButton haopingRb, zhongpingRb, chapingRb;
    private RatingBar wuliuRb, fuwuRb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pingjia);

        initView();
    }

    private void initView() {
        content = editTextById(R.id.pingjia_content_et);
        haopingRb = (RadioButton) findViewById(R.id.pingjia_haoping_rb);
        zhongpingRb = (RadioButton) findViewById(R.id.pingjia_zhongping_rb);
        chapingRb = (RadioButton) findViewById(R.id.pingjia_chaping_rb);
        wuliuRb = (RatingBar) findViewById(R.id.pingjia_wuliu_ratingbar);
        fuwuRb = (RatingBar) findViewById(R.id.pingjia_fuwu_ratingb);
        submit = textViewById(R.id.pingjia_submit_tv);
        back = imageViewById(R.id.back);
        img = imageViewById(R.id.pingjia_iv);

        // Any exception while loading the intent's image URL is swallowed, so a missing or bad URL
        // only leaves the picture empty.
        try {
            bitmapUtils.display(img, getIntent().getStringExtra("imgurl"));
        }catch (Exception e){}
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pingjia_submit_tv:
                // Only an empty string is rejected; text made only of spaces passes because it is
                // not trimmed here.
                if(TextUtils.isEmpty(content.getText().toString())){
                    toastS("内容不能为空");
                    break;
                }if(!haopingRb.isChecked()&&!zhongpingRb.isChecked()&&!chapingRb.isChecked()){
                    toastS("您还没有选择评价类型");
                    break;
                }
                // The radio buttons map to level codes: the first type sends "0", the second "1"
                // and the third "2". If more than one were checked, the first in this order wins.
                if(haopingRb.isChecked()){
                    submitPingjia("0");
                }else if(zhongpingRb.isChecked()){
                    submitPingjia("1");
                }else if(chapingRb.isChecked()){
                    submitPingjia("2");
                }
                break;
            default:
                break;
        }
    }

    /**
     * level is the code chosen in onClick and is sent as starlevel; every other value comes from
     * the intent extras, the preferences or the widgets.
     */
    private void submitPingjia(String level) {
        SharedPreferences sp = getSharedPreferences("test", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", sp.getString("userid",""));
        Log.i("info", "userid==="+sp.getString("userid",""));
        params.addBodyParameter("cusid", getIntent().getStringExtra("cusid"));
        Log.i("info", "cusid==="+getIntent().getStringExtra("cusid"));
        params.addBodyParameter("goodsid",getIntent().getStringExtra("goodsid"));
        Log.i("info", "goodsid==="+getIntent().getStringExtra("goodsid"));
        params.addBodyParameter("orderno", getIntent().getStringExtra("orderno"));
        Log.i("info", "orderno==="+getIntent().getStringExtra("orderno"));
        // The star ratings are cast to int, which drops any fraction: a bar at 3.5 stars is sent
        // as "3".
        params.addBodyParameter("attitude", (int) fuwuRb.getRating() + "");
        params.addBodyParameter("logistics", (int) wuliuRb.getRating() + "");
        params.addBodyParameter("content", content.getText().toString());
        params.addBodyParameter("starlevel", level);
        // The submission time is taken on the device when the request is built.
        params.addBodyParameter("optime", DateUtils.getCurrentDate());

        ProgressDialogUtils.setProgressMsg(this, "加载中...");
        httpRequest(HttpConstant.PINGJIA, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if(jo.getString("result").equals("success")){
                        finish();
                        // finish only marks this screen to close, so starting the next activity
                        // from this context right after still works.
                        startActivity(new Intent(PingjiaActivity.this, WaitPingJiaOrderActivity.class));
                        toastS("评价成功");
                    }else{
                        toastS("评价失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + arg1);
                toastS("网络请求错误，请稍后重试");
            }
        });

    }

}
