/*
 * Base activity that wraps every page's content in a shared frame holding a navigation bar, a tool
 * bar and an initially hidden tip bar, and offers toast, alert and progress-dialog helpers.
 * onCreate prepares the fields, registers a per-instance PureMVC mediator, then calls
 * onCreateMainView, where subclasses call setContentView to build the frame. The mediator posts
 * each notification to a Handler made in onCreate, so processNotifications runs on the main
 * thread. onDestroy removes the mediator by the same computed name and dismisses any open progress
 * dialog.
 */
package com.mivetia.oohla.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.utils.ImageLoaderFactory;
import com.mivetia.oohla.widget.NavigationBar;
import com.mivetia.oohla.widget.TipMessageBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oohla.android.common.exception.RemoteServiceException;
import com.oohla.android.utils.LogUtil;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

/**
 * 所有页面的基类：导航条、提示条、对话框与气泡提示，以及每个实例一个的 PureMVC 通知接收者
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, for helpers that need a Context.
     */
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected NavigationBar navigationBar;
    protected TipMessageBar tipMessageBar;
    /**
     * The single progress dialog that showProgressDialog tracks; it is replaced on each call and
     * dismissed by hideDialog.
     */
    protected Dialog loadDialog;
    protected ImageLoader imageLoader;
    /**
     * Screen width in pixels, read once at creation.
     */
    protected int screenWidth;

    private View toolBar;
    /**
     * Holds the page content and, stacked above it, the tip bar.
     */
    private FrameLayout contentLayout;
    private ActivityMediator activityMediator;
    /**
     * Created in onCreate on the main thread; the mediator posts every notification through it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new Handler();
        layoutInflater = getLayoutInflater();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        imageLoader = ImageLoaderFactory.getImageLoader();
        // The handler must already be set, because the mediator posts each notification through
        // it.
        registerNotification();
        setScreenName(getScreenName());
        // Subclasses build their page here, normally by calling setContentView, which fills
        // navigationBar, toolBar and tipMessageBar. Helpers that use those fields need this step
        // to have run first.
        onCreateMainView();
    }

    /**
     * 统计用的页面名称
     */
    protected abstract String getScreenName();

    /**
     * 创建页面内容，在 onCreate 中调用
     */
    protected abstract void onCreateMainView();

    protected void setScreenName(String screenName) {
        LogUtil.debug("Screen " + screenName);
    }

    /**
     * 页面内容放在导航条和工具条下面
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent, so the layout root's own layout params are dropped and
        // replaced with MATCH_PARENT when the view is added below.
        setContentView(layoutInflater.inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Every call builds a fresh frame, so calling setContentView again also replaces the
        // navigation bar, tool bar and tip bar references.
        View root = layoutInflater.inflate(R.layout.base_activity, null);
        navigationBar = (NavigationBar) root.findViewById(R.id.baseNavigationBar);
        toolBar = root.findViewById(R.id.baseToolBar);
        contentLayout = (FrameLayout) root.findViewById(R.id.baseContent);
        contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tipMessageBar = new TipMessageBar(this);
        tipMessageBar.setVisibility(View.GONE);
        // Added after the content, so the FrameLayout draws it on top, at the top edge with
        // wrap-content height.
        contentLayout.addView(tipMessageBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(root);
    }

    public void showNavigationBar(boolean animated) {
        navigationBar.setVisibility(View.VISIBLE);
    }

    public void hideNavigationBar(boolean animated) {
        navigationBar.setVisibility(View.GONE);
    }

    public void hideToolBar(boolean animated) {
        toolBar.setVisibility(View.GONE);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        navigationBar.setBackButtonOnClickListener(listener);
    }

    /**
     * 显示加载新数据的提示条
     */
    public void showLoadingNewDataProgresssDialog() {
        // Switches the tip bar to its loading icon before making it visible; hideTipMessage hides
        // it again.
        tipMessageBar.setTipIconType(TipMessageBar.TIP_ICON_LOADING, true);
        tipMessageBar.setVisibility(View.VISIBLE);
    }

    public void hideTipMessage() {
        tipMessageBar.setVisibility(View.GONE);
    }

    public void showToastMessage(String message) {
        showToastMessage(message, false);
    }

    public void showToastMessage(int resId) {
        showToastMessage(getString(resId), false);
    }

    public void showToastMessage(int resId, boolean isLong) {
        showToastMessage(getString(resId), isLong);
    }

    public void showToastMessage(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络错误与数据错误分别提示
     */
    public void showExceptionMessage(Exception e) {
        LogUtil.error("Service fault", e);
        // A RemoteServiceException gets the network-error text, and every other exception gets the
        // server-data-error text; both are shown as a long toast.
        showToastMessage(e instanceof RemoteServiceException ? R.string.occur_network_error
                : R.string.occur_server_data_error, true);
    }

    public void showAlertDialog(String message) {
        showAlertDialog(message, null, false, null);
    }

    public void showAlertDialog(int resId) {
        showAlertDialog(getString(resId));
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener okListener) {
        showAlertDialog(message, okListener, false, null);
    }

    public void showAlertDialog(int resId, DialogInterface.OnClickListener okListener) {
        showAlertDialog(getString(resId), okListener);
    }

    public void showAlertDialog(int resId, DialogInterface.OnClickListener okListener,
                                DialogInterface.OnClickListener cancelListener) {
        showAlertDialog(getString(resId), okListener, cancelListener);
    }

    /**
     * 确定、取消两个按钮的对话框
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener okListener,
                                DialogInterface.OnClickListener cancelListener) {
        showAlertDialog(message, okListener, true, cancelListener);
    }

    /**
     * All the alert overloads end here. withCancel decides whether a cancel button is added: the
     * two-listener overloads pass true, and the others pass false.
     */
    private void showAlertDialog(String message, DialogInterface.OnClickListener okListener, boolean withCancel,
                                 DialogInterface.OnClickListener cancelListener) {
        // No dialog is built once the activity is finishing, because showing one on a window that
        // is going away can fail with a bad-token error.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.determine, okListener);
        if (withCancel) {
            builder.setNegativeButton(R.string.cancel, cancelListener);
        }
        builder.show();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Dismisses the previously tracked dialog first, so at most one tracked progress dialog is
        // open at a time.
        hideDialog();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touches outside the dialog never cancel it, even when cancelable lets the back key do
        // so.
        dialog.setCanceledOnTouchOutside(false);
        loadDialog = dialog;
        dialog.show();
    }

    public void hideProgressDialog() {
        hideDialog();
    }

    public void hideDialog() {
        // The field keeps the dismissed dialog, so a repeat call dismisses the same dialog again.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    public void hideSoftKeyboard() {
        // The focused view's window token is all that is needed; with no focused view there is
        // nothing to hide.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * An inner class, so it can reach this activity's handler and notification hooks. Its name
     * comes from getNotificationObserverName, which is how onDestroy finds it again.
     */
    public class ActivityMediator extends Mediator {
        public ActivityMediator() {
            super(getNotificationObserverName(), null);
        }

        @Override
        public void handleNotification(final INotification notification) {
            // Whatever thread sends the notification, posting to this handler runs
            // processNotifications on the main thread, one run per notification, in the order
            // posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    processNotifications(notification.getName(), notification.getBody());
                }
            });
        }

        @Override
        public String[] listNotificationInterests() {
            // PureMVC reads this when the mediator is registered, so a subclass's interests must
            // already be fixed during onCreate.
            return observeNotifications();
        }
    }

    /**
     * Subclasses return the notification names they want to receive; the default is empty, so a
     * page receives none.
     */
    protected String[] observeNotifications() {
        return new String[0];
    }

    /**
     * Runs on the main thread for each notification named in observeNotifications; it does nothing
     * unless overridden.
     */
    protected void processNotifications(String notificationName, Object notificationData) {
    }

    private void registerNotification() {
        // Reuses the existing mediator if there is one, so its registered name stays the same.
        if (activityMediator == null) {
            activityMediator = new ActivityMediator();
        }
        Facade.getInstance().registerMediator(activityMediator);
    }

    private String getNotificationObserverName() {
        // Built from toString() and hashCode(), which stay the same for one instance, so
        // registration and removal in onDestroy compute the same name.
        return toString() + "_" + hashCode();
    }

    @Override
    protected void onDestroy() {
        // Looked up by the same computed name used at registration, so this page stops receiving
        // notifications from here on.
        Facade.getInstance().removeMediator(getNotificationObserverName());
        // Dismisses a still-open progress dialog so that it does not outlive the activity's
        // window.
        hideDialog();
        super.onDestroy();
    }
}
