/*
 * Runs the reset-password screen: the user's phone number, country prefix and name come in as
 * intent extras, the user asks for an SMS code, then enters the code and a new password to submit.
 * Tapping the get-code control sets messSendedFlag and calls requestSMSMessage. An accepted
 * request starts setTimer, whose background Timer posts message -1001 once a second to
 * timerHandler. The handler counts the control's label down and frees it again once the countdown
 * ends. The save button runs validate and then UserBSResetPassword, closing the screen only on
 * status 100. onDestroy cancels the timer and drops queued messages so no tick touches views
 * afterwards.
 */
package com.mivetia.oohla.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.common.service.Service;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.ResUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSGetValidateCode;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSResetPassword;
import com.mivetia.oohla.view.activity.BaseActivity;
import com.mivetia.oohla.view.login.ChooseCountryActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码界面
 */
public class PasswordActivity extends BaseActivity {


    /**
     * Request code for ChooseCountryActivity; onActivityResult only acts on results that carry
     * this value.
     */
    private static final int REQUEST_CODE_SEL_COUNTRY = 2;

    private Button btnSave;

    private TextView phonePrex;
    private EditText phoneEdit;

    private ImageView passwd_back, seePassword;

    private TextView mGetInspectCodeButton;
    private EditText mInspectCodeEditText;
    private EditText mPasswordEditText;
    private boolean shouldSeePassword = false;
    /**
     * Timer state owned by setTimer and timerHandler; count starts at 60 so the first tick shows
     * 59.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int count = 60;

    /**
     * Filled once from the intent extras; country is only passed on to the country chooser, and
     * selecting a new country does not update it.
     */
    private String userName, code, country;
    /**
     * Time of the last validate call in milliseconds, used as a one-second debounce on the save
     * button.
     */
    private long lastDoneTime = 0l;

