/*
 * After-sales request form. It takes goodsid and orderno from the launching intent, lets the user
 * choose exchange or return and enter a reason, then posts them with the stored userid to
 * TUIHUANHUO. A reason that is blank after trimming stops the request with a toast. A "success"
 * result closes the screen; any other result keeps it open with a failure toast.
 */
package com.peltalio.mycenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 申请售后: extras goodsid, orderno；退货(type 1)或换货(type 2)并填写原因
 */
public class ShouHouActivity extends BaseActivity implements BaseInterface {

	private ImageView back;
	private RadioButton huanhuo;
	private EditText reason;
	private Button submitBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shouhou);
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		back = imageViewById(R.id.back);
		// Only the exchange button is read; if it is not checked, the request is sent as a return.
		huanhuo = (RadioButton) findViewById(R.id.act_shouhou_huanhuo);
		reason = editTextById(R.id.act_shouhou_reason);
		submitBt = buttonById(R.id.act_shouhou_submit);
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed first, so a reason made only of spaces counts as empty.
				if (TextUtils.isEmpty(reason.getText().toString().trim())) {
					toastS("请填写退换货原因");
				} else {
					submit();
				}
			}
		});
	}

	private void submit() {
		SharedPreferences sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		// If no userid is stored, an empty string is sent.
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		// getStringExtra gives null when the launching intent lacks the extra.
		params.addBodyParameter("goodsid", getIntent().getStringExtra("goodsid"));
		params.addBodyParameter("orderno", getIntent().getStringExtra("orderno"));
		params.addBodyParameter("type", huanhuo.isChecked() ? "2" : "1");//1:退货 2:换货
		params.addBodyParameter("reason", reason.getText().toString().trim());
		// Both callbacks close this progress dialog before doing anything else.
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.TUIHUANHUO, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					// A reply that is not JSON or has no result key goes to the catch, which
					// leaves the screen open with no toast.
					if (jo.getString("result").equals("success")) {
						toastS("申请已提交");
						finish();
					} else {
						toastS("申请失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				// A network failure keeps the form open with its entries, so the user can submit
				// again.
				Log.i("info", "error = " + arg1);
				toastS("网络异常，请检查后重新操作");
			}
		});
	}
}
