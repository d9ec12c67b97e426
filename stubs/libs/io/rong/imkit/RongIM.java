// Stand-in for the RongCloud IM kit. There is no chat server here: connect always succeeds, and the
// conversation list is the app's own ConversationListActivity, opened through the implicit intent
// ACTION_VIEW rong://<package>/conversationlist that the manifest declares.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

	private static final RongIM instance = new RongIM();
	private static UserInfoProvider userInfoProvider;

	public interface UserInfoProvider {

		UserInfo getUserInfo(String userId);
	}

	public static RongIM getInstance() {
		return instance;
	}

	/** 连接成功；没有用户目录，token 即用户 id */
	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(token);
			}
		});
	}

	/**
	 * isCacheUserInfo is ignored here, so every lookup asks the provider; RongCloud caches
	 * provider answers when true.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	/** 会话界面向 App 设置的提供者取用户信息；没有提供者时为 null */
	public static UserInfo getUserInfo(String userId) {
		return userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
	}

	/** 打开会话列表 */
	public void startConversationList(Context context) {
		Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversationlist");
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
