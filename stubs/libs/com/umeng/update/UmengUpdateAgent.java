// Stand-in for the Umeng update SDK: an update check that always answers "no update" (status 1),
// posted on the main looper to the listener that was set.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** 无更新 */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	/** 只影响发现更新时是否自动弹窗；本替身从不发现更新 */
	public static void setUpdateAutoPopup(boolean popup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	/** 有更新时才会调用；本替身从不报告更新，所以没有对话框可显示 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}
}
