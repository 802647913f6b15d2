/*
 * Registration screen that collects a phone number and country, verification code, nickname and
 * password, then submits them to the server. It starts from a number and country passed in the
 * launching intent, then asks the server for the country list and applies the matching entry
 * unless the user has already picked one. Text watchers keep the next button enabled only while
 * the fields look complete. Tapping next runs local checks, then an async register call whose
 * status code picks the message shown. Returning results from child screens and a register-done
 * notification can also close the screen.
 */
package com.mivetia.oohla.view;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.common.service.Service;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.ResUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSRegisterNew;
import com.mivetia.oohla.view.activity.BaseActivity;
import com.mivetia.oohla.view.login.UserBSLoginWithNim;
import com.mivetia.oohla.widget.CountrySelectWidget;

import java.util.ArrayList;

public class RegisteredActivity extends BaseActivity {

    /**
     * The next button is enabled or disabled by onInputChanged, and its click runs resigerComplit
     * through the shared listener.
     */
    private Button nextButton, manualButton;
    private CheckBox agreeCheckBox;
    private EditText passwordInput;
    private ImageView seePassword;
    /**
     * Tracks whether the password is shown as plain text; each tap on the eye icon flips it and
     * resets the input type.
     */
    private boolean shouldSeePassword = false;
    private CountrySelectWidget countrySelectWidget;
    /**
     * Stays null until a country is applied by setCountryData, either from the server list or from
     * the country picker. Once set, a later list load will not replace it.
     */
    private Country country;
    /**
     * Intent extra keys read in onCreateMainView to prefill the number and the country code and
     * name.
     */
    public static final String DEFAULT_NUMBER = "DEFAULT_NUMBER";
    public static final String DEFAULT_COUNTRY_CODE = "DEFAULT_COUNTRY_CODE";
    public static final String DEFAULT_COUNTRY_NAME = "DEFAULT_COUNTRY_NAME";
    private String number, countryCode, countryName;
    private TextView countryHint;
    private EditText verifCodeInput, nameInput;
    private ImageView regis_back;

    /**
     * Passed to the country widget so that the picker's result arrives in onActivityResult under
     * this code.
     */
    private static final int REQUEST_CODE_SEL_COUNTRY = 2;
    private static final int REQUEST_CODE_UPLOAD_HEAD = 3;

