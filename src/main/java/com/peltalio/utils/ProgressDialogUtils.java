package com.peltalio.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog of the app ("加载中..."). Showing again while it shows only changes its
 * message, so one cancelDialog() closes it however often it was shown.
 */
public class ProgressDialogUtils {

	/**
	 * Static, so it keeps the showing screen's Context until cancelDialog.
	 */
	private static ProgressDialog dialog;

	public static void setProgressMsg(Context context, String msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.setMessage(msg);
			return;
		}
		// A dialog that is no longer showing is replaced by a new one on the given context.
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
	}

	public static void showProgressDialog(Context context, String msg) {
		setProgressMsg(context, msg);
	}

	/**
	 * Does nothing when no dialog is shown.
	 */
	public static void cancelDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
