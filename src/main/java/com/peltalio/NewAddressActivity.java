/*
 * One form both creates and edits a delivery address, chosen by the string extra "flag": "1" means
 * edit and prefills the fields from intent extras, and any other value means create. onCreate runs
 * initViews, initDatas and initViewOpers in that order, because initDatas reads flag and the views
 * that initViews looks up. The save button validates the four fields in turn, then save posts them
 * to the add or update endpoint. On a "success" result the activity finishes, and
 * ShouHuoListActivity reloads its list in onResume.
 */
package com.peltalio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.CheckMobile;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 新建收货地址 (flag "0") / 编辑收货地址 (flag "1"，带 id、name、phone、area、address)
 */
public class NewAddressActivity extends BaseActivity implements BaseInterface {

	private ImageView back;
	private TextView title;
	private EditText name;
	private EditText phone;
	private EditText area;
	private EditText address;
	private Button saveBt;
	/**
	 * Read once in initViews and compared with "1" in both initDatas and save, so an edit both
	 * prefills the form and sends the address id.
	 */
	private String flag;
	/**
	 * Private preferences file "test"; only the "userid" key is read here, giving "" when the key
	 * is missing.
	 */
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_newaddress);
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
		flag = getIntent().getStringExtra("flag");
		back = imageViewById(R.id.back);
		title = textViewById(R.id.act_newaddress_title);
		name = editTextById(R.id.act_newaddress_name);
		phone = editTextById(R.id.act_newaddress_phone);
		area = editTextById(R.id.act_newaddress_area);
		address = editTextById(R.id.act_newaddress_address);
		saveBt = buttonById(R.id.act_newaddress_save);
	}

	@Override
	public void initDatas() {
		if (flag.equals("1")) {
			title.setText("编辑收货地址");
			name.setText(getIntent().getStringExtra("name"));
			phone.setText(getIntent().getStringExtra("phone"));
			area.setText(getIntent().getStringExtra("area"));
			address.setText(getIntent().getStringExtra("address"));
		}
	}

	@Override
	public void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failing one shows a toast; for
				// example, an empty name with a bad phone reports only the name. save sends the
				// same trimmed values, so input made only of spaces counts as empty.
				if (TextUtils.isEmpty(name.getText().toString().trim())) {
					toastS("请输入收货人姓名");
				} else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
					toastS("请输入手机号");
				} else if (!CheckMobile.isMobile(phone.getText().toString().trim())) {
					toastS("请输入正确的手机号");
				} else if (TextUtils.isEmpty(area.getText().toString().trim())) {
					toastS("请输入所在地区");
				} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
					toastS("请输入详细地址");
				} else {
					save();
				}
			}
		});
	}

	/**
	 * 新建用ADD_ADDRESS，编辑用UPDATA_ADDRESS
	 */
	private void save() {
		RequestParams params = new RequestParams();
		String url;
		if (flag.equals("1")) {
			url = HttpConstant.UPDATA_ADDRESS;
			// An edit identifies the record by the intent's "id" extra, while a create sends the
			// owner through userid instead.
			params.addBodyParameter("id", getIntent().getStringExtra("id"));
		} else {
			url = HttpConstant.ADD_ADDRESS;
			params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		}
		params.addBodyParameter("receivername", name.getText().toString().trim());
		params.addBodyParameter("telphone", phone.getText().toString().trim());
		params.addBodyParameter("area", area.getText().toString().trim());
		params.addBodyParameter("address", address.getText().toString().trim());
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dialog is dismissed before parsing, so it closes even when the JSON is
				// malformed; a parse error or a missing "result" key is only printed, with no
				// toast, and the form stays open.
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					if (jo.getString("result").equals("success")) {
						toastS("保存成功");
						finish();
					} else {
						toastS("保存失败");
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
