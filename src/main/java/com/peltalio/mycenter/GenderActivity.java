/*
 * Lets the user pick a gender and saves it to the server and to local preferences. Tapping either
 * icon swaps the check and cross images and records "1" or "0" in sex. The save action posts that
 * value with the userid and an empty nickname to the XIUGAINICHENG endpoint. Only a reply whose
 * "result" is "success" writes gender into the "test" preferences and closes the screen.
 */
package com.peltalio.mycenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class GenderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back, iv_nan, iv_nv;
	private TextView tv_save;
	private SharedPreferences sp;
	/**
	 * Holds the code that is sent: "1" at start and after iv_nan is tapped, "0" after iv_nv is
	 * tapped.
	 */
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_sex);
		initView();
		initData();
	}

	private void initView() {
		sex="1";
		back = imageViewById(R.id.back);
		tv_save = textViewById(R.id.tv_save);

		iv_nan = imageViewById(R.id.iv_nan);
		iv_nv = imageViewById(R.id.iv_nv);
	}

	private void initData() {

		back.setOnClickListener(this);
		tv_save.setOnClickListener(this);

		iv_nan.setOnClickListener(this);
		iv_nv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		// 保存
		case R.id.tv_save:
			save();

			break;

		case R.id.iv_nan:
			iv_nan.setImageResource(R.drawable.jiben_gou);
			iv_nv.setImageResource(R.drawable.jiben_cha);
			sex="1";
			break;
		case R.id.iv_nv:
			iv_nan.setImageResource(R.drawable.jiben_cha);
			iv_nv.setImageResource(R.drawable.jiben_gou);
			sex="0";
			break;
		}

	}

	private void save() {
		// The preferences are opened here so that the success callback writes to the same store
		// that supplied the userid.
		sp = getSharedPreferences("test", MODE_PRIVATE);
		
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("userid",sp.getString("userid",""));
		rp.addBodyParameter("nickname","");
		rp.addBodyParameter("gender",sex);
		
		httpRequest(HttpConstant.XIUGAINICHENG, rp, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo=new JSONObject(arg0.result);
					// Any other result value shows the failure toast and keeps the screen open. A
					// reply without "result" throws and is only printed, so no toast appears.
					if (jo.getString("result").equals("success")) {
						SharedPreferences.Editor ed=sp.edit();
						ed.putString("gender", sex);
						// commit() writes synchronously, so the stored gender is in place before
						// finish() closes the screen.
						ed.commit();
						toastS("修改成功");
						finish();
					}else {
						toastS("修改失败");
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
