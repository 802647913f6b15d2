/*
 * Wraps one Android Dialog showing a non-cancelable progress layout: show() creates it lazily and
 * reuses it, dismiss() closes and drops it, and the handler also closes it, adding a timeout toast
 * when the message code is 1.
 */
package com.mivetia.oohla.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivetia.oohla.bydcare.R;

/**
 * 对话框
 *
 */
public class MyDialog {

	private Dialog dialog;
	private Context context;

	public MyDialog(Context context) {
		this.context=context;
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (msg.what == 1)
				Toast.makeText(context, "访问超时", Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * 进度对话框
	 *
	 */
	public void show() {
		if (dialog == null) {
			dialog = new Dialog(context);
		}
		dialog.setContentView(R.layout.dialog_progress);

		dialog.setCancelable(false);

		dialog.show();
	}

	/**
	 * 关闭
	 *
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes the next show() build a fresh Dialog and turns a repeated
			// dismiss() into a no-op.
			dialog=null;
		}
	}

}
