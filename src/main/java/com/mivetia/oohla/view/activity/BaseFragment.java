/*
 * Gives subclasses a fragment that joins the PureMVC facade as a mediator, plus shared helpers for
 * a loading tip bar, a centred toast, confirmation dialogs and a progress dialog. onCreateView
 * registers a mediator named from toString and hashCode, then hands view building to createView,
 * and onDestroy removes the mediator under that same name. Incoming notifications are reposted
 * onto the handler made in onCreateView and passed to processNotifications. observeNotifications
 * supplies the notification names to listen for. The confirmation and progress dialogs share one
 * dialog field, so showing either one dismisses whichever was open.
 */
package com.mivetia.oohla.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.utils.MyToast;
import com.mivetia.oohla.utils.WindowsTopUtils;
import com.mivetia.oohla.widget.TipMessageBar;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

public abstract class BaseFragment extends Fragment {

    /**
     * Created on the first registration and reused afterwards, so a recreated view registers the
     * same mediator object again.
     */
    ActivityMediator activityMediator;

    /**
     * Screen size in pixels, filled in onActivityCreated; both stay 0 until then.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Built in onCreateView on the thread that runs it, and used to move notification handling
     * onto that thread.
     */
    Handler handler;

    /**
     * Shared by showDialog and showProgressDialog, so at most one of them is referenced at a time.
     */
    protected Dialog dialog;
    protected TipMessageBar tipProgressBar;
    protected MyToast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 是沉浸状态栏
        WindowsTopUtils.setTranslucentStatus(getActivity());
        // 获取手机屏幕的高度和宽度,单位为像素
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics of the hosting activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration runs on every view creation, not once per fragment, because onDestroyView
        // does not unregister.
        registerNotification();
        handler = new Handler();
        return createView(inflater, container, savedInstanceState);
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 显示加载更多数据的消息条
     */
    public void showLoadingNewDataTipMessage() {
        if (tipProgressBar == null) {
            tipProgressBar = new TipMessageBar(getActivity());
            tipProgressBar.setRootBackgroundResource(R.color.transparent);
        }
        tipProgressBar.setTipIconType(TipMessageBar.TIP_ICON_LOADING, true);
        // The icon is updated even when the bar is already visible; only the visibility change is
        // skipped.
        if(tipProgressBar.getVisibility()==View.VISIBLE) return;
        tipProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏消息条
     */
    public void hideTipMessage() {
        if (tipProgressBar == null) return;
        if(tipProgressBar.getVisibility()==View.GONE) return;
        tipProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示气泡信息
     */
    public void showToastMessage(String message) {
        // When the fragment is detached, getActivity has no activity to build the toast from, so
        // the message is dropped.
        if (!isAdded()) return;
        // A single toast is reused, so quick successive calls replace its text instead of queuing
        // new toasts.
        if (toast == null) {
            toast = MyToast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setMessage(message);
        toast.show();
    }

    /**
     * 显示确认对话框
     */
    public void showDialog(String prompt, String leftBtn, String rightBtn, final DialogInterface.OnClickListener noOnclickListener, final DialogInterface.OnClickListener okOnClickListener) {
        // Returns without showing anything unless the fragment is currently visible to the user.
        if (!isVisible()) return;
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(getActivity(), R.style.Theme_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//设置dialog 显示位置
        window.setAttributes(lp);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.comm_dialog, null);
        TextView promptTextView = layout.findViewById(R.id.title);
        promptTextView.setText(prompt);
        Button leftBtnTextView = layout.findViewById(R.id.cancle);
        leftBtnTextView.setText(leftBtn);
        Button rightBtnTextView = layout.findViewById(R.id.ok);
        rightBtnTextView.setText(rightBtn);
        // Both buttons dismiss first and then pass which = 0. Callers tell the buttons apart only
        // by which listener fires.
        layout.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (noOnclickListener != null) noOnclickListener.onClick(dialog, 0);
            }
        });
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (okOnClickListener != null) okOnClickListener.onClick(dialog, 0);
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * 显示消息对话框
     */
    public void showDialog(String prompt, DialogInterface.OnClickListener okOnclickListener) {
        // Fills the buttons with the cancel and determine strings. The cancel button only
        // dismisses, because its listener is null.
        showDialog(prompt, getString(R.string.cancel), getString(R.string.determine), null, okOnclickListener);
    }


    public void hideDialog() {
        // Skips dismissal when the fragment is detached.
        if (getActivity() == null) return;
        if (dialog != null)
            dialog.dismiss();
    }


    public void showProgressDialog() {
        LogUtil.debug(" showProgressDialog : " + isAdded());
        // Any earlier dialog is dismissed before the isAdded check, so it closes even when no new
        // progress dialog is shown.
        hideDialog();
        if (!isAdded()) return;
        dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Bridges PureMVC to this fragment: the interest list and the handling are both delegated to
     * the fragment's abstract methods.
     */
    public class ActivityMediator extends Mediator {
        public ActivityMediator() {
            super(getNotificationObserverName(), null);
        }

        @Override
        public void handleNotification(final INotification notification) {
            // Posting defers processNotifications to the handler's thread rather than running it
            // inside the sender's call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    processNotifications(notification.getName(), notification.getBody());
                }
            });
        }

        @Override
        public String[] listNotificationInterests() {
            return observeNotifications();
        }
    }

    protected abstract String[] observeNotifications();

    protected abstract void processNotifications(String notificationName, Object notificationData);

    private void registerNotification() {
        if (activityMediator == null) {
            activityMediator = new ActivityMediator();
        }
        Facade.getInstance().registerMediator(activityMediator);
        LogUtil.debug("Register notification for " + getNotificationObserverName());
    }

    /**
     * Registration and removal must use an identical name, which is why both go through this
     * method.
     */
    private String getNotificationObserverName() {
        return toString() + "_" + hashCode();
    }

    private void unregisterNotification() {
        // Removes the mediator only if one was ever created, meaning onCreateView has run.
        if (activityMediator != null) {
            Facade.getInstance().removeMediator(getNotificationObserverName());
            LogUtil.debug("Unregister notification for " + getNotificationObserverName());
        }
    }

    @Override
    public void onDestroy() {
        unregisterNotification();
        super.onDestroy();
    }

}
