// Stand-in for the Umeng social SDK's sign-in service (WeChat authorisation and profile).
// There is no WeChat here: authorisation and the profile succeed only with the account that a
// test has set through setAccount(profile); without one they report an error. Answers are
// posted on the main looper.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

	/** action 值：授权 */
	private static final int ACTION_AUTHORIZE = 0;
	/** action 值：获取用户资料 */
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;
	/** 已登录的第三方账号资料（openid、unionid、sex、nickname、headimgurl…），null 表示没有 */
	private static Map<String, String> account;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private UMShareAPI() {
	}

	public static UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/**
	 * 测试用：设置第三方平台上已登录的账号资料，之后的授权和资料请求都以它作答；null 清除
	 */
	public static void setAccount(Map<String, String> profile) {
		account = profile == null ? null : new HashMap<String, String>(profile);
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_GET_PROFILE, listener);
	}

	/** 授权和分享不经过别的 Activity，这里没有结果要收 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		final Map<String, String> profile = account == null ? null : new HashMap<String, String>(account);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (profile != null) {
					listener.onComplete(platform, action, profile);
				} else {
					listener.onError(platform, action, new IllegalStateException("没有已登录的账号"));
				}
			}
		});
	}
}
