/*
 * Login screen that signs a user in by phone number with either a password or a verification code,
 * or through Google Sign-In. The launching intent can carry follow-up work: one Intent, an Intent
 * array or a LoginCallback. These are read in onCreateMainView, and the first one present runs
 * after a successful login, just before the activity finishes. The isPasswordMode flag is shared
 * by the password field watcher, the mode toggle, the countdown timer and the result handlers, so
 * it decides which service is called and which message is shown. Services report integer status
 * codes, where 100 means success and each handler turns the other codes into toasts.
 */
package com.mivetia.oohla.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.common.service.Service;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.Verification.biz.GETBSVerLogin;
import com.mivetia.oohla.core.mode.Verification.biz.GETBSVerification;
import com.mivetia.oohla.core.mode.system.Setting;
import com.mivetia.oohla.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.oohla.core.mode.system.api.biz.SettingBSSave;
import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSGetAll;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.oohla.core.mode.user.api.remote.UserBSThirdRegister;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;
import com.mivetia.oohla.utils.SizeUtil;
import com.mivetia.oohla.utils.MyToast;
import com.mivetia.oohla.utils.NetCheckUtil;
import com.mivetia.oohla.utils.UIHelper;
import com.mivetia.oohla.view.PasswordActivity;
import com.mivetia.oohla.view.RegisteredActivity;
import com.mivetia.oohla.view.activity.BaseActivity;
import com.mivetia.oohla.widget.ThirdPlatformLoginWidget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Extra key for a single Intent started after a successful login. It is read with
     * IntentObjectPool.getObjectExtra, so the caller must store it through the same pool.
     */
    public static final String PARAM_NEXT_ACTION = "nextActionAfterLogin";

    /**
     * Extra key for an Intent array passed to startActivities. It is used only when no single
     * next-action Intent was given and the array is non-empty.
     */
    public static final String PARAM_NEXT_ACTIONS = "nextActionsAfterLogin";

    /**
     * Extra key for a LoginCallback whose onSuccess runs only when neither next-action extra is
     * set.
     */
    public static final String PARAM_NEXT_METHOD = "nextMethodAfterLogin";

    /**
     * Boolean extra that defaults to true when absent. It is stored in shouldShowHistoryNumbers.
     */
    public static final String PARAM_SHOW_HISTORY_NUMBERS = "PARAM_SHOW_HISTORY_NUMBERS";

    /**
     * When this extra is false, initUserAccountInfo returns before it looks at the three prefill
     * keys below.
     */
    public static final String PARAM_SHOW_DEFAULT_USER = "showDefaultUser";

    /**
     * The username, country and code extras are applied together only when all three are non-null.
     * If any one is missing, none of the fields change.
     */
    public static final String PARAM_DEFAULT_USERNAME = "username";

    public static final String PARAM_DEFAULT_COUNTRY = "country";

    public static final String PARAM_DEFAULT_CODE = "code";

    /**
     * True means the second field holds a password and the action button opens password recovery.
     * False means the field holds a verification code and the button requests one. onResume resets
     * it to true.
     */
    private boolean isPasswordMode = true;
    // 密码登录时输入的密码，只留在内存中
    private String typedPassword = "";
    /**
     * Created again on each successful code request and cancelled in onDestroy.
     */
    private MyCountDownTimer timer;

    private Context context = this;

    /**
     * Filled only by loadUsers. While it is null, NumberAdapter reports zero rows.
     */
    private ArrayList<User> users = null;
    private PopupWindow numberPopWindow;
    private Intent nextActionIntent;
    private Intent[] nextActionIntents;
    private LoginCallback nextMethodCallback;
    private boolean shouldShowHistoryNumbers;
    private NumberAdapter adapter;

    /**
     * Default dialing code and country label, sent with every request until the prefill extras,
     * the country picker or setPhoneNumber replace them.
     */
    private String countryCode = "1";
    private String countryName = "美国";
    private String registerUrl = "Registration";
    private String forgetPawUrl = "ResetPasswordVerify";
    private Button loginButton;
    private EditText phoneEdit;
    private EditText passwordEidt;
    private Button resigerButton;
    private ImageView ivBack;
    private TextView countyTxt;
    private TextView phonePrex;
    private Button forgetPassWord;
    private Button verification;
    /**
     * REQUEST_CODE_REGISTER and REQUEST_CODE_BINDING share one branch in onActivityResult.
     * REQUEST_COUNTRY carries the picked Country back.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_BINDING = 2;
    private static final int REQUEST_COUNTRY = 3;

    /**
     * Request code for the Google Sign-In intent. Its result is handled whatever the resultCode
     * is.
     */
    private static final int RC_SIGN_IN = 100;
    /**
     * Literal suffix appended to the preference-file prefix in clearSpFile.
     */
    private static final String TEMP_USER_ID = "temp_user_id";

    private Button btn;
    private ImageView facebook, signInButton, twitter, QQ_firend, sina_weibo, wechat;
    private TextView tv_result;
    private ThirdPlatformLoginWidget loginWidget;

    private GoogleSignInOptions gso;
    private GoogleSignInClient mGoogleSignInClient;


    /**
     * Consumes the back key and finishes without setting a result. The back image instead sets
     * RESULT_OK with a "details" extra.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backEvent() {
        finish();
    }

    /**
     * 返回上一个Activity
     */
    private void myFinish() {
        finish();
    }

    /**
     * Builds the Google sign-in client that onClick later uses for sign_in_button. It then logs a
     * SHA digest, Base64 encoded, of each signing certificate of the named package under the
     * "KeyHash:" tag. Lookup and algorithm exceptions are swallowed, so onCreate always completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.mivetia.oohla", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }

    @Override
    protected String getScreenName() {
        return "登录";
    }

    /**
     * Reads all caller extras before the views are wired. initComplit must run before initData,
     * because initData attaches listeners to views that initComplit looks up.
     */
    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_login);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        nextActionIntent = (Intent) IntentObjectPool.
                getObjectExtra(getIntent(), PARAM_NEXT_ACTION, null);

        nextActionIntents = (Intent[]) IntentObjectPool.
                getObjectExtra(getIntent(), PARAM_NEXT_ACTIONS, null);

        nextMethodCallback = (LoginCallback) IntentObjectPool.
                getObjectExtra(getIntent(), PARAM_NEXT_METHOD, null);

        shouldShowHistoryNumbers = IntentObjectPool.
                getBooleanExtra(getIntent(), PARAM_SHOW_HISTORY_NUMBERS, true);
        tv_result = (TextView) findViewById(R.id.tv_result);
        initComplit();
        initData();

    }

    /**
     * Runs synchronously on the calling thread. Any exception leaves users as it was, null at
     * first.
     */
    private void loadUsers() {
        try {
            users = (ArrayList<User>) new UserBSGetAll(this).syncExecute();
        } catch (Exception e) {

        }
    }

    /**
     * Applies the prefill extras, then routes clicks on every third-party icon to this activity's
     * onClick.
     */
    private void initData() {
        initUserAccountInfo();
        UIHelper.setButtonEnabled(loginButton, true);
        facebook.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        twitter.setOnClickListener(this);
        QQ_firend.setOnClickListener(this);
        sina_weibo.setOnClickListener(this);
        wechat.setOnClickListener(this);

    }

    /**
     * Extras are added only when number is non-null. The register button passes an empty string,
     * which is non-null, so that path always sends number, country name and code. Start failures
     * are printed, not rethrown.
     */
    private void openRegistration(String number, String code, String countryName) {
        try {
            Intent intent = new Intent(LoginActivity.this, RegisteredActivity.class);
            if (number != null) {
                intent.putExtra("DEFAULT_NUMBER", number);
                intent.putExtra("DEFAULT_COUNTRY_NAME", countryName);
                intent.putExtra("DEFAULT_COUNTRY_CODE", code);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up views and attaches listeners. Login, forgot-password and country-prefix clicks go
     * through the shared listener field, and the rest use inline listeners.
     */
    private void initComplit() {
        countyTxt = (TextView) findViewById(R.id.tvCounty);
        phonePrex = (TextView) findViewById(R.id.tvPhoneAre);
        facebook = (ImageView) findViewById(R.id.facebook);
        signInButton = (ImageView) findViewById(R.id.sign_in_button);
        twitter = (ImageView) findViewById(R.id.twitter);
        QQ_firend = (ImageView) findViewById(R.id.QQ_firend);
        sina_weibo = (ImageView) findViewById(R.id.sina_weibo);
        wechat = (ImageView) findViewById(R.id.wechat);
        ivBack = (ImageView) findViewById(R.id.login_back);
        loginButton = (Button) findViewById(R.id.btLogin);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        passwordEidt = (EditText) findViewById(R.id.etPassword);
        forgetPassWord = (Button) findViewById(R.id.btForgetPassword);
        verification = (Button) findViewById(R.id.verification);

        // All three callbacks do the same thing. In password mode they copy the text into
        // typedPassword and mask the field. In code mode they show the text and leave
        // typedPassword alone. beforeTextChanged stores the pre-edit text, and the later two
        // callbacks overwrite it, so typedPassword ends up holding the current content.
        passwordEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isPasswordMode) {
                    passwordEidt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    typedPassword = s.toString();
                    passwordEidt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isPasswordMode) {
                    passwordEidt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    typedPassword = s.toString();
                    passwordEidt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isPasswordMode) {
                    passwordEidt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    typedPassword = s.toString();
                    passwordEidt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        resigerButton = (Button) findViewById(R.id.btRegister);

        // Opens registration with the current country code and name and an empty number.
        resigerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openRegistration("", countryCode, countryName);
            }

        });

        // Toggles between password and code login. isPasswordMode changes before setText, so
        // clearing the field for code mode runs the watcher's code branch and typedPassword keeps
        // the password. On the way back, the flag is true first, so restoring typedPassword also
        // rewrites it with the same value.
        verification.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPasswordMode) {
                    isPasswordMode = false;
                    verification.setText("密码登录");
                    forgetPassWord.setText("获取验证码");
                    SpannableString ss = new SpannableString("请输入验证码");
                    passwordEidt.setHint(ss);
                    passwordEidt.setText("");
                } else {
                    isPasswordMode = true;
                    verification.setText("验证码登录");
                    SpannableString ss = new SpannableString("请输入密码");
                    passwordEidt.setHint(ss);
                    forgetPassWord.setText("忘记密码");
                    if (!typedPassword.equals("")) {
                        passwordEidt.setText(typedPassword);
                    } else {
                        passwordEidt.setText("");
                    }
                }
            }

        });

        // Returns RESULT_OK with a "details" extra and closes, unlike the hardware back key.
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("details", "details");
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // 设置结果，并进行传送
                LoginActivity.this.setResult(RESULT_OK, mIntent);
                LoginActivity.this.finish();
            }

        });
        loginButton.setOnClickListener(listener);
        forgetPassWord.setOnClickListener(listener);
        phonePrex.setOnClickListener(listener);
    }

    /**
     * Registers a third-party account with openId, loginName and type, and four empty strings for
     * the remaining arguments. Only status 100 sets RESULT_OK and finishes. Any other status does
     * nothing, and a fault shows a toast and logs.
     */
    private void partylogin(final String openId, String loginName, final String mType) {
        UserBSThirdRegister userBSThirdRegister = new UserBSThirdRegister(
                context, openId, loginName, mType, "", "", "", "");

        userBSThirdRegister.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                if ((Integer) result == 100) {
                    setResult(Activity.RESULT_OK);
                    myFinish();
                }
            }

        });
        userBSThirdRegister.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception exception) {
                MyToast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                LogUtil.error("third_regist error,", exception);
            }
        });
        userBSThirdRegister.asyncExecute();
    }

    /**
     * Builds a full-width popup holding a ListView bound to a new NumberAdapter. The list has 10dp
     * side margins converted to pixels, a one-pixel divider and a transparent background. Touches
     * outside the popup can dismiss it.
     */
    private void initPopWindow() {
        LinearLayout ll = new LinearLayout(context);
        ListView lv = new ListView(context);
        lv.setDividerHeight(1);
        lv.setDivider(getResources().getDrawable(R.color.divider_line));
        LinearLayout.LayoutParams proper = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        proper.leftMargin = SizeUtil.dip2px(context, 10);
        proper.rightMargin = SizeUtil.dip2px(context, 10);
        ll.addView(lv, proper);
        numberPopWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        adapter = new NumberAdapter();
        lv.setAdapter(adapter);
        lv.setVerticalFadingEdgeEnabled(false);
        adapter.notifyDataSetChanged();
        numberPopWindow.setOutsideTouchable(true);
        numberPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Prefills country label, +code prefix, country fields and phone number from the extras,
     * unless PARAM_SHOW_DEFAULT_USER is false.
     */
    private void initUserAccountInfo() {
        Intent it = getIntent();
        if (!IntentObjectPool.getBooleanExtra(it, PARAM_SHOW_DEFAULT_USER, true)) {
            return;
        }
        String username = IntentObjectPool.getStringExtra(it, PARAM_DEFAULT_USERNAME);
        String country = IntentObjectPool.getStringExtra(it, PARAM_DEFAULT_COUNTRY);
        String code = IntentObjectPool.getStringExtra(it, PARAM_DEFAULT_CODE);
        if (country != null && code != null && username != null) {
            countyTxt.setText(country);
            phonePrex.setText("+" + code);
            countryCode = code;
            countryName = country;
            phoneEdit.setText(username);
        }
    }

    /**
     * On status 100, starts a 60-second countdown that ticks every second. Any other status and
     * any fault show the same failure toast, and no timer starts.
     */
    private void requestVerificationCode(String userName, String countyCode) {
        final GETBSVerification getbsVerification = new GETBSVerification(LoginActivity.this, userName, countyCode);
        getbsVerification.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
                if ((Integer) data == 100) {
                    timer = new MyCountDownTimer(60000, 1000);
                    timer.start();
                } else {
                    showToastMessage("获取验证码失败");
                }
            }
        });

        getbsVerification.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception exception) {
                showToastMessage("获取验证码失败");
            }
        });
        getbsVerification.asyncExecute();
    }

    /**
     * Countdown shown on the forgot/get-code button. Each tick rechecks isPasswordMode, so
     * switching modes mid-count changes the button right away.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // In code mode the button is disabled and shows the whole seconds left. For example,
            // 45999 ms gives 45999 / 1000 = 45 by integer division, shown as "(45)重新获取".
            if (isPasswordMode) {
                forgetPassWord.setClickable(true);
                forgetPassWord.setText("忘记密码");
            } else {
                forgetPassWord.setClickable(false);
                forgetPassWord.setText("(" + millisUntilFinished / 1000 + ")重新获取");
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again with text that fits the current
            // mode.
            forgetPassWord.setText(isPasswordMode ? "忘记密码" : "重新获取");
            forgetPassWord.setClickable(true);
        }

    }

    // 忘记密码
    private void forgetPassWord() {
        // Hands the typed phone number and current country code and name to the password screen.
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, PasswordActivity.class);
        intent.putExtra("userName", phoneEdit.getText().toString());
        intent.putExtra("code", countryCode);
        intent.putExtra("country", countryName);
        startActivity(intent);
    }

    // 获取验证码
    private void Verification() {
        // Stops with a toast when the country code is empty or the phone field is empty. Only then
        // is a code requested.
        if (StringUtil.isNullOrEmpty(countryCode)) {
            showToastMessage("国家码不能为空");
            return;
        }
        if (phoneEdit.getText().toString() != null && phoneEdit.getText().toString()
                .equals("")) {
            showToastMessage("手机号不能为空");
            return;
        }
        requestVerificationCode(phoneEdit.getText().toString(), countryCode);
    }

    // 登陆
    private void Login() {

        // Checks country code, phone and the second field in that order. The first empty one stops
        // the login with its own toast. After that, a connectivity check comes before either
        // service call.
        if (StringUtil.isNullOrEmpty(countryCode)) {
            showToastMessage(R.string.country_code_is_empty);
            return;
        }
        if (phoneEdit.getText().toString() != null && phoneEdit.getText().toString()
                .equals("")) {
            showToastMessage("电话号码为空");
            return;
        }
        if (passwordEidt.getText().toString() != null && passwordEidt.getText().toString()
                .equals("")) {
            showToastMessage("密码不能为空");
            return;

        }
        // Both branches share the same success, fault and cancel handlers. Only the service class
        // differs.
        if (isPasswordMode) {
            if (NetCheckUtil.checkNet(LoginActivity.this)) {
                login(countryCode, phoneEdit.getText().toString(), passwordEidt.getText()
                        .toString());
            } else {
                showToastMessage("登陆失败");
            }
        } else {
            if (NetCheckUtil.checkNet(LoginActivity.this)) {
                verificationCodeLogin(countryCode, phoneEdit.getText().toString(), passwordEidt.getText()
                        .toString());
            } else {
                showToastMessage("登陆失败");
            }
        }

    }

    /**
     * Shows a non-cancelable progress dialog, then starts the password login asynchronously. The
     * country name is taken from the label text, not from the countryName field.
     */
    private void login(String countryCode, String userName, String password) {
        showProgressDialog(getString(R.string.signing_in_text), false);
        User user = new User();
        user.setCountryName(countyTxt.getText().toString());
        user.setCountryCode(countryCode);
        user.setPassword(password);
        user.setUserName(userName);

        UserBSLogin login = new UserBSLogin(context, user, true);
        login.setOnSuccessHandler(loginSuccessHandler);
        login.setOnFaultHandler(loginFaultHandler);
        login.setOnCancelHandler(loginCancelHandler);
        login.asyncExecute();

    }

    /**
     * Same as login, except the verification code travels in the User password field and
     * GETBSVerLogin is the service.
     */
    private void verificationCodeLogin(String countryCode, String userName, String password) {
        showProgressDialog(getString(R.string.signing_in_text), false);
        User user = new User();
        user.setCountryName(countyTxt.getText().toString());
        user.setCountryCode(countryCode);
        user.setPassword(password);
        user.setUserName(userName);
        GETBSVerLogin getbsVerLogin = new GETBSVerLogin(context, user, true);
        getbsVerLogin.setOnSuccessHandler(loginSuccessHandler);
        getbsVerLogin.setOnFaultHandler(loginFaultHandler);
        getbsVerLogin.setOnCancelHandler(loginCancelHandler);
        getbsVerLogin.asyncExecute();

    }

    /**
     * Credentials read from SharedPreferences in onResume. When both are non-empty, they trigger
     * the delayed automatic login.
     */
    private String savedUserName;
    private String savedPassword;

    private Service.OnSuccessHandler loginSuccessHandler = new Service.OnSuccessHandler() {

        @Override
        public void onSuccess(Service service, Object retObj) {
            // The status is parsed from the result's string form, so an Integer or a numeric
            // String both work. A non-numeric value throws NumberFormatException.
            int returnValue = Integer.valueOf(retObj.toString());
                Log.i("Loginmessage",retObj.toString());
            // On success, sets the "isLogin" preference and starts the first follow-up that is
            // present: single intent, then intent array, then callback. It then returns the
            // current user's second name and large image URL with RESULT_CANCELED and finishes.
            if (returnValue == 100) {
                showToastMessage("登录成功");
                SharedPreferencesUtil.putBoolean(LoginActivity.this,"isLogin",true);
                if (nextActionIntent != null) {
                    startActivity(nextActionIntent);
                } else if (nextActionIntents != null && nextActionIntents.length > 0) {
                    startActivities(nextActionIntents);
                } else if (nextMethodCallback != null) {
                    nextMethodCallback.onSuccess();
                }
                loadDialog.dismiss();
                Bundle mBundle=new Bundle();
                mBundle.putString("name",NMApplicationContext.getInstance().getCurrentUser().getSecondName());
                mBundle.putString("imageurl",NMApplicationContext.getInstance().getCurrentUser().getImagebigUrl());
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                setResult(RESULT_CANCELED, mIntent);
                finish();

            } else if (returnValue == -200) {
                // Status -200 is reported as a wrong password or a wrong code, depending on the
                // mode in effect when the reply arrives.
                if (isPasswordMode) {
                    showToastMessage(R.string.incorrect_pwd);
                } else {
                    showToastMessage(R.string.verification_code_error);
                }
                loadDialog.dismiss();

            } else if (returnValue == -300) {
                // Statuses -300, -100 and -400 each dismiss the dialog with their own toast. Any
                // other non-100 status matches no branch and nothing happens.
                showToastMessage("用户不存在");
                loadDialog.dismiss();
            } else if (returnValue == -100) {
                showToastMessage("登陆失败");
                loadDialog.dismiss();
            } else if (returnValue == -400) {
                showToastMessage("内部接口错误");
                loadDialog.dismiss();
            }

        }
    };
    /*
     * 登陆时的错误处理回调对象
     */
    private Service.OnFaultHandler loginFaultHandler = new Service.OnFaultHandler() {

        @Override
        public void onFault(Service service, Exception e) {
            // Logs the exception, dismisses the dialog and sets RESULT_CANCELED without finishing,
            // so the user can try again on the same screen.
            LogUtil.error("登录失败!", e);
            loadDialog.dismiss();
            showToastMessage("登陆失败");
            setResult(RESULT_CANCELED);
        }

    };

    /*
     * 登陆时的退出处理
     */
    private Service.OnCancelHandler loginCancelHandler = new Service.OnCancelHandler() {

        @Override
        public void onCancel(Service service, Object retObj) {
            // Unlike the fault handler, this leaves the activity result unchanged.
            loadDialog.dismiss();
            showToastMessage("登陆失败");
        }

    };

    /**
     * Maps "4" to 1, "1" to 4 and "2" to 5. Every other value, like "4", gives 1. The results
     * match the type cases in moveUserPrefData and clearSpFile.
     */
    private int getShareType(String type) {
        int shareType;
        if (type.equals("4")) {
            shareType = 1;
        } else if (type.equals("1")) {
            shareType = 4;
        } else if (type.equals("2")) {
            shareType = 5;
        } else {
            shareType = 1;
        }
        return shareType;
    }

    /**
     * Loads the current setting synchronously, turns on remember-password and saves it. Each step
     * catches and logs its own exception, so a failed load still goes on to the save call with
     * whatever setting holds.
     */
    private void updateSystemSetting() {
        SettingBSGetCurrent getCurrent = new SettingBSGetCurrent(context);
        Setting setting = null;
        try {
            setting = (Setting) getCurrent.syncExecute();
            setting.setRememberPassword(true);
        } catch (Exception e) {
            LogUtil.error("Load system setting fault", e);
        }
        SettingBSSave save = new SettingBSSave(context);
        save.setSetting(setting);
        try {
            save.syncExecute();
            LogUtil.debug("Update system setting remember password");
        } catch (Exception e) {
            LogUtil.debug("Update system setting fault");
        }
    }

    /**
     * Handles the icon clicks that initData routes here. Google sign-in starts its intent for
     * RC_SIGN_IN, and twitter shows a failure toast. The remaining registered icons match no case.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.twitter:
                showToastMessage("登陆失败");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After registration or binding returns RESULT_OK, runs only the single intent or the
        // callback, then finishes with RESULT_OK.
        if (requestCode == REQUEST_CODE_REGISTER || requestCode == REQUEST_CODE_BINDING) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                LogUtil.debug("onActivity: " + nextActionIntent + ", " + nextMethodCallback);
                if (nextActionIntent != null) {
                    startActivity(nextActionIntent);
                } else if (nextMethodCallback != null) {
                    nextMethodCallback.onSuccess();
                }
                finish();
            }
        } else if (requestCode == REQUEST_COUNTRY) {
            // The picked Country comes back through IntentObjectPool under "result_country" and
            // updates both the stored code and name and the two labels.
            if (resultCode == RESULT_OK && data != null) {
                Country country = (Country) IntentObjectPool.getObjectExtra(data, "result_country",
                        null);
                countryCode = country.getCode();
                countryName = country.getName();
                countyTxt.setText(country.getName());
                phonePrex.setText("+" + countryCode);
            }
        } else if (requestCode == RC_SIGN_IN) {
            // Passed on without checking resultCode. A cancelled or failed sign-in shows up as an
            // ApiException in handleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared listener for login, forgot/get-code and the country prefix. The forgot/get-code
     * button reads isPasswordMode to pick its action.
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btLogin:
                    Login();
                    // The keyboard is hidden after Login() returns, which covers both the
                    // validation failures and the started requests.
                    hideSoftKeyboard();
                    break;

                case R.id.btForgetPassword:
                    if (isPasswordMode) {
                        forgetPassWord();
                    } else {
                        Verification();
                    }
                    break;
                case R.id.tvPhoneAre:
                    Intent intent = new Intent(context, ChooseCountryActivity.class);
                    intent.putExtra("country", countryName);
                    startActivityForResult(intent, REQUEST_COUNTRY);
                    break;

            }

        }

    };

    /**
     * getResult throws ApiException when sign-in failed, and the handler logs only its status
     * code. On success, logins under type "7" with the account id and display name after a
     * connectivity check on the UI thread.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetCheckUtil.checkNet(LoginActivity.this)) {
                        logining("7", account.getId(), account.getDisplayName());
                    } else {
                        showToastMessage("登陆失败");
                    }
                }
            });
        } catch (ApiException e) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void feedback() {

    }

    /**
     * Cancelling the timer stops ticks from touching this screen's views after destroy. Blanking
     * the saved username and password keeps the next onResume from logging in automatically.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        SharedPreferencesUtil.putString(this, "username", "");
        SharedPreferencesUtil.putString(this, "paswd", "");
        SharedPreferencesUtil.putString(this, "CharSequence", "");

    }

    /**
     * Copies every String, Boolean, Float, Integer and Long entry from the preference file
     * prefix+fromUserId into prefix+toUserId. Types 4, 1 and 5 pick the prefix, and any other type
     * leaves the prefix empty. For example, an unknown type with ids "a" and "b" copies file "a"
     * into file "b". It returns false for a null id or ids equal ignoring case.
     */
    public static boolean moveUserPrefData(Context context, int type, String fromUserId,
                                           String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return false;
        }

        if (fromUserId.equalsIgnoreCase(toUserId)) {
            return false;
        }

        String fromSpName = "";
        String toSpName = "";

        switch (type) {
            case 4:
                fromSpName = "facebookConfig";
                break;
            case 1:
                fromSpName = "Sina_Weibo";
                break;
            case 5:
                fromSpName = "twitterConfig";
                break;
            default:
                break;
        }

        toSpName = fromSpName;

        fromSpName = fromSpName + fromUserId;
        toSpName = toSpName + toUserId;

        LogUtil.debug("move form " + fromSpName + "  to " + toSpName);

        // 取出配置文件
        SharedPreferences fromSP = context.getSharedPreferences(fromSpName, Context.MODE_PRIVATE);
        SharedPreferences toSP = context.getSharedPreferences(toSpName, Context.MODE_PRIVATE);

        // The target file is not cleared first, so keys it already has that the source lacks are
        // kept. Matching keys are overwritten.
        SharedPreferences.Editor toEditor = toSP.edit();

        Map<String, ?> allContent = fromSP.getAll();

        Iterator<String> ite = allContent.keySet().iterator();
        String key = null;
        Object value = null;
        while (ite.hasNext()) {
            key = ite.next();
            value = allContent.get(key);
            if (value instanceof String) {
                toEditor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                toEditor.putBoolean(key, (Boolean) value);
            }
            if (value instanceof Float) {
                toEditor.putFloat(key, (Float) value);
            }
            if (value instanceof Integer) {
                toEditor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                toEditor.putLong(key, (Long) value);
            }
        }
        // commit writes synchronously. The method reports true whatever commit returns.
        toEditor.commit();
        return true;
    }

    /**
     * Clears all entries of the temporary preference file for types 4, 1 or 5, named by the same
     * prefixes as moveUserPrefData plus the literal TEMP_USER_ID.
     */
    private void clearSpFile(int shareType) {
        String fileName = "";
        switch (shareType) {
            case 4:
                fileName = "facebookConfig" + TEMP_USER_ID;
                break;
            case 1:
                fileName = "Sina_Weibo" + TEMP_USER_ID;
                break;
            case 5:
                fileName = "twitterConfig" + TEMP_USER_ID;
                break;
            default:
                break;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    protected void onStart() {
        super.onStart();

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
    }

    protected void onStop() {
        super.onStop();
    }


    /**
     * Logs in with a third-party id and shows a non-cancelable progress dialog. On status 100 it
     * saves remember-password synchronously, runs the first follow-up present and finishes without
     * setting a new result. Status 201 hands the same id, name and type to partylogin. Status -500
     * shows a network error and sets RESULT_CANCELED.
     */
    private void logining(final String type, final String uid, final String name) {
        showProgressDialog(getString(R.string.signing_in_text), false);
        UserBSLogin login = new UserBSLogin(context, type, uid, name);
        login.getOnCancelHandler();
        login.setOnCancelHandler(new Service.OnCancelHandler() {

            @Override
            public void onCancel(Service service, Object result) {
                loadDialog.dismiss();
                showToastMessage("登陆失败");
            }
        });
        login.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                hideProgressDialog();
                Log.i("LoginMessage", result.toString());
                int returnVal = Integer.valueOf(result.toString());
                if (returnVal == 100) {
                    updateSystemSetting();
                    showToastMessage("登录成功");
                    loadDialog.dismiss();
                    if (nextActionIntent != null) {
                        startActivity(nextActionIntent);
                    } else if (nextActionIntents != null && nextActionIntents.length > 0) {
                        startActivities(nextActionIntents);
                    } else if (nextMethodCallback != null) {
                        nextMethodCallback.onSuccess();
                    }

                    myFinish();
                } else if (returnVal == 201) {
                    partylogin(uid, name, type);
                } else if (returnVal == -500) {
                    showToastMessage(R.string.occur_network_error, true);
                    loadDialog.dismiss();
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        });
        login.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception exception) {
                // A non-null exception gets a toast, a dismissed dialog and the detailed exception
                // message. Either way the result is set to RESULT_CANCELED.
                if (exception != null) {
                    showToastMessage("登录失败");
                    loadDialog.dismiss();
                    showExceptionMessage(exception);
                } else if (exception != null) {
                    showAlertDialog(exception.getMessage());
                }

                setResult(RESULT_CANCELED);

            }
        });
        login.asyncExecute();

    }

    /**
     * Fills the password only for users who remember it, and copies that user's country into the
     * fields and labels. Callers set the phone text themselves.
     */
    void setPhoneNumber(User user) {
        if (user.isRememberPassword()) {
            passwordEidt.setText(user.getPassword());
        }
        countryCode = user.getCountryCode();
        countryName = user.getCountryName();
        phonePrex.setText("+" + user.getCountryCode());
        countyTxt.setText(user.getCountryName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setScreenName("登录");

        Log.i("loginAct", "onResume");

        // Resets to password mode on each resume. The input type is left as it was until the next
        // edit runs the watcher.
        this.isPasswordMode = true;
        this.verification.setText("验证码登录");
        SpannableString ss = new SpannableString("请输入密码");
        passwordEidt.setHint(ss);
        forgetPassWord.setText("忘记密码");
        savedUserName = SharedPreferencesUtil.getString(context, "username", "");
        savedPassword = SharedPreferencesUtil.getString(context, "paswd", "");
        // Brings back the password kept in memory, which covers returning from the code mode or
        // from another screen.
        if (!typedPassword.equals("")) {
            passwordEidt.setText(typedPassword);
        }
        Log.i("loginAct", "onResume" + savedUserName);
        // With both saved values present, fills the fields and logs in automatically after 1000
        // ms. The Handler is made on the main thread, and the call uses countryCode as it stands
        // when the delay ends.
        if (!savedUserName.equals("") && !savedPassword.equals("")) {
            phoneEdit.setText(savedUserName);
            passwordEidt.setText(savedPassword);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    login(countryCode, savedUserName, savedPassword);
                }
            }, 1000);
        }
    }

    private void bindingPhone(String phone, String code) {
    }

    private void removeUser(User user) {
    }

    private void thirdRegisteAccount(String openId, String loginName, String type) {
    }

    /**
     * Adapter for the history popup, backed by the users list. getItem and getItemId return fixed
     * values, so rows are identified only by position.
     */
    class NumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (users == null) {
                return 0;
            } else {
                return users.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Listeners are attached again on each bind, so a reused row captures the user now at
            // its position, not the one it showed before.
            final User user = users.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.history_number_item, null);
            }

            ImageView clear=(ImageView) convertView.findViewById(R.id.clear);
            clear.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    removeUser(user);
                }
            });
            TextView tv = (TextView) convertView.findViewById(R.id.number);
            tv.setText(user.getUserName());
            tv.setOnClickListener(new OnClickListener() {

                // Tapping a number fills the phone field and the remembered country and password
                // from that user, then closes the popup.
                public void onClick(View v) {
                    phoneEdit.setText(user.getUserName());
                    setPhoneNumber(user);
                    numberPopWindow.dismiss();
                }
            });

            return convertView;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
