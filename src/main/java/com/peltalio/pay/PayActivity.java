/*
 * Shows an order's title, number and price from the launching intent's extras, and on the pay
 * button calls WXPayService.pay with the order number and price. Only when that call returns true
 * does payCallback post the order number to HttpConstant.PAY_CALLBACK behind a progress dialog.
 * The activity finishes only when the server's JSON has result "success". Every read of the order
 * goes back to getIntent(), so the intent's extras are the only state the handlers share.
 */
package com.peltalio.pay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.WXPayService;

import org.json.JSONObject;

/**
 * 支付订单: extras title, price, orderno (flag "0" 购物车订单 / "1" 活动或待付款订单)
 */
public class PayActivity extends BaseActivity implements BaseInterface {

	private ImageView back;
	private TextView title;
	private TextView orderno;
	private TextView price;
	private Button payBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);
		// The three init calls must keep this order, because initDatas and initViewOpers use the
		// views that initViews looks up.
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		back = imageViewById(R.id.back);
		title = textViewById(R.id.act_pay_title);
		orderno = textViewById(R.id.act_pay_orderno);
		price = textViewById(R.id.act_pay_price);
		payBt = buttonById(R.id.act_pay_submit);
	}

	@Override
	public void initDatas() {
		title.setText(getIntent().getStringExtra("title"));
		orderno.setText(getIntent().getStringExtra("orderno"));
		// String concatenation turns a missing price extra into the text null after the yuan sign.
		price.setText("￥" + getIntent().getStringExtra("price"));
	}

	@Override
	public void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 微信支付，支付完成才通知服务器
				if (WXPayService.pay(getIntent().getStringExtra("orderno"), getIntent().getStringExtra("price"))) {
					payCallback();
				} else {
					toastS("支付未完成");
				}
			}
		});
	}

	/**
	 * The order number goes as a form body parameter; each of the two callbacks closes the dialog
	 * opened here as its first step.
	 */
	private void payCallback() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderno", getIntent().getStringExtra("orderno"));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.PAY_CALLBACK, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					// A body that is not JSON, or one without a result key, throws here; the
					// exception is only printed, so no toast shows and the activity stays open.
					JSONObject jo = new JSONObject(responseInfo.result);
					if (jo.getString("result").equals("success")) {
						toastS("支付成功");
						finish();
					} else {
						toastS("支付失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				toastS("网络异常，请检查后重新操作");
			}
		});
	}
}
