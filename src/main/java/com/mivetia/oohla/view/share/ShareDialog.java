/*
 * Dialog that lists share targets as clickable rows and stores the share title, description, image
 * and URL given to its constructors. onCreate inflates the share layout, then looks up each target
 * view and registers the dialog as their click listener, in that order. Each handled click,
 * including the close icon, dismisses the dialog.
 */
package com.mivetia.oohla.view.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivetia.oohla.bydcare.R;

import org.json.JSONObject;

public class ShareDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ImageView image_close;
    private LinearLayout image_wechat;
    private LinearLayout image_wechat_timeline;
    private LinearLayout image_QQ;
    private LinearLayout image_qzone;
    private LinearLayout image_sina;
    private LinearLayout image_sms;
    private LinearLayout image_email;
    private LinearLayout image_facebook;
    private LinearLayout image_insta;
    private LinearLayout image_twitter;

    private String title;
    private String desc;
    private String img;
    private String url;
    private String data;

    
    /**
     * Leaves context and every share field null.
     */
    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * The id is stored as data and appended as-is to a fixed share page address to form url.
     */
    public ShareDialog(Context context, int themeResId, String title, String desc, String img, String id) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.img = img;
        this.data = id;
        this.url = "http://video.share.example/share/audio/index.html#/ShareAudioDetail?data=" + this.data;
    }


    /**
     * optString yields an empty string for any missing key; data stays null on this path.
     */
    public ShareDialog(Context context, int themeResId, JSONObject jsonObject){
        super(context, themeResId);
        this.context = context;
        this.title = jsonObject.optString("title");
        this.desc = jsonObject.optString("desc");
        this.img = jsonObject.optString("img");
        this.url = jsonObject.optString("url");
    }



    /**
     * Cancel behaviour comes from the caller; share fields stay null.
     */
    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: initView looks views up inside it, and initEvent then uses
        // the fields initView filled.
        setContentView(R.layout.popwindow_sharesub);
        initView();
        initEvent();
    }

    /**
     * Casts must match the view types in popwindow_sharesub; an id absent from it leaves a null
     * field and initEvent then throws.
     */
    private void initView() {
        image_wechat = (LinearLayout) findViewById(R.id.image_wechat);
        image_wechat_timeline = (LinearLayout) findViewById(R.id.image_wechat_timeline);
        image_QQ = (LinearLayout) findViewById(R.id.image_QQ);
        image_qzone = (LinearLayout) findViewById(R.id.image_qzone);
        image_sina = (LinearLayout) findViewById(R.id.image_sina);
        image_sms = (LinearLayout) findViewById(R.id.image_sms);
        image_email = (LinearLayout) findViewById(R.id.image_email);
        image_facebook = (LinearLayout) findViewById(R.id.image_facebook);
        image_close = (ImageView) findViewById(R.id.image_close);
        image_insta = (LinearLayout) findViewById(R.id.image_insta);
        image_twitter = (LinearLayout) findViewById(R.id.image_twitter);
    }

    private void initEvent() {
        image_wechat.setOnClickListener(this);
        image_wechat_timeline.setOnClickListener(this);
        image_QQ.setOnClickListener(this);
        image_qzone.setOnClickListener(this);
        image_sina.setOnClickListener(this);
        image_sms.setOnClickListener(this);
        image_email.setOnClickListener(this);
        image_facebook.setOnClickListener(this);
        image_close.setOnClickListener(this);
        image_insta.setOnClickListener(this);
        image_twitter.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; every listed target only dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_wechat:
                //微信分享
                dismiss();
                break;
            case R.id.image_wechat_timeline:
                // 朋友圈分享
                dismiss();
                break;
            case R.id.image_QQ:
                // QQ
                dismiss();
                break;
            case R.id.image_qzone:
                // QQ空间
                dismiss();
                break;
            case R.id.image_line:
                dismiss();
                //Line线路
                break;
            case R.id.image_sina:
                dismiss();
                //新浪微博
                break;
            case R.id.image_sms:
                //短信分享
                dismiss();
                break;
            case R.id.image_email:
                //邮件分享
                dismiss();
                break;
            case R.id.image_facebook:
                //facebook分享
                dismiss();
                break;
            case R.id.image_insta:
                //insta分享
                dismiss();
                break;
            case R.id.image_twitter:
                //推特分享
                dismiss();
                break;
            case R.id.image_close:
                dismiss();
                break;
            // Any other id leaves the dialog open.
            default:
                break;

        }
    }
}
