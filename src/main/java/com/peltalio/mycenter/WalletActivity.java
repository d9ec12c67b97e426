/*
 * Wallet screen. On create it posts the stored userid to WALLET_INFO and writes the points,
 * earnings and coupons values of the JSON reply into three text views. Tapping one of the three
 * rows puts a new fragment for that row into the wallet_content container, replacing whatever was
 * there. Back finishes the activity.
 */
package com.peltalio.mycenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 我的钱包: 积分、分销收益、优惠券，点击各项在下方显示明细
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private LinearLayout pointsLl;
	private LinearLayout fenxiaoLl;
	private LinearLayout couponLl;
	private TextView pointsTv;
	private TextView fenxiaoTv;
	private TextView couponTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initViews();
		initDatas();
		initViewOpers();
	}

	/**
	 * 初始化View视图
	 */
	private void initViews() {
		back = imageViewById(R.id.back);
		pointsLl = linearById(R.id.wallet_points_ll);
		fenxiaoLl = linearById(R.id.wallet_fenxiao_ll);
		couponLl = linearById(R.id.wallet_coupon_ll);
		pointsTv = textViewById(R.id.wallet_points_tv);
		fenxiaoTv = textViewById(R.id.wallet_fenxiao_tv);
		couponTv = textViewById(R.id.wallet_coupon_tv);
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// If no userid is stored, an empty string is sent.
		SharedPreferences sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.WALLET_INFO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					// getString throws on a missing key, so values set before it stay and the
					// later views keep their layout text.
					JSONObject jo = new JSONObject(responseInfo.result);
					pointsTv.setText(jo.getString("points"));
					fenxiaoTv.setText(jo.getString("earnings"));
					couponTv.setText(jo.getString("coupons"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ProgressDialogUtils.cancelDialog();
				// On failure only the dialog is closed and the error logged; the three views keep
				// their layout text.
				Log.i("info", "error = " + msg);
			}
		});
	}

	/**
	 * 初始化ViwOper操作事件
	 */
	private void initViewOpers() {
		back.setOnClickListener(this);
		pointsLl.setOnClickListener(this);
		fenxiaoLl.setOnClickListener(this);
		couponLl.setOnClickListener(this);
	}

	private void show(Fragment fragment) {
		// replace removes the fragment already in wallet_content, so only one detail shows. The
		// commit runs later, not at once, and the transaction is not added to the back stack, so
		// Back finishes the activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.wallet_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.wallet_points_ll:
			// A new fragment instance is made on every tap, even when the same row is tapped
			// again.
			show(new PointsFragment());
			break;
		case R.id.wallet_fenxiao_ll:
			show(new FenxiaoFragment());
			break;
		case R.id.wallet_coupon_ll:
			show(new CouponsFragment());
			break;

		default:
			break;
		}
	}

}
