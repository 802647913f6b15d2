/*
 * Frame that stacks a header and a footer label behind a subclass-supplied content view and shifts
 * the content vertically to reveal them. Once per gesture, touch interception decides whether a
 * vertical drag beyond the touch slop is a pull; the drag then moves the content by half the
 * finger travel. Releasing past the refresh distance holds the content there and calls the
 * listener, and pulls are ignored until onRefreshComplete resets it.
 */
package com.mivetia.oohla.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivetia.oohla.bydcare.R;

/**
 * 下拉刷新/上拉加载的容器：在可刷新视图的顶部（或底部）拉过一定距离后松手，通知监听器。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    /**
     * Pull threshold and label height: 48 dp, so 96 px at density 2.
     */
    private final int mRefreshDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private float mDownY;
    private boolean mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (48 * getResources().getDisplayMetrics().density);
        // mRefreshDistance must be set first because the labels take it as their height; they are
        // added before the content, so the content is drawn above them and covers them until
        // shifted.
        mHeaderView = addLoadingView(context, Gravity.TOP);
        mFooterView = addLoadingView(context, Gravity.BOTTOM);
        // Called from this constructor, before subclass field initializers run, so implementations
        // cannot rely on their own instance fields.
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView addLoadingView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setText(R.string.loading_new_data);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshDistance, gravity));
        return view;
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新结束，收起提示
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh is shown, every touch goes to the content.
        if (mRefreshing) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mPulling) {
            float dy = ev.getY() - mDownY;
            // Pulling down needs the content ready at its start; pulling up also needs Mode.BOTH.
            mPulling = (dy > mTouchSlop && isReadyForPullStart())
                    || (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd());
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) return super.onTouchEvent(ev);
        // Halving the travel gives resistance: a 250 px drag moves the content 125 px.
        float offset = (ev.getY() - mDownY) / 2;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Outside Mode.BOTH the content cannot be pushed above its resting place.
            setOffset(mMode == Mode.BOTH ? offset : Math.max(0, offset));
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            float pulled = mRefreshableView.getTranslationY();
            // With 96 px as the threshold, 125 px refreshes and settles at 96; 80 px or a missing
            // listener snaps back to 0.
            if (Math.abs(pulled) < mRefreshDistance || mOnRefreshListener == null) {
                setOffset(0);
            } else {
                mRefreshing = true;
                setOffset(Math.signum(pulled) * mRefreshDistance);
                // The sign of the final position picks the callback: positive means a pull down.
                if (pulled > 0) {
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener.onPullUpToRefresh(this);
                }
            }
        }
        return true;
    }

    private void setOffset(float offset) {
        mRefreshableView.setTranslationY(offset);
        // The visible label follows the sign of the offset, so at 0 both are hidden.
        mHeaderView.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        mFooterView.setVisibility(offset < 0 ? View.VISIBLE : View.GONE);
    }
}