    @Override
    protected String getScreenName() {
        return "找回密码";
    }
    /**
     * 数据验证
     */
    private boolean validate() {
        // Calls less than 1000 ms apart return false without any dialog. The time is recorded
        // before the field checks, so a failed check also opens the window: a tap at t=0 shows the
        // phone alert and a tap at t=500 does nothing.
        if (System.currentTimeMillis() - lastDoneTime < 1 * 1000) {
            return false;
        }
        lastDoneTime = System.currentTimeMillis();
        if ("".equals(phoneEdit.getText().toString().trim())) {
            showAlertDialog(getString(ResUtil.getStringId(context, "input_phone_number_tips")));
            return false;
        }
        if ("".equals(mInspectCodeEditText.getText().toString())) {
            showAlertDialog(getString(ResUtil.getStringId(context, "input_verification_code_tips")));
            return false;
        }
        if ("".equals(mPasswordEditText.getText().toString())) {
            showAlertDialog(getString(ResUtil.getStringId(context, "input_password")));
            return false;
        }
        // Length is measured after trimming, so 6 to 16 characters pass: 5 characters fail, and 16
        // pass. Both too short and too long show input_password_limit_less from this first branch.
        if (mPasswordEditText.getText().toString().trim().length() < 6
                || mPasswordEditText.getText().toString().trim().length() > 16) {
            showAlertDialog(getString(ResUtil.getStringId(context, "input_password_limit_less")));
            return false;
        } else if (mPasswordEditText.getText().toString().trim().length() > 16) {
            showAlertDialog(getString(ResUtil.getStringId(context, "password_limit_tips")));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreateMainView() {
        // The layout must be inflated before initComponents looks up its views.
        setContentView(R.layout.activity_password);
        Log.i("onCreateMainView", "忘記密碼");
        initComponents();
    }

    private void initComponents() {
        hideToolBar(false);
        showNavigationBar(false);
        navigationBar.setWhiteMode();
        navigationBar.setTitle(getResources().getString(R.string.forget_password));
        mPasswordEditText = (EditText) findViewById(ResUtil.getViewId(context, "editPassWord"));
        mInspectCodeEditText = (EditText) findViewById(ResUtil.getViewId(context, "editInspectCode"));
        mGetInspectCodeButton = (TextView) findViewById(ResUtil.getViewId(context, "btn_get_inspect_code"));
        btnSave = (Button) findViewById(ResUtil.getViewId(context, "btn_save_password"));
        phonePrex = (TextView) findViewById(R.id.la_number_prex);
        phoneEdit = (EditText) findViewById(R.id.la_number_edit);

        passwd_back = (ImageView) findViewById(R.id.passwd_back);
        passwd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btnSave.setOnClickListener(getPasswordListener);
        mGetInspectCodeButton.setOnClickListener(getInspectCodeListener);
        // getStringExtra returns null for a missing extra, and trim on null throws, so the caller
        // must supply userName, code and country.
        userName = getIntent().getStringExtra("userName").trim();
        code = getIntent().getStringExtra("code").trim();
        country = getIntent().getStringExtra("country").trim();

        if(!StringUtil.isNullOrEmpty(userName)) {
            phoneEdit.setText(userName);
            // Puts the cursor after the prefilled number.
            phoneEdit.setSelection(userName.length());
        }
        if(!StringUtil.isNullOrEmpty(code)) {
            // The prefix is shown with a leading "+", which is stripped again when the request
            // User is built.
            phonePrex.setText("+" + code);
        }

        phonePrex.setOnClickListener(selectCountry);

        // From here on, edits to the code and password fields decide whether the save button is
        // enabled.
        setTextWatcher();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /*
    设置验证码倒计时
     */
    private void setTimer() {
        // Timer(true) runs its task on a daemon thread. Views can't be touched from that thread,
        // so the task only posts a message to timerHandler.
        timer = new Timer(true);
        timerTask = new TimerTask() {

            @Override
            public void run() {
                timerHandler.sendEmptyMessage(-1001);
            }
        };

        // First tick after 1000 ms, then every 1000 ms. Each call makes a new Timer, and only the
        // one held in the field is cancelled later.
        timer.schedule(timerTask, 1000, 1 * 1000); // 延时1000ms后执行，1000ms执行一次

    }


    private void requestSMSMessage() {

        User user = new User();
        // A prefix such as "+86" becomes " 86" and then "86" after the final trim.
        user.setCountryCode(phonePrex.getText().toString().trim().replace("+", " ").trim());
        user.setUserName(phoneEdit.getText().toString().trim());
        final UserBSGetValidateCode validateCode = new UserBSGetValidateCode(context, user);
        validateCode.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object obj) {
                // The status is read from the service object, not from the callback's obj.
                final int status = validateCode.getStatus();
                hideProgressDialog();
                // Statuses 204 and 205 clear messSendedFlag so the user can ask again. Any other
                // status counts as sent, and the flag stays set until the countdown ends.
                if (status == 204) { // 手机号码没有注册过
                    showToastMessage(getString(ResUtil.getStringId(context, "unregistered_phone_number")));
                    messSendedFlag = false;
                } else if (status == 205) { // 被锁
                    showToastMessage(getString(ResUtil.getStringId(context, "has_locked_phone_number")));
                    messSendedFlag = false;
                } else {
                    showToastMessage(getString(ResUtil.getStringId(context, "verification_has_sending")));
                    setTimer();
                }
            }

        });

        validateCode.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception error) {
                LogUtil.error("Error in send sms request", error);
                hideProgressDialog();
                showExceptionMessage(error);
                // A failed request also clears the flag, allowing an immediate retry.
                messSendedFlag = false;
            }
        });

        validateCode.asyncExecute();
    }

    /**
     * True from the get-code tap until the request is rejected, fails, or the countdown reaches 0.
     * While it is true, further taps only show sms_send_tips.
     */
    private boolean messSendedFlag = false;

    private View.OnClickListener getPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!validate()) {
                return;
            }

            showProgressDialog(getString(ResUtil.getStringId(context, "resetting_password")));

            User user = new User();
            user.setCountryCode(phonePrex.getText().toString().replace("+", " ").trim());
            user.setUserName(phoneEdit.getText().toString().trim());
            // The password and code are sent untrimmed, even though validate measured the trimmed
            // password.
            user.setPassword(mPasswordEditText.getText().toString());
            user.setValidateCode(mInspectCodeEditText.getText().toString());

            final UserBSResetPassword userBSResetPassword = new UserBSResetPassword(context, user);
            userBSResetPassword.setOnFaultHandler(new Service.OnFaultHandler() {
                @Override
                public void onFault(Service service, Exception error) {
                    hideProgressDialog();
                    LogUtil.error("重置密码失败！", error);
                    showToastMessage(getString(ResUtil.getStringId(context, "reset_password_fault")));
                    showExceptionMessage(error);
                }
            });
            userBSResetPassword.setOnSuccessHandler(new Service.OnSuccessHandler() {
                @Override
                public void onSuccess(Service service, Object obj) {
                    hideProgressDialog();
                    int status = userBSResetPassword.getStatus();
                    // Only 100 closes the screen. Any status not listed hides the dialog and shows
                    // no message.
                    switch (status) {
                        case 100:
                            showToastMessage(getString(ResUtil.getStringId(context, "reset_password_success")));
                            finish();
                            break;
                        case 200:
                            showToastMessage(getString(ResUtil.getStringId(context, "reset_password_failed")));
                            break;
                        case 201:
                            showToastMessage(getString(ResUtil.getStringId(context, "old_password_error")));
                            break;
                        case 301:
                        case 303:
                            // 验证码错误
                            showToastMessage(getString(ResUtil.getStringId(context, "verification_code_error")));
                            break;
                        case 302:
                            // 验证码失效
                            showToastMessage(getString(ResUtil.getStringId(context, "verification_code_invalid")));
                            break;
                    }
                }
            });
            userBSResetPassword.asyncExecute();
        }
    };
    /*
    获取验证码
     */
    private View.OnClickListener getInspectCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A phone number is required before a code can be requested.
            if (StringUtil.isNullOrEmpty(phoneEdit.getText().toString().trim())) {
                showAlertDialog(getString(ResUtil.getStringId(context, "input_phone_number_tips")));
               return;
            }
            if(messSendedFlag) {
                showToastMessage(ResUtil.getString(context, "sms_send_tips"));
            } else {
                // Set before the request starts, so repeated taps while it is in flight only show
                // the toast.
                messSendedFlag = true;
                showProgressDialog(getString(ResUtil.getStringId(context,"welcome_loading_data")));
                requestSMSMessage();
            }
        }

    };

    /**
     * Created on the thread that builds the activity, so handleMessage updates views on that
     * thread.
     */
    private final Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1001:
                    // Trace from 60: the first tick gives 59, disables the control and greys it.
                    // Ticks continue down to 0, where the flag clears but the control stays
                    // disabled. The next tick gives -1, which resets count to 60, re-enables the
                    // control and cancels the timer, about 61 seconds after the start.
                    count--;
                    if (count < 0) {
                        count = 60;
                        mGetInspectCodeButton.setText(getString(ResUtil.getStringId(context, "reacquire_verification_code3")));
                        mGetInspectCodeButton.setTextColor(getResources().getColor(R.color.white));
                        mGetInspectCodeButton.setEnabled(true);
                        messSendedFlag = false;
                        timer.cancel();
                    } else {
                        if (mGetInspectCodeButton != null) {
                            if (count <= 0) {
                                messSendedFlag = false;
                            }
                            // Only the first tick of a countdown reaches 59 or more, so the
                            // disabled styling is applied once.
                            if (count >= 59) {
                                mGetInspectCodeButton.setEnabled(false);
                                mGetInspectCodeButton.setTextColor(getResources().getColor(R.color.weibo_editor_text_hint));
                            }
                            mGetInspectCodeButton.setText(getString(R.string.reacquire_verification_code, count));
                        }
                    }
                    break;
            }

        }
    };

    private View.OnClickListener selectCountry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ChooseCountryActivity.class);
            // Passes the country received from the intent, not the one picked most recently.
            intent.putExtra("country", country);
            startActivityForResult(intent, REQUEST_CODE_SEL_COUNTRY);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ignores other requests, cancelled picks and results without data.
        if (REQUEST_CODE_SEL_COUNTRY == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            Country con = (Country) IntentObjectPool.getObjectExtra(data, "result_country",
                    null);
            // Only the displayed prefix changes; requests read it back from phonePrex.
            phonePrex.setText("+" + con.getCode().trim());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops new ticks, and the removal below drops ticks already queued, so nothing updates
        // views after destroy.
        if (timer != null) {
            timer.cancel();
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Set by the text watchers; the phone field is checked directly instead.
     */
    private boolean hasInspectCode;
    private boolean hasPassword;

    /*
    文本框内容监听
     */
    private void setTextWatcher() {

        mInspectCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed text, so a field holding only spaces counts as filled.
                hasInspectCode = s.length() > 0;
                checkCompleteButtonEnabled();
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasPassword = s.length() > 0;
                checkCompleteButtonEnabled();
            }
        });
    }

    /*
        设置按钮是否可用
     */
    private void checkCompleteButtonEnabled() {
        // The phone field has no watcher, so editing only the phone number does not re-run this
        // check. Both branches set the same background; only the enabled state differs.
        boolean isEnabled = !StringUtil.isNullOrEmpty(phoneEdit.getText().toString().trim()) && hasInspectCode && hasPassword;
        if (isEnabled) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.my_button_blue_background);
        } else {
            btnSave.setEnabled(false);
            btnSave.setBackgroundResource(R.drawable.my_button_blue_background);
        }
    }


}
