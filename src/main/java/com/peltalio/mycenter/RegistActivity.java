/*
 * Registers a new account by phone number and SMS code. Tapping the get-code label checks the
 * number, asks the server to send a code, and keeps both the code from the reply and the number it
 * was sent to; it then disables the label and runs a 60-second countdown. Tapping register checks
 * that the typed code and number match those kept values, then posts the account data. A reply
 * whose info text marks success stores the returned profile in the "test" preferences and closes
 * the screen. The back arrow and the back key both reopen the login screen.
 */
package com.peltalio.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.peltalio.AgreemenActivity;
import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.UserInfoBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.CheckMobile;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity{
    private EditText phone,code,pwd;
    private ImageView back;
    private TextView register,getCode, xieyi;
    private UserInfoBean userInfoBean;

    /**
     * Code from the last successful send-code reply. It stays null until a send succeeds, and
     * initDatas treats null as a wrong code.
     */
    private String phonecode;
    /**
     * Number the code was sent to; it ties the code to that number.
     */
    private String codephone;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_register);

        initViews();
        initViewOpers();
    }

    @SuppressWarnings("deprecation")
    private void initViews(){
        back = imageViewById(R.id.iv_goback);
        phone = editTextById(R.id.register_tel);
        code = editTextById(R.id.register_code);
        pwd = editTextById(R.id.register_pwd1);
        getCode = textViewById(R.id.register_getCode);
        register = textViewById(R.id.register_register);
        xieyi = textViewById(R.id.register_xieyi_tv);
    }

    @SuppressWarnings("deprecation")
    private void initDatas(){
        // ANDROID_ID is sent with an "and" prefix as the device id.
        String deviceID = Settings.Secure.getString(RegistActivity.this.getContentResolver(),Settings.Secure.ANDROID_ID);
        if(TextUtils.isEmpty(phone.getText().toString().trim())){
            toastS("请输入手机号");
        }else if(TextUtils.isEmpty(code.getText().toString().trim())){
            toastS("请输入验证码");
        }else if(phonecode == null){
            toastS("验证码错误");
        }else if(!code.getText().toString().trim().equals(phonecode) || !phone.getText().toString().trim().equals(codephone)){
            toastS("验证码错误");
        }else if(TextUtils.isEmpty(pwd.getText().toString().trim())){
            toastS("请输入密码");
        }else{
            String openid = "";
            // openid is an optional intent extra and is sent as an empty string when it is absent.
            if(getIntent().getStringExtra("openid") !=null){
                openid = getIntent().getStringExtra("openid");
            }
            RequestParams params = new RequestParams();
            params.addBodyParameter("username", phone.getText().toString().trim());
            params.addBodyParameter("password", pwd.getText().toString().trim());
            params.addBodyParameter("deviceid", "and"+deviceID);
            params.addBodyParameter("registrationid", JPushInterface.getRegistrationID(this));
            params.addBodyParameter("openid", openid);
            params.addBodyParameter("phonecode", phonecode);

            ProgressDialogUtils.setProgressMsg(this, "加载中...");
            httpRequest(HttpConstant.REGISTER, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ProgressDialogUtils.cancelDialog();
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        // Success is detected by this exact info text, not by a status field; any
                        // other info text is shown to the user as the error.
                        if(jo.getString("info").equals("注册成功！")){
                            userInfoBean = jsonUtil.getObject(jo.getJSONObject("userInfo").toString(), UserInfoBean.class);
                            // These are the keys other screens read, such as userid for their
                            // requests and nickname for the nickname screen.
                            SharedPreferences mySharedPreferences= getSharedPreferences("test", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mySharedPreferences.edit();//获取编辑器
                            editor.putString("userid", userInfoBean.getUserid());
                            editor.putString("username", userInfoBean.getUsername());
                            editor.putString("nickname", userInfoBean.getNickname());
                            editor.putString("token", userInfoBean.getToken());
                            editor.putString("portraiturl", userInfoBean.getPortraiturl());
                            editor.putString("openid", userInfoBean.getOpenid());
                            editor.putString("ifbind", userInfoBean.getIfbind());
                            editor.putString("gender", userInfoBean.getGender());
                            editor.commit();
                            finish();
                            toastS("恭喜您注册成功！");
                        }else{
                            toastS(jo.getString("info").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    ProgressDialogUtils.cancelDialog();
                    Log.i("info", "error = "+arg1);
                    toastS("网络请求失败，请检查网络后重试");
                }
            });
        }

    }

    private void initViewOpers() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The login screen is started with loginflag "0", the same extra the back-key path
                // passes.
                startActivity(new Intent(RegistActivity.this, LoginActivity.class).putExtra("loginflag", "0"));
            }
        });
        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initDatas();
            }
        });

        // 点击协议查看用户协议
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistActivity.this, AgreemenActivity.class));
            }
        });

        //发送验证码
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    toastS("请输入手机号");
                } else if (!CheckMobile.isMobile(phone.getText().toString().trim())) {
                    toastS("请输入正确的手机号");
                }else{
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("telphone", phone.getText().toString().trim());

                    ProgressDialogUtils.setProgressMsg(RegistActivity.this, "加载中...");
                    httpRequest(HttpConstant.SEND_MESSAGE, params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            ProgressDialogUtils.cancelDialog();
                            try {
                                JSONObject jo = new JSONObject(responseInfo.result);
                                if(jo.getString("msg").equals("提交成功")){
                                    toastS("验证码发送成功，请注意查收");
                                    phonecode = jo.getString("phonecode");
                                    codephone = phone.getText().toString().trim();

                                    // Making the label unclickable stops another send while the
                                    // countdown runs; handleMessage makes it clickable again at
                                    // zero.
                                    getCode.setClickable(false);//设置点击事件不可用
                                    startTime();
                                }else{
                                    toastS(jo.getString("msg").toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            ProgressDialogUtils.cancelDialog();
                            Log.i("info", "error = "+arg1);
                            toastS("网络请求失败，请检查网络后重试");
                        }
                    });
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first back key event is handled here; repeats from a held key fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            handled = true;
            finish();
            startActivity(new Intent(RegistActivity.this, LoginActivity.class).putExtra("loginflag", "0"));
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Seconds left in the countdown. Each timer tick decrements it on the timer thread, and the
     * handler uses the value carried in the message.
     */
    int i = 60;
    /**
     * Built on the activity's thread, so it can change the label, which the timer thread cannot
     * touch. A positive value shows the seconds left and schedules the next tick, while zero
     * restores the label and resets i.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the first tick sends 59 and later ticks count down, until the
            // sixtieth tick sends 0 about 60 seconds after the send.
            if (msg.arg1 > 0) {
                getCode.setText(msg.arg1 + "秒后重新获取");
                startTime();
            } else {
                getCode.setText("重新获取");
                getCode.setClickable(true);
                // 倒计时结束，重置秒数以便再次获取
                i = 60;
            }
        }
    };

    /**
     * Each call creates a new Timer that fires once after one second. The chain of ticks comes
     * from handleMessage calling this again, not from a repeating schedule.
     */
    private void startTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends this timer after its single run; the next tick
                // uses a fresh Timer.
                timer.cancel();
                i--;
                Message me = handler.obtainMessage();
                me.arg1 = i;
                handler.sendMessage(me);
            }
        };
        timer.schedule(timerTask, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Removing pending messages stops a queued tick from updating the label or starting
        // another timer after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
