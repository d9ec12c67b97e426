/*
 * Lets the user change their nickname. The cancel label closes the screen, and so does any touch
 * that reaches the activity. The save label posts the trimmed text, the stored user id and an
 * empty gender to the nickname endpoint. Only on a "success" result is the same trimmed text
 * written to the "test" preferences under "nickname", after which the screen closes. Any other
 * result, a parse error or a network failure only shows a toast and leaves the screen open.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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

/**
 * 修改昵称页面
 */
public class NickNameActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private EditText et_nickname;
    private TextView tv_cancel,tv_save;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);

        initView();
    }


    private void initView() {
        tv_cancel = textViewById(R.id.tv_cancel);
        tv_save = textViewById(R.id.tv_save);
        et_nickname = editTextById(R.id.et_nickname);

        tv_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    /**
     * Touches that no child view consumes reach the activity, so tapping outside the input closes
     * the page without saving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            default:
                break;
        }

    }

    private void save() {
        // Kept in the field because the success callback below reads it again to store the
        // accepted nickname.
        sp = getSharedPreferences("test", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();

        params.addBodyParameter("userid", sp.getString("userid", ""));
        params.addBodyParameter("nickname", et_nickname.getText().toString().trim());
        // Gender is sent empty alongside the nickname; nothing in this class fills it.
        params.addBodyParameter("gender", "");
        Log.i("info", "nickname"+et_nickname.getText().toString().trim());
        httpRequest(HttpConstant.XIUGAINICHENG, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if(jo.getString("result").equals("success")){
                        Log.i("info", "result=="+jo.toString());
                        SharedPreferences.Editor editor = sp.edit();
                        // The text is read from the input again when the response arrives, so the
                        // stored value is whatever the field holds at that moment.
                        editor.putString("nickname", et_nickname.getText().toString().trim());
                        editor.commit();
                        finish();
                        toastS("修改成功");
                    }else{
                        toastS("修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastS("修改失败");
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
