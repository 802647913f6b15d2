/*
 * A bar that inflates tip_message_bar into itself and keeps references to its root, progress
 * spinner and text. Callers change the root background and show or hide the spinner, and the
 * loading type also sets the loading text.
 */
package com.mivetia.oohla.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivetia.oohla.bydcare.R;

/**
 * 页面顶部的提示条：加载图标 + 文字
 */
public class TipMessageBar extends LinearLayout {

    /** 图标类型：加载中 */
    public static final int TIP_ICON_LOADING = 1;

    private View rootView;
    private ProgressBar tipProgress;
    private TextView tipText;

    public TipMessageBar(Context context) {
        this(context, null);
    }

    public TipMessageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as parent attaches the layout, so the findViewById calls below find
        // views inside it.
        LayoutInflater.from(context).inflate(R.layout.tip_message_bar, this);
        rootView = findViewById(R.id.tipRoot);
        tipProgress = (ProgressBar) findViewById(R.id.tipProgress);
        tipText = (TextView) findViewById(R.id.tipText);
    }

    public void setRootBackgroundResource(int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * @param type 图标类型，1 为加载中
     * @param show 是否显示图标
     */
    public void setTipIconType(int type, boolean show) {
        // Visibility is set regardless of type; GONE removes the spinner from layout rather than
        // leaving a gap.
        tipProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        // Only TIP_ICON_LOADING changes the text; any other type leaves the current text as it
        // was.
        if (type == TIP_ICON_LOADING) {
            tipText.setText(R.string.loading_new_data);
        }
    }
}
