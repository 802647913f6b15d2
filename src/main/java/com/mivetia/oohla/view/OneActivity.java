/*
 * Abstract activity that fixes the setup order. The layout is set first so that initView can find
 * views, then data is loaded, and listeners are attached last.
 */
package com.mivetia.oohla.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 主界面的基类：设置布局后依次调用 initView、initData、initListener
 */
public abstract class OneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Shorthand for findViewById; it only finds views after setContentView in onCreate has run.
     */
    protected View f(int id) {
        return findViewById(id);
    }
}
