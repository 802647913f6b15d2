/*
 * A compound view for entering a phone number with a country dialing prefix and requesting an SMS
 * verification code for it. Tapping the country area opens ChooseCountryActivity for a result
 * under reqCode. The hosting activity receives that result and must pass the choice back through
 * selectCountry. The get-code button checks the number length and runs UserBSGetValidateCodeNew
 * with the number and the selected code. When the service reports status 100, a 60-second
 * countdown starts, driven by one delayed handler message per second. The context is cast to
 * BaseActivity throughout, so the widget only works inside one.
 */
package com.mivetia.oohla.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.common.service.Service;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSGetValidateCodeNew;
import com.mivetia.oohla.view.activity.BaseActivity;
import com.mivetia.oohla.view.login.ChooseCountryActivity;
import com.mivetia.oohla.view.login.LoginActivity;

import java.util.ArrayList;

public class CountrySelectWidget extends BaseCustomView {

	private static ArrayList<Country> countyList = new ArrayList<Country>();

	private LinearLayout countyLayout;
	private TextView countyCodeView;
	private TextView numberView;
	private TextView countyTxt;
	private Button getCodeButton;
	private ImageView clearEdit;

	private String name;
	private String code;
	/**
	 * Set only by the watcher that setEnabledOnNumberEdit installs, so it stays false until that
	 * method is called and the text changes.
	 */
	private boolean hasPhone;
	/**
	 * Stays 0 until setRequestCode is called; the picker is launched with whatever value it holds
	 * at click time.
	 */
	int reqCode;

	/**
	 * Seconds left before another code may be requested; -1 means no countdown has run yet, and 0
	 * means it has finished.
	 */
	int validateCodeCountDown = -1;
	private AlertDialog dialog;
	int mode = 1;// default

	public CountrySelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountrySelectWidget(Context context) {
		super(context);
	}

