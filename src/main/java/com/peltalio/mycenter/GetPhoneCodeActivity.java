/*
 * Runs the first step of a forgotten-password flow: the user enters a phone number, requests an
 * SMS code, then types that code to move on. The get-code listener checks the number and posts it
 * to the send-message endpoint. On a success message it stores the returned code and the number it
 * went to. The next listener compares the typed code and the current phone field against those
 * stored values before opening ForgetPasswordActivity. A one-shot timer and the handler together
 * count down 60 seconds, during which the get-code button cannot be clicked.
 */
package com.peltalio.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.CheckMobile;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Description:获取手机验证码，忘记密码
 */
public class GetPhoneCodeActivity extends BaseActivity {

    private ImageView back;
    private TextView next;
    private EditText phone;
    private EditText code;
    private TextView getCode;
    /**
     * Seconds left before a resend is allowed; set to 60 on each successful send and lowered by
     * one on each timer tick.
     */
    int countdown = 60;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Code returned by the server for the last successful send; while it is null, the next step
     * always reports a wrong code.
     */
    private String phonecode;
    /**
     * Number that phonecode was sent to, recorded so that editing the phone field after sending
     * makes the check below fail.
     */
    private String codephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_get_code);
        initViews();
        initDatas();
        initViewOpers();
    }

    private void initViews() {
        this.back = imageViewById(R.id.iv_goback);//返回
        this.next = textViewById(R.id.forgetpwd_next_tv);//下一步
        this.phone = editTextById(R.id.register_tel);//手机号
        this.code = editTextById(R.id.register_code);//验证码
        this.getCode = textViewById(R.id.register_getCode);//获取验证码
    }

    private void initDatas() {

    }

    private void initViewOpers() {
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //做了一下账户信息的判断
                if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    toastS("请输入验证码");
                } else if(phonecode == null){
                    toastS("验证码错误");
                }else if (!code.getText().toString().trim().equals(phonecode) || !phone.getText().toString().trim().equals(codephone)) {
                    toastS("验证码错误");
                } else {
                    //跳转到忘记密码页面
                    startActivity(new Intent(GetPhoneCodeActivity.this, ForgetPasswordActivity.class)
                            .putExtra("phone", phone.getText().toString().trim())
                            .putExtra("phonecode", phonecode));
                    finish();
                }
            }
        });

        this.getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证手机
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    toastS("请输入手机号");
                } else if (!CheckMobile.isMobile(phone.getText().toString().trim())) {
                    toastS("请输入正确的手机号");
                } else {
                    //获取验证码
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("telphone",phone.getText().toString().trim());
                    ProgressDialogUtils.setProgressMsg(GetPhoneCodeActivity.this,"加载中...");
                    httpRequest(HttpConstant.SEND_MESSAGE, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            ProgressDialogUtils.cancelDialog();
                            try {
                                JSONObject jo = new JSONObject(responseInfo.result);
                                // Success is decided only by msg matching the submit-success text,
                                // and any other msg is shown as it is. A response missing msg or
                                // phonecode throws, is only printed, and leaves the button
                                // clickable.
                                if (jo.getString("msg").equals("提交成功")){//获取验证码成功
                                    toastS("验证码发送成功，请注意查收");
                                    phonecode = jo.getString("phonecode");
                                    codephone = phone.getText().toString().trim();
                                    // The button stays disabled until the handler sees a count of
                                    // 0 and turns it back on.
                                    getCode.setClickable(false);
                                    countdown = 60;
                                    startTime();
                                }else {//其他错误
                                    toastS(jo.getString("msg").toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            ProgressDialogUtils.cancelDialog();
                            Log.i("info", "error = " + message);
                            toastS("网络请求失败，请检查网络后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so ticks posted from the timer thread update
     * views there. A message with arg1 above 0 shows the remaining seconds and starts the next
     * tick. At 0 it restores the label and clickability, so a full run takes 60 ticks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                getCode.setText(msg.arg1 + "秒后重新获取");
                startTime();
            } else {
                getCode.setText("重新获取");
                getCode.setClickable(true);
            }
        }
    };

    /**
     * 倒计时
     */
    private void startTime() {
        // Each tick uses a new single-use Timer. After one second the task cancels its timer,
        // lowers countdown on the timer thread and posts the new value. The handler then calls
        // this method again. Starting from 60, the first post carries 59 and the post carrying 0
        // arrives after about 60 seconds.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                countdown--;
                Message message = handler.obtainMessage();
                message.arg1 = countdown;
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending tick and removes queued messages, so the countdown stops touching
        // getCode once the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

}
