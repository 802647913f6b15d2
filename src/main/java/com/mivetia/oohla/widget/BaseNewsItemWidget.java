/*
 * Base for vertical list item views. The constructor caches the context, display metrics and an
 * inflater, sets vertical orientation and then calls onCreateView, so subclasses can build their
 * children with those fields. setActive and deactivate do nothing unless overridden.
 */
package com.mivetia.oohla.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 资讯列表项的基类：子类在 onCreateView 里建视图；列表项滚入/滚出时调用 setActive/deactivate
 */
public abstract class BaseNewsItemWidget extends LinearLayout {

    protected Context context;
    protected DisplayMetrics metrics;
    protected LayoutInflater layoutInflater;

    public BaseNewsItemWidget(Context context) {
        super(context);
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
        this.layoutInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // Called last so the cached fields are already set, but subclass fields are still
        // uninitialized here.
        onCreateView();
    }

    public void setActive() {
    }

    public void deactivate() {
    }

    protected abstract void onCreateView();
}
