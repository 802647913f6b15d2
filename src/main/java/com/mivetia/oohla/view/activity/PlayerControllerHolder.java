/*
 * Looks up the rotating image and the percentage bar once from a player-controls view and hands
 * them out, so callers skip repeated lookups.
 */
package com.mivetia.oohla.view.activity;

import android.view.View;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.widget.PercentageBar;
import com.mivetia.oohla.widget.RotationCircleImageView;

/**
 * 持有播放控制视图中的旋转图片和进度条
 */
public class PlayerControllerHolder {

    private View mView;
    private RotationCircleImageView mRotationCircleImageView;
    private PercentageBar mPercentageBar;

    /**
     * The view must contain both ids, or the matching getter returns null.
     */
    public PlayerControllerHolder(View view) {
        mView = view;
        mRotationCircleImageView = (RotationCircleImageView) mView.findViewById(R.id.rotationCircleImageView);
        mPercentageBar = (PercentageBar) mView.findViewById(R.id.percentageBar);
    }

    public RotationCircleImageView getRotationCircleImageView() {
        return mRotationCircleImageView;
    }

    public PercentageBar getPercentageBar() {
        return mPercentageBar;
    }
}
