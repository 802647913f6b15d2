/*
 * Hosts a row of third-party login buttons and runs the login request. init inflates the layout
 * and creates the progress dialog and toast, and both constructors call it. Every button shares
 * one listener that ignores clicks. login shows the progress dialog and runs UserBSLogin
 * asynchronously. Its success handler hides the dialog and maps the numeric result code to one
 * IThirdLoginResult callback, and its fault handler hides the dialog and reports the exception.
 */
package com.mivetia.oohla.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oohla.android.common.service.Service;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.oohla.utils.MyToast;

public class ThirdPlatformLoginWidget extends LinearLayout {

	private TextView facebookImg;
	private TextView twitterImg;
	private TextView qqImg;
	private TextView sinaImg;
	private TextView wechat;
	private TextView text_google;

	private Activity mActivity;
	// 各平台按钮的点击暂不处理
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				return;
			}
		}
	};
	Context context;

	public ThirdPlatformLoginWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The two-argument constructor requires an Activity context, otherwise this cast throws
		// ClassCastException.
		mActivity = (Activity) context;
		init();
		dialog = new ProgressDialog(context);
	}

	/**
	 * This constructor leaves mActivity null, so runOnUiThread needs an instance built with the
	 * two-argument constructor.
	 */
	public ThirdPlatformLoginWidget(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void setLoginListener(IThirdLoginResult listener) {
		this.loginListener = listener;
	}

	private void login(final String type, final String uid, final String nickName) {
		// The dialog is shown before the request starts, and both the success and fault handlers
		// hide it.
		showProgressDialog(getString(R.string.signing_in_text), true);
		final UserBSLogin userBsLogin = new UserBSLogin(context, type, uid,
				nickName);

		userBsLogin.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				hideProgressDialog();
				Log.i("LoginMessage", result.toString());
				// The result's text is parsed as an integer, so a non-numeric result throws
				// NumberFormatException here, after the dialog has already been hidden.
				int code = Integer.valueOf(result.toString());
				// With no listener set, the outcome is only logged and the dialog hidden.
				if (loginListener == null) {
					return;
				}
				// Code 600 passes the service token to onOldThirdAccount. Code 904 calls onFailed
				// with a null exception and the service's error message. Any other code goes to
				// onSuccess unchanged.
				if (code == 600) {// 帐号已存在
					loginListener.onOldThirdAccount(userBsLogin.getToken(),
							type, uid, nickName);
				} else if (code == 904) {
					loginListener.onFailed(null,
							((UserBSLogin) service).getErrorMsg());
				} else {
					loginListener.onSuccess(code, type, uid, nickName);
				}
			}
		});

		userBsLogin.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, final Exception e) {
				Log.i("LoginMessage", e.toString());
				hideProgressDialog();
				if (loginListener != null) {
					loginListener.onFailed(e, null);
				}
			}
		});
		// The call returns at once, and results arrive only through the handlers set above.
		userBsLogin.asyncExecute();
	}

	/**
	 * onFailed receives either an exception, from a fault, or a message, from code 904, and the
	 * other argument is then null.
	 */
	public interface IThirdLoginResult {
		public void onSuccess(int code, String type, String uid,
				String nickName);

		public void onOldThirdAccount(String token, String type, String uid,
				String nickName);

		public void onFailed(Exception e, String msg);
	}

	IThirdLoginResult loginListener;
	ProgressDialog progressDialog;

	/**
	 * 隐藏进度对话框
	 */
	public void hideProgressDialog() {
		// Relies on init having created progressDialog, which both constructors guarantee.
		progressDialog.dismiss();
	}

	void runOnUiThread(Runnable runnable) {
		mActivity.runOnUiThread(runnable);
	}

	/**
	 * 显示指定信息的进度对话框。
	 * 
	 * @param message
	 *            进度对话框上的文字消息。
	 */
	public void showProgressDialog(final String message,
			final boolean cancelable) {
		// A null message keeps whatever text the dialog showed before.
		if (message != null) {
			progressDialog.setMessage(message);
		}
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	MyToast toast;

	/**
	 * 显示一条Toast消息。Toast被要求在UI线程中显示。
	 * 
	 * @param message
	 *            显示的文字消息。
	 */
	public void showToastMessage(final String message) {
		toast.setMessage(message);
		toast.show();
	}

	private String getString(int resId) {
		return context.getResources().getString(resId);
	}

	private ProgressDialog dialog;

	void init() {
		// The dialog can be cancelled with Back but not by touching outside it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		toast = MyToast.makeText(context, "");
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The layout is inflated directly into this LinearLayout, so the findViewById calls below
		// search the widget's own children.
		LayoutInflater.from(context).inflate(
				R.layout.widget_third_platform_login, this);
		facebookImg = (TextView) findViewById(R.id.facebook);
		twitterImg = (TextView) findViewById(R.id.twitter);
		qqImg = (TextView) findViewById(R.id.QQ_firend);
		sinaImg = (TextView) findViewById(R.id.sina_weibo);
		wechat = (TextView) findViewById(R.id.wechat);
		text_google = (TextView) findViewById(R.id.text_google);
		facebookImg.setOnClickListener(listener);
		twitterImg.setOnClickListener(listener);
		qqImg.setOnClickListener(listener);
		sinaImg.setOnClickListener(listener);
		wechat.setOnClickListener(listener);
		text_google.setOnClickListener(listener);
	}

}