    @Override
    protected String getScreenName() {
        return null;
    }
    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_registered);
        hideToolBar(false);
        number = getIntent().getStringExtra(DEFAULT_NUMBER);
        countryCode = "1";
        // Whatever the intent holds replaces the earlier value. A missing extra leaves null here,
        // which initComponent then replaces with a default.
        countryCode = getIntent().getStringExtra(DEFAULT_COUNTRY_CODE);
        countryName = getIntent().getStringExtra(DEFAULT_COUNTRY_NAME);
        // initComponent must run before initData: it finds the views that initData wires up, and
        // it ensures countryCode is non-null before the country-list callback compares against it.
        initComponent();
        initData();
    }

    /**
     * One watcher is shared by the nickname, code and password fields, so any edit re-checks all
     * three.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged();
        }
    };

    /**
     * Enables next when the code and nickname are non-empty and the raw password has at least 6
     * characters. For example, a 5-character password keeps the button disabled. The stricter
     * checks run later in resigerComplit.
     */
    void onInputChanged() {
        boolean hasVerifCode = verifCodeInput.getText().length() > 0;
        boolean hasNickName = nameInput.getText().length() > 0;
        boolean hasPassword = passwordInput.getText().length() >= 6;
        if (hasVerifCode && hasNickName && hasPassword) {
            if (nextButton != null) {
                nextButton.setBackgroundResource(R.drawable.my_button_blue_background);
                nextButton.setEnabled(true);
            }
        } else {
            if (nextButton != null) {
                nextButton.setBackgroundResource(R.drawable.my_button_blue_background);
                nextButton.setEnabled(false);
            }
        }
    }

    private void initComponent() {
        showNavigationBar(false);
        navigationBar.setRedTitleMode();
        navigationBar.setBackButtonOnClickListener(backListener);
        navigationBar.setTitle(getString(ResUtil.getStringId(this, "user_registration")));
        nextButton = (Button) findViewById(ResUtil.getViewId(context, "rs1_next_step"));
        countryHint = findViewById(R.id.countryHint);
        regis_back = findViewById(R.id.regis_back);
        regis_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        manualButton = (Button) findViewById(ResUtil.getViewId(context, "rs1_user_manual"));
        agreeCheckBox = (CheckBox) findViewById(ResUtil.getViewId(context, "rs1_check_box"));
        verifCodeInput = (EditText) findViewById(R.id.verif_code_input);
        nameInput = (EditText) findViewById(R.id.nickNameInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        seePassword = (ImageView) findViewById(R.id.hidePassword);

        countrySelectWidget = (CountrySelectWidget) findViewById(R.id.countrySelect);
        countrySelectWidget.setMode(1);
        countrySelectWidget.setRequestCode(REQUEST_CODE_SEL_COUNTRY);
        // Prefills the phone number only when the intent supplied one.
        if (!StringUtil.isNullOrEmpty(number)) {
            countrySelectWidget.setNumber(number);
        }
        // With no code from the intent, the widget is left as is and the fields fall back to code
        // "1" and a fixed name, so countryCode is never null afterwards.
        if (!StringUtil.isNullOrEmpty(countryCode)) {
            countrySelectWidget.selectCountry(countryName, countryCode);
        } else {
            countryCode = "1";
            countryName = "美國";
        }
        nameInput.addTextChangedListener(inputWatcher);
        verifCodeInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rs1_next_step) {
                resigerComplit();
            }
            if (v.getId() == R.id.rs1_user_manual) {
                Intent intent = new Intent(RegisteredActivity.this, StatementActivity.class);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initData() {
        // The agreement label is HTML from a string resource, so Html.fromHtml renders its markup
        // instead of showing the tags.
        manualButton.setText(Html.fromHtml(getString(ResUtil.getStringId(context, "member_service_agreement"))));
        nextButton.setOnClickListener(listener);
        manualButton.setOnClickListener(listener);
        // The agreement box starts checked, so the agreement check in resigerComplit passes unless
        // the user unticks it.
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onInputChanged();
            }
        });
        seePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldSeePassword = !shouldSeePassword;
                if (shouldSeePassword) {
                    seePassword.setImageResource(R.mipmap.see_password);
                    // Switching the input type to a visible-password variation shows the
                    // characters. The other branch restores the masked password type.
                    passwordInput.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    seePassword.setImageResource(R.mipmap.hide_password);
                    passwordInput.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        CountryAndCodeBSGet countryAndCodeBSGet = new CountryAndCodeBSGet(context);
        countryAndCodeBSGet.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                // The country-list result is cast unchecked to a list of Country. It is scanned
                // for the first entry whose code equals countryCode, ignoring case, and that entry
                // is applied only when no country is set yet.
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Country> countries = (ArrayList<Country>) data;
                    if (countries.size() > 0) {
                        for (int i = 0; i < countries.size(); i++) {
                            if (countryCode.equalsIgnoreCase(countries.get(i).getCode())) {
                                if (country == null)
                                { setCountryData(countries.get(i)); }
                                // Returns on the first match whether or not it was applied, so
                                // later duplicates of the same code are never looked at.
                                return;
                            }
                        }
                    }
                }
            }
        });
        // A failed country-list load is only logged; the screen keeps the defaults from
        // initComponent.
        countryAndCodeBSGet.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.error("get county and code error ", e);
            }
        });
        countryAndCodeBSGet.asyncExecute();
    }

    //register service
    private void resigerComplit() {
        // The nickname must trim to 2 through 30 characters. For example, "  ab  " trims to "ab"
        // (length 2) and passes.
        if (nameInput.getText().toString().trim().length() < 2 || nameInput.getText().toString().trim().length() > 30) {
            showAlertDialog(R.string.please_input_nick_name);
            return;
        } else if ("".equals(passwordInput.getText().toString())) {
            showAlertDialog(R.string.input_password);
            return;
        } else if (passwordInput.getText().toString().trim().length() < 6 || passwordInput.getText().toString().trim().length() > 16) {
            showAlertDialog(R.string.input_password_limit_less);
            return;
        } else if (!agreeCheckBox.isChecked()) {
            showAlertDialog(R.string.please_read_and_agree);
            return;
        }
        // The progress dialog opens before the async call. Both the fault and success handlers
        // dismiss loadDialog to close it.
        showProgressDialog(getString(ResUtil.getStringId(context, "registering_tips")), false);
        // The number and country code come from the widget, not from the intent fields, so a
        // country picked on this screen is what gets sent. Nickname and password are sent trimmed,
        // while the code is sent as typed.
        final UserBSRegisterNew register = new UserBSRegisterNew(this.context,
                countrySelectWidget.getInputNumber(),
                verifCodeInput.getText().toString(),
                nameInput.getText().toString().trim(),
                passwordInput.getText().toString().trim(),
                countrySelectWidget.getCode());

        register.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, final Exception e) {
                loadDialog.dismiss();
                LogUtil.error("register error ", e);
                showExceptionMessage(e);
            }
        });

        register.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                loadDialog.dismiss();
                LogUtil.debug("register result is " + register.getStatus());
                // Status 100 is treated as success and closes the screen. Known rejection codes
                // map to specific messages. Any other status shows the generic failure text with
                // the code in brackets; for example, 42 shows "...[42]".
                switch (register.getStatus()) {
                    case 100:
                        showAlertDialog("註冊成功");
                        finish();
                        break;
                    case 201:
                        showAlertDialog(R.string.phone_number_registered);
                        break;
                    case 203:
                        showAlertDialog(R.string.nick_name_has_been_used);
                        break;
                    case 300:
                        showAlertDialog(R.string.verif_code_error);
                        break;
                    case 206:
                        showAlertDialog(R.string.nick_name_not_match_rule);
                        break;
                    case 207:
                        showAlertDialog(R.string.password_not_match_rule);
                        break;
                    default:
                        showToastMessage(getString(R.string.register_failed_tips) + "[" + register.getStatus() + "]");
                        break;
                }
            }
        });
        register.asyncExecute();
    }

    /**
     * Logs in with the given credentials without remembering the password. The success handler
     * parses the result with Integer.valueOf(data.toString()), so data must be non-null and
     * numeric or the handler throws.
     */
    private void login(String number, String password, String contry, String countryName) {
        final User user = new User();
        user.setPassword(password);
        user.setUserName(number);
        user.setCountryCode(contry);
        user.setCountryName(countryName);
        user.setRememberPassword(false);
        UserBSLoginWithNim userBSLoginWithNim = new UserBSLoginWithNim(this.context, user, false);
        userBSLoginWithNim.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                hideProgressDialog();
                int intData = Integer.valueOf(data.toString());
                // Only 100 closes the screen. The negative codes each show a message and set
                // RESULT_CANCELED while staying open; any other value does nothing beyond hiding
                // the progress dialog.
                if (intData == 100) {
                    finish();
                    LogUtil.debug("Login success, user id " + NMApplicationContext.getInstance().getCurrentUser().getServerId());
                } else if (intData == -200) {
                    showToastMessage(getString(R.string.login_account_or_password_error));
                    setResult(RESULT_CANCELED);
                } else if (intData == -300) {
                    showToastMessage(R.string.user_does_not_exist, true);
                    setResult(RESULT_CANCELED);
                } else if (intData == -100) {
                    showToastMessage(R.string.login_in_error_text, true);
                    setResult(RESULT_CANCELED);
                } else if (intData == -400) {
                    showToastMessage(R.string.occur_server_data_error, true);
                    setResult(RESULT_CANCELED);
                } else if (intData == -500) {
                    showToastMessage(R.string.occur_network_error, true);
                    setResult(RESULT_CANCELED);
                }
            }
        });
        userBSLoginWithNim.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.error("登录失败!", e);
                hideProgressDialog();
                showToastMessage(ResUtil.getString(context, "login_in_error_text"));
                setResult(RESULT_CANCELED);
            }
        });
        userBSLoginWithNim.asyncExecute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("register return is " + resultCode + " req is " + requestCode);
        // For the upload request, OK and CANCELED are passed on to this screen's caller and the
        // screen closes. Any other result code leaves it open.
        if (requestCode == REQUEST_CODE_UPLOAD_HEAD) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (REQUEST_CODE_SEL_COUNTRY == requestCode) {
            // The chosen country is read from the result intent under "result_country".
            // setCountryData dereferences it, so it must be non-null.
            if (resultCode == RESULT_OK && data != null) {
                setCountryData((Country) IntentObjectPool.getObjectExtra(data, "result_country", null));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Storing the country here marks a user choice, which stops a later server-list callback from
     * overwriting the widget.
     */
    void setCountryData(Country country) {
        this.country = country;
        countrySelectWidget.selectCountry(country.getName(), country.getCode());
        if (StringUtil.isNullOrEmpty(country.getHint())) {
            countryHint.setVisibility(View.GONE);
        } else {
            // the country hint is kept hidden
            countryHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected String[] observeNotifications() {
        // Subscribes to a register-done notification, which processNotifications handles.
        return new String[]{
                "com.mivetia.oohla.notification.register_done"};
    }

    @Override
    protected void processNotifications(String notification, Object notificationObject) {
        // The notification name is compared ignoring case. A match reports RESULT_OK to the caller
        // and closes this screen.
        if ("com.mivetia.oohla.notification.register_done".equalsIgnoreCase(notification)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
