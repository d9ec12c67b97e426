// Stand-in for the Umeng analytics SDK: the page-session calls that BaseFragment makes. Nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
