/*
 * Builds a title-less dialog from the custom_dialogs layout: callers chain setTitle, setMessage
 * and the two button setters on a Builder, then call create. create copies the title, message and
 * button texts into the views at that moment, so text setters called afterwards don't change a
 * dialog already made. The button listeners, by contrast, are read from the Builder when a button
 * is clicked.
 */
package com.peltalio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peltalio.R;

/**
 * 自定义提示对话框: a title, a message and two buttons.
 */
public class CustomDialogs {

	/**
	 * Collects texts and listeners; every setter returns this so the calls chain.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds the dialog; each button calls its listener with the dialog and BUTTON_POSITIVE or
		 * BUTTON_NEGATIVE, and the listener decides whether to dismiss.
		 */
		public Dialog create() {
			// Declared final so both anonymous click handlers can hand this same dialog to the
			// listeners.
			final Dialog dialog = new Dialog(context);
			// Window features must be requested before content is added, so this has to precede
			// setContentView below.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated with no parent, so the dialog window, not a parent view, decides the root's
			// size.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialogs, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.dialog_positive);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads positiveButtonClickListener at click time through the enclosing
					// Builder, so a listener set after create still takes effect.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negative = (Button) layout.findViewById(R.id.dialog_negative);
			negative.setText(negativeButtonText);
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same click-time lookup for the negative listener; neither handler dismisses
					// the dialog itself.
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
