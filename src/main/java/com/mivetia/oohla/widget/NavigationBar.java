/*
 * A reusable title bar built on RelativeLayout: it inflates the navigation_bar layout into itself
 * and exposes its left, center and right LinearLayout slots, so activities can add buttons, set a
 * text or image title and restyle the bar. Both constructors run initComponent, which looks up the
 * slots and puts a back button first in the left slot. The back button's listener comes from
 * generateBackButtonOnClickListener, which returns a custom listener if one was set, otherwise one
 * that hides the soft keyboard and finishes the hosting Activity. The colour-mode methods set
 * title colour, back icon and background in one call.
 */
package com.mivetia.oohla.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.app.AppItem;
import com.mivetia.oohla.utils.ImageLoaderFactory;
import com.mivetia.oohla.utils.SizeUtil;

import java.util.ArrayList;

/**
 * 这个控件是自定义的导航条. 为了方便各个Activity使用导航条.
 * */
public class NavigationBar extends RelativeLayout {
    /**
     * The same Context given to the superclass, used to create the TextViews added by the helper
     * methods and for size conversion.
     */
    private Context context;
    protected LayoutInflater layoutInflater;

    /**
     * Root of the inflated layout; the background and padding setters apply to it, not to this
     * outer RelativeLayout.
     */
    protected View rootView;

    /**
     * 容纳导航条左边的控件
     */
    protected LinearLayout leftLinearLayout;

    /**
     * 容纳导航条中间的控件
     */
    protected LinearLayout centerLinearLayout;
    protected TextView titleTextView;
    protected ImageView titleImageView;

    /**
     * 容纳导航条右边的控件
     */
    protected LinearLayout rightLinearLayout;

    /**
     * 导航条上的返回按钮
     */
    protected ImageView backButton;

    /**
     * Null until setBackButtonOnClickListener is called; when non-null it replaces the default
     * keyboard-hiding, Activity-finishing behaviour.
     */
    protected View.OnClickListener customOnClickListener;

    /**
     * 导航条的左边控件
     */
    protected ArrayList<View> leftViews;

    /**
     * 导航条的右边控件
     */
    protected ArrayList<View> rightViews;

    /**
     * 是否使用内容视图
     */
    private boolean isUseContentView;

    /**
     * The constructor taking attributes is the one used when the bar is declared in an XML layout;
     * like the other, it ends in initComponent, so every slot and the back button exist before any
     * other method runs.
     */
    public NavigationBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initComponent();
    }

    /**
     * Views are appended after the existing children, so the right slot keeps the order of the
     * calls.
     */
    public void addRightView(View view) {
        rightLinearLayout.addView(view);
    }

    public NavigationBar(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    public void removeRightView(View view) {
        rightLinearLayout.removeView(view);
    }

    public void clearRightViews() {
        rightLinearLayout.removeAllViews();
    }

    public void addLeftView(View view) {
        leftLinearLayout.addView(view);
    }

    public void removeLeftView(View view) {
        leftLinearLayout.removeView(view);
    }

    public void clearLeftViews() {
        leftLinearLayout.removeAllViews();
    }

    public void showBackButton() {
        // The button may already be shown (initComponent adds it); a view can have only one parent.
        leftLinearLayout.removeView(backButton);
        // Index 0 keeps the back button leftmost even after other left views were added.
        leftLinearLayout.addView(backButton, 0);
    }

    public void hideBackButton() {
        leftLinearLayout.removeView(backButton);
    }

    public int getRightViewsCount() {
        return rightLinearLayout.getChildCount();
    }

    /**
     * The count includes the back button while it is shown, so a fresh bar reports 1.
     */
    public int getLeftViewsCount() {
        return leftLinearLayout.getChildCount();
    }

    /**
     * Every public method reads the slot fields filled here, so a subclass overriding this must
     * still fill them.
     */
    protected void initComponent() {
        leftViews = new ArrayList<View>();
        rightViews = new ArrayList<View>();

        layoutInflater = LayoutInflater.from(this.getContext());
        // With a null parent, the root's layout_ attributes from the XML are dropped; addView then
        // gives rootView this RelativeLayout's default params.
        rootView = layoutInflater.inflate(R.layout.navigation_bar, null);
        addView(rootView);

        // findViewById searches this view's own subtree, so these lookups only work after rootView
        // was added above.
        leftLinearLayout = (LinearLayout) findViewById(R.id.leftLinearLayout);
        centerLinearLayout = (LinearLayout) findViewById(R.id.centerLinearLayout);
        rightLinearLayout = (LinearLayout) findViewById(R.id.rightLinearLayout);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleImageView = (ImageView) findViewById(R.id.titleImageView);

        // The back button comes from its own layout rather than the bar's, which is what lets
        // setBackButton swap in any ImageView.
        backButton = (ImageView) (layoutInflater.inflate(
                R.layout.navigation_bar_back_button, null));
        backButton.setOnClickListener(generateBackButtonOnClickListener());
        // Added at construction, so the back button shows by default until hideBackButton removes
        // it.
        leftLinearLayout.addView(backButton);
    }

    /*
    自定义了返回键的监听，点击back隐藏软键盘
     */
    private View.OnClickListener generateBackButtonOnClickListener() {
        // The field is read only at the moment of the call, so a later change takes effect only
        // through a new call, as setBackButtonOnClickListener and setBackButton make.
        if (customOnClickListener == null) {
            return new View.OnClickListener() {
                // The default listener casts getContext() to Activity, so the bar must sit in an
                // Activity context; any other context throws ClassCastException on click.
                public void onClick(final View v) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // The clicked view's window token tells the input method which window's
                        // keyboard to hide.
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    ((Activity) getContext()).finish();

                }
            };
        } else {
            return customOnClickListener;
        }
    }

    public void setTitle(String str) {
        titleTextView.setText(str);
    }

    //    图片title
    public void setTitleImageView(int source) {
        // Swaps the text title for the image; setTitle(String) changes only the text and does not
        // switch back, so the text stays hidden afterwards.
        titleImageView.setImageResource(source);
        titleTextView.setVisibility(View.GONE);
        titleImageView.setVisibility(View.VISIBLE);
    }