	@Override
	protected void onCreateView() {

		// Must run first, because every findViewById below looks up children of this inflated
		// layout.
		setCustomView(R.layout.country_select_widget);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setLayoutParams(params);

		countyLayout = (LinearLayout) findViewById(R.id.county_region_layout);
		countyTxt = (TextView) findViewById(R.id.county_region_txt);

		getCodeButton = (Button) findViewById(R.id.btn_get_inspect_code);
		clearEdit = (ImageView) findViewById(R.id.clearEdit);

		countyCodeView = (TextView) findViewById(R.id.la_number_prex);
		numberView = (TextView) findViewById(R.id.la_number_edit);

		countyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ChooseCountryActivity.class);
				// The current name is passed so the picker receives the existing selection. Its
				// result goes to the activity's onActivityResult, not to this widget.
				intent.putExtra("country", name);
				((BaseActivity) context).startActivityForResult(intent,
						reqCode);
			}
		});
		getCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps while a countdown is running; both the initial -1 and the final 0
				// allow a new request.
				if (validateCodeCountDown <= 0) {
					getValiadateCode();
				}
			}
		});

		// Starts hidden; the watcher added below shows it as soon as the field holds any text.
		clearEdit.setVisibility(View.GONE);
		clearEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires every registered watcher, which hides this icon and,
				// when setEnabledOnNumberEdit was used, disables the next button.
				setNumber("");
			}
		});

		numberView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() <= 0) {
					clearEdit.setVisibility(View.GONE);
				} else {
					clearEdit.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Each message lowers the countdown by one. Starting from 60, the button shows 60, then 59
	 * down to 1 at one-second steps, and at 0 it is re-enabled with the reacquire label.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			validateCodeCountDown--;
			if (validateCodeCountDown > 0) {
				setValidateButtonText();
			} else {
				getCodeButton.setEnabled(true);
				getCodeButton.setText(R.string.reacquire_verification_code3);
				getCodeButton.setTextColor(getResources().getColor(
						R.color.white));
			}
		};
	};

	/**
	 * Grey text plus the remaining seconds. It posts the next tick one second later, so the
	 * countdown continues only through this call.
	 */
	private void setValidateButtonText() {
		getCodeButton
				.setTextColor(getResources().getColor(R.color.light_gray));
		getCodeButton.setText(context.getString(
				R.string.reacquire_verification_code, validateCodeCountDown));
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	void getValiadateCode() {
		// The length is checked on the trimmed text, but the request sends the untrimmed number.
		// Fewer than 10 characters only shows a toast and sends nothing.
		if (getInputNumber().trim().length() < 10) {
			((BaseActivity) context)
					.showToastMessage(R.string.input_phone_number_tips);
		} else {
			((BaseActivity) context).showProgressDialog(
					context.getString(R.string.submit_data), false);
			// getCode() is null until a country has been chosen through selectCountry.
			UserBSGetValidateCodeNew validateCodeTask = new UserBSGetValidateCodeNew(
					context, getInputNumber(), getCode());
			validateCodeTask
					.setOnSuccessHandler(new Service.OnSuccessHandler() {

						@Override
						public void onSuccess(Service service, Object result) {
							((BaseActivity) context).hideDialog();
							// The service result is read as an Integer status code. 400 means a
							// bad number, 201 means already registered, and 100 means the code was
							// sent. Anything else is shown as a server error.
							int status = (Integer) result;
							switch (status) {
							case 400:
								((BaseActivity) context)
										.showAlertDialog(context
												.getString(R.string.phone_number_input_error));
								break;
							// The user can jump to login: result code 2 is set on the current
							// activity, and LoginActivity gets the number, country name and code
							// before this activity finishes.
							case 201:
								((BaseActivity) context)
										.showAlertDialog(
												R.string.number_has_registered,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														((BaseActivity) context)
																.setResult(2);

														Intent intent = new Intent(
																context,
																LoginActivity.class);
														IntentObjectPool
																.putBooleanExtra(
																		intent,
																		"showDefaultUser",
																		true);
														IntentObjectPool
																.putStringExtra(
																		intent,
																		"username",
																		getInputNumber());
														IntentObjectPool
																.putStringExtra(
																		intent,
																		"country",
																		getCountryName());
														IntentObjectPool
																.putStringExtra(
																		intent,
																		"code",
																		getCode());
														IntentObjectPool
																.putBooleanExtra(
																		intent,
																		"PARAM_SHOW_HISTORY_NUMBERS",
																		false);
														context.startActivity(intent);
														((BaseActivity) context)
																.finish();
													}
												}, null);
								break;
							case 100:
								((BaseActivity) context)
										.showToastMessage(context.getString(R.string.verification_has_sending));
								// The button is disabled and the first countdown label is drawn at
								// once; the handler takes over after that.
								validateCodeCountDown = 60;
								getCodeButton.setEnabled(false);
								setValidateButtonText();
								break;
							default:
								((BaseActivity) context)
										.showToastMessage(context
												.getString(R.string.occur_server_data_error)
												+ "[" + status + "]");
								break;
							}
						}
					});

			validateCodeTask
					.setOnFaultHandler(new Service.OnFaultHandler() {

						@Override
						public void onFault(Service service, Exception e) {
							((BaseActivity) context).hideDialog();
							// On failure the dialog is hidden and the error shown; the countdown
							// is not started, so the user can retry at once.
							LogUtil.error("sms get valiadate code fault", e);
							((BaseActivity) context).showExceptionMessage(e);
						}
					});

			// The progress dialog shown above is hidden in both the success handler and the fault
			// handler.
			validateCodeTask.asyncExecute();

		}
	}

	/**
	 * Adds a second watcher that sets hasPhone once the raw text reaches 10 characters and toggles
	 * nextButton's background and enabled state. A null nextButton only updates hasPhone. Spaces
	 * count here, so "123456789 " passes this check but fails the trimmed check in
	 * getValiadateCode.
	 */
	public void setEnabledOnNumberEdit(final Button nextButton) {
		numberView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 10) {
					hasPhone = true;
					if (nextButton != null) {
						nextButton
								.setBackgroundResource(R.drawable.my_button_red_background);
						nextButton.setEnabled(true);
					}
				} else {
					hasPhone = false;
					if (nextButton != null) {
						nextButton
								.setBackgroundResource(R.drawable.my_button_enableclick_background);
						nextButton.setEnabled(false);
					}
				}
			}
		});
	}

	/**
	 * Only mode 1 changes the layout: it hides the country-name row, shows the arrow and makes
	 * countrySelectArea2 open the picker. Other values only store the mode.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 1) {
			countyLayout.setVisibility(View.GONE);

			findViewById(R.id.arrowDown).setVisibility(View.VISIBLE);

			findViewById(R.id.countrySelectArea2).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									ChooseCountryActivity.class);
							intent.putExtra("country", name);
							((BaseActivity) context).startActivityForResult(
									intent, reqCode);
						}
					});

			countyCodeView.setTextColor(getResources().getColor(
					R.color.thin_blue));
		}
	}

	public void setRequestCode(int reqCode) {
		this.reqCode = reqCode;
	}

	/**
	 * For example, ("China", "86") shows "+86" and "China" and stores both for getCode and
	 * getCountryName.
	 */
	public void selectCountry(String name, String code) {
		countyCodeView.setText("+" + code);
		countyTxt.setText(name);

		this.code = code;
		this.name = name;
	}

	/**
	 * Updates only the prefix; the stored name and the country label keep their previous values.
	 */
	public void selectCountry(String code) {
		this.code = code;
		countyCodeView.setText("+" + code);
	}

	public void setNumber(String number) {
		numberView.setText(number);
	}

	public boolean isHasPhone() {
		return hasPhone;
	}

	/**
	 * Null is ignored, so callers can pass an optional watcher directly.
	 */
	public void addPhoneNumberWatcher(TextWatcher t) {
		if (t != null) {
			numberView.addTextChangedListener(t);
		}
	}

	public String getInputNumber() {
		return numberView.getText().toString();
	}

	public String getCode() {
		return code;
	}

	public String getCountryName() {
		return name;
	}

}
