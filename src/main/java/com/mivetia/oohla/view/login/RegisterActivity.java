/*
 * Collects a phone number with its country, a verification code, a nickname and a password for
 * registration, and enables the next button only while the inputs are filled. onCreateMainView
 * reads optional number and country extras, and initComponent preloads them into
 * CountrySelectWidget and attaches one TextWatcher to all three inputs. initData wires the buttons
 * and fetches the country list to show the hint for the preset code. A country picked in
 * ChooseCountryActivity arrives in onActivityResult and goes through setCountryData, the same path
 * the fetch uses. Registration with status 100 chains into login through UserBSLoginWithNim, and
 * back asks for confirmation before cancelling.
 */
package com.mivetia.oohla.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.mivetia.oohla.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSRegisterNew;
import com.mivetia.oohla.view.activity.BaseActivity;
import com.mivetia.oohla.widget.CountrySelectWidget;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity {

    private static final int REQUEST_CODE_REGISTER_2 = 1;
    private static final int REQUEST_CODE_SEL_COUNTRY=2;
    public static final String URL_WJ_AGREEN_ADDRESS = "https://www.company.example/portal/agreement.html";
    private static final int REQUEST_CODE_UPLOAD_HEAD=3;

    /**
     * Intent extra keys read in onCreateMainView; all three are optional.
     */
    public static final String DEFAULT_NUMBER="DEFAULT_NUMBER";
    public static final String DEFAULT_COUNTRY_NAME="DEFAULT_COUNTRY_NAME";
    public static final String DEFAULT_COUNTRY_CODE="DEFAULT_COUNTRY_CODE";



    private EditText nameInput,verifCodeInput,passwordInput;
    private Button nextButton;
    private ImageView seePassword;
    private CountrySelectWidget countrySelectWidget;

    private boolean shouldSeePassword = false;
    /**
     * Replaced by the DEFAULT_COUNTRY_CODE extra, which may be null; initComponent restores "1" in
     * that case.
     */
    private String countryCode="1";
    private String number,countryName;
    /**
     * Set by setCountryData; once non-null, the late country-list response no longer changes the
     * selection.
     */
    private Country country;
    private TextView countryHint;


    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.register_step_01);
        // Extras are read before initComponent because it passes them to the widget.
        number=getIntent().getStringExtra(DEFAULT_NUMBER);
        countryCode=getIntent().getStringExtra(DEFAULT_COUNTRY_CODE);
        countryName=getIntent().getStringExtra(DEFAULT_COUNTRY_NAME);

        initComponent();
        // initData must follow initComponent: its fetch calls equalsIgnoreCase on countryCode,
        // which initComponent guarantees is non-null.
        initData();
    }

    TextWatcher inputWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit of any of the three fields re-checks them all, since the watcher is
            // shared.
            onInputChanged();
        }
    };

    /**
     * Enables next only when the code and name are non-empty and the trimmed password has at least 6
     * characters. For example, "abc12" keeps it disabled, while "abc123" enables it.
     */
    void onInputChanged(){
        if(verifCodeInput.getText().length()>0 && nameInput.getText().length()>0 && passwordInput.getText().toString().trim().length()>=6){
            if (nextButton!=null){
                nextButton.setBackgroundResource(
                        R.drawable.my_button_red_background);
                nextButton.setEnabled(true);
            }
        }else{
            if (nextButton!=null){
                nextButton.setBackgroundResource(
                        R.drawable.my_button_enableclick_background);
                nextButton.setEnabled(false);
            }
        }
    }

    private void initComponent() {
        nextButton = (Button) findViewById(R.id.rs1_next_step);
        countryHint=findViewById(R.id.countryHint);
        verifCodeInput = findViewById(R.id.verif_code_input);
        nameInput =  findViewById(R.id.nickNameInput);
        passwordInput =  findViewById(R.id.passwordInput);
        seePassword = findViewById(R.id.hidePassword);
        countrySelectWidget= findViewById(R.id.countrySelect);
        countrySelectWidget.setMode(1);
        countrySelectWidget.setRequestCode(REQUEST_CODE_SEL_COUNTRY);
        // The number is prefilled only when the caller passed one.
        if(!StringUtil.isNullOrEmpty(number)){
            countrySelectWidget.setNumber(number);
        }
        // A preset code selects that country in the widget; otherwise the fields fall back to code
        // "1" and a fixed name, but the widget is not updated.
        if(!StringUtil.isNullOrEmpty(countryCode)){
            countrySelectWidget.selectCountry(countryName,countryCode);
        }else{
            countryCode="1";
            countryName="美國";
        }
        nameInput.addTextChangedListener(inputWatcher);
        verifCodeInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backEvent();
        }
    };

    private void initData() {
        nextButton.setOnClickListener(listener);
        seePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag; the visible-password variation shows the text, the
                // password variation masks it.
                shouldSeePassword = !shouldSeePassword;
                if (shouldSeePassword) {
                    seePassword.setImageResource(R.mipmap.see_password);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    seePassword.setImageResource(R.mipmap.hide_password);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Fetches countries so that the one whose code matches countryCode can be applied with its
        // hint. For example, countryCode "1" picks the first entry whose code equals "1" ignoring
        // case, and the loop stops there.
        CountryAndCodeBSGet bs=new CountryAndCodeBSGet(context);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                if (object != null) {
                    ArrayList<Country> countryInfos = (ArrayList<Country>) object;
                    if(countryInfos.size()>0){
                        for(int i=0;i<countryInfos.size();i++){
                            if(countryCode.equalsIgnoreCase(countryInfos.get(i).getCode())){
                                // Skips applying when the user already picked a country before the
                                // response arrived, so their choice is kept.
                                if(country==null){
                                    setCountryData(countryInfos.get(i));
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // Failure only logs; the widget keeps its preset and the hint keeps its layout
                // state.
                LogUtil.error("get county and code error ", e);
            }
        });
        bs.asyncExecute();

    }


    private void resigerComplit() {
        showProgressDialog(getString(R.string.registering_tips), false);
        // The number and code come from the widget, and the name and password are trimmed; the
        // same number, password and code are reused for the login that follows.
        final UserBSRegisterNew register = new UserBSRegisterNew(context,countrySelectWidget.getInputNumber(),verifCodeInput.getText().toString(), nameInput.getText().toString().trim(), passwordInput.getText().toString().trim(),countrySelectWidget.getCode());
        register.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // A fault closes the progress dialog and shows the failure message.
                hideDialog();
                showToastMessage(R.string.register_failed_tips);
                LogUtil.error("register error ", e);
            }
        });
        register.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                hideDialog();
                LogUtil.debug("register result is " + register.getStatus());
                // Only status 100 proceeds to login; any other status just closes the dialog with
                // no message.
                if (register.getStatus() == 100) {
                    login(countrySelectWidget.getInputNumber(), passwordInput.getText().toString().trim(), countrySelectWidget.getCode(),countrySelectWidget.getCountryName());
                }
            }
        });
        register.asyncExecute();
    }


    private void login(String number, String password, String countryCode,String countryName) {
        // Builds the credentials with remember-password off; the false constructor argument below
        // is the encryptedPassword flag.
        User user = new User();
        user.setPassword(password);
        user.setUserName(number);
        user.setCountryCode(countryCode);
        user.setCountryName(countryName);
        user.setRememberPassword(false);
        // For status 100, UserBSLoginWithNim's onExecute waits until its notifyResult is called,
        // so the success handler below runs only after that.
        UserBSLoginWithNim bs = new UserBSLoginWithNim(context, user, false);
        bs.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                hideDialog();
                // 100 closes the screen with RESULT_OK; any other result that is not listed below gets
                // no message and no result code.
                int result = Integer.valueOf(object.toString());
                if (result == 100) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Each listed failure shows its own message and sets RESULT_CANCELED but keeps
                    // the screen open, so the user can edit and try again.
                    if (result == -200) {
                        showToastMessage(getString(R.string.login_account_or_password_error));
                        setResult(RESULT_CANCELED);
                    } else if (result == -300) {
                        showToastMessage(R.string.user_does_not_exist, true);
                        setResult(RESULT_CANCELED);
                    } else if (result == -100) {
                        showToastMessage(R.string.login_in_error_text, true);
                        setResult(RESULT_CANCELED);
                    } else if (result == -400) {
                        showToastMessage(R.string.occur_server_data_error, true);
                        setResult(RESULT_CANCELED);
                    } else if (result == -500) {
                        showToastMessage(R.string.occur_network_error, true);
                        setResult(RESULT_CANCELED);
                    }
                }
            }
        });
        bs.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // Any exception hides the dialog, shows the generic login error and sets
                // RESULT_CANCELED without closing.
                LogUtil.error("登录失败!", e);
                hideDialog();
                showToastMessage(ResUtil.getString(context,"login_in_error_text"));
                setResult(RESULT_CANCELED);
            }
        });
        bs.asyncExecute();
    }


    private void backEvent() {
        // Only the confirming button's listener cancels and closes; the null listener gives the
        // other button no action here.
        showAlertDialog(getString(R.string.register_quit_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                RegisterActivity.this.finish();
                hideSoftKeyboard();
            }
        }, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back routes it through the confirmation dialog instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("register return is " + resultCode+" req is "+requestCode);
        // Passes the head-upload outcome straight up to this screen's caller and closes; other
        // result codes are ignored.
        if(requestCode==REQUEST_CODE_UPLOAD_HEAD){
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }else if(REQUEST_CODE_SEL_COUNTRY==requestCode){
            // A cancelled or empty country pick leaves the current selection unchanged.
            if (resultCode == RESULT_OK) {
                if(data!=null){
                    Country info = (Country) IntentObjectPool.getObjectExtra(data, ChooseCountryActivity.RESULT_COUNTRY,null);
                    setCountryData(info);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void setCountryData(Country info){
        // Storing the country keeps the pending fetch from replacing it; the widget then shows its
        // name and code.
        this.country=info;
        countrySelectWidget.selectCountry(info.getName(),info.getCode());
        String hint=info.getHint();
        // A null or empty hint hides the view with GONE so it takes no space; otherwise the hint
        // text is shown.
        if(StringUtil.isNullOrEmpty(hint)){
            countryHint.setVisibility(View.GONE);
        }else{
            countryHint.setVisibility(View.VISIBLE);
            countryHint.setText(hint);
        }
    }

    @Override
    protected String getScreenName() {
        return "注册1";
    }
}