//    自定义模块title
    public void setTitle(AppItem item) {
        // The text is set first, so it shows while the image loads, and stays if there is no URL
        // or no bitmap arrives.
        titleTextView.setText(item.getTopTitle());
        String url = item.getTopImg();
        if (!StringUtil.isNullOrEmpty(url)) {
            ImageLoaderFactory.getImageLoader().displayImage(url, titleImageView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    LogUtil.debug("onLoadingFailed==");
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bmp) {
                    // A null bitmap leaves the text title visible and the image view unchanged.
                    if (bmp == null) {
                        return;
                    }
                    titleImageView.setImageBitmap(bmp);
                    titleTextView.setVisibility(View.GONE);
                    titleImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    LogUtil.debug("onLoadingCancelled==");
                }
            });
        }

        if (!StringUtil.isNullOrEmpty(item.getTopUrl())){
            centerLinearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * 设置导航条中间标题的宽度
     * */
    public void setTitleWidth(final int dpi) {
        int pix = SizeUtil.pixToDpiPix(context, dpi);
        // The params object is the one already on the view; setting it back is what requests a new
        // layout with the changed width.
        android.view.ViewGroup.LayoutParams layoutParams = centerLinearLayout.getLayoutParams();
        layoutParams.width = pix;
        centerLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置导航条中间标题的颜色
     *
     * @param color
     *            颜色值, e.g. getResources().getColor(R.color.white)
     * */
    public void setTitleColor(final int color) {
        titleTextView.setTextColor(color);
    }

    /**
     * 设置导航条中间标题的大小
     * */
    public void setTitleSize(final float size) {
        // The size is taken in dp, while getTitleSize returns pixels, so the two round-trip only
        // at density 1; at density 2, setTitleSize(18) then getTitleSize() gives 36.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 设置导航条中间标题的对齐方式
     * */
    public void setTitleGravity(final int gravity) {
        // The title stays vertically centred unless the gravity asks for another vertical one.
        titleTextView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /**
     * 得到导航条中间标题的大小
     * */
    public float getTitleSize() {
        return titleTextView.getTextSize();
    }

    public void setBackButtonOnClickListener(
            final View.OnClickListener customOnClickListener) {
        // Reattaching is needed because generateBackButtonOnClickListener reads the field; passing
        // null restores the default finish behaviour.
        this.customOnClickListener = customOnClickListener;
        backButton.setOnClickListener(generateBackButtonOnClickListener());
    }

    /**
     * 设置导航条内容的显示内容
     */
    public void setContentView(View view) {
        // Every current child of the center slot is removed first; isUseContentView records the
        // switch and no method resets it.
        centerLinearLayout.removeAllViews();
        centerLinearLayout.addView(view);
        isUseContentView = true;
    }

    public boolean isUseContentView() {
        return isUseContentView;
    }

    /**
     * 设置导航条的背景图片
     *
     * @param resId
     *            e.g. R.drawable.navigation_bar_bg
     */
    public void setBackgroundImage(final int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * 设置导航条的填充区域
     */
    public void setBackgroundPadding(int left, int top, int right, int bottom) {
        rootView.setPadding(left, top, right, bottom);
    }

    @Override
    public void setBackgroundColor(final int color) {
        // Overridden so the colour lands on rootView; the outer layout's own background is left
        // untouched.
        rootView.setBackgroundColor(color);
    }

    public void setBackButton(final ImageView backButtonImageView) {
        // The old button is removed before the field is replaced, otherwise it would stay in the
        // left slot with no reference left to remove it.
        leftLinearLayout.removeView(backButton);
        backButton = backButtonImageView;
        backButton.setOnClickListener(generateBackButtonOnClickListener());
        // Adds at index 0 even if hideBackButton was called before, so this also makes the back
        // button visible again.
        leftLinearLayout.addView(backButton, 0);
    }

    /**
     * 设置导航条的返回按钮的背景图片
     *
     * @param resources
     *            e.g. R.drawable.your_back_button_selector
     */
    public void setBackButtonBg(final int resources) {
        backButton.setImageResource(resources);
    }

    /**
     * Each mode sets title colour, back icon and background together, so a later mode call
     * overwrites all three from an earlier one.
     */
    public void setWhiteMode() {
        setTitleColor(getResources().getColor(R.color.dark_gray));
        setBackButtonBg(R.drawable.back_button_black);
        setBackgroundImage(R.drawable.navigation_bar_white);
    }

    public void setRedTitleMode() {
        setTitleColor(getResources().getColor(R.color.red));
        setBackButtonBg(R.drawable.back_button_black);
        setBackgroundImage(R.drawable.navigation_bar_white);
    }

    public void setBlueMode() {
        setTitleColor(getResources().getColor(R.color.white));
        setBackButtonBg(R.drawable.back_button_white);
        setBackgroundColor(getResources().getColor(R.color.shopping_blue));
    }

    public void setOrangeMode() {
        setTitleColor(getResources().getColor(R.color.black));
        setBackButtonBg(R.drawable.back_button_black);
        // A colour resource id works here because setBackgroundResource accepts any drawable
        // resource, colours included.
        setBackgroundImage(R.color.white_no_color);
    }

    public void setRedMode() {
        setTitleColor(getResources().getColor(R.color.white));
        setBackButtonBg(R.drawable.back_button_white);
        setBackgroundImage(R.color.red);
    }

    public void setBlackMode() {
        setTitleColor(getResources().getColor(R.color.white));
        setBackButtonBg(R.drawable.back_button_white);
        setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * Text comes from a string resource and looks from the rightTextStyle style; the returned view
     * lets the caller attach a click listener.
     */
    public TextView addTextViewToRight(int textId) {
        TextView tv = new TextView(context);
        tv.setText(textId);
        tv.setTextAppearance(context, R.style.rightTextStyle);
        addRightView(tv);
        return tv;
    }

//    左侧提交按钮
    public TextView addTextViewToLeft() {
        // The fixed submit text is appended after the existing left views, so it sits to the right
        // of the back button while that is shown.
        TextView tv = new TextView(context);
        tv.setText(R.string.submit_txt);
        tv.setTextColor(getResources().getColor(R.color.category_bold));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addLeftView(tv);
        return tv;
    }

    /* 生成导航栏右侧文本按钮 */
    public TextView addRightTextButton(int textId, int colorId) {
        int padding = SizeUtil.dip2px(context, 8f);
        TextView button = new TextView(context);
        button.setPadding(padding, 0, padding, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setText(textId);
        // colorId is a resource id resolved here, not a colour value; a raw ARGB int would fail
        // the resource lookup.
        button.setTextColor(context.getResources().getColor(colorId));
        addRightView(button);
        return button;
    }
}
