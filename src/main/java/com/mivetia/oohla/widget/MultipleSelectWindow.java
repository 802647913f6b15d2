/*
 * A full-screen popup with up to three wheel columns for picking a template field's option values.
 * It writes the comma-joined choice into the text of a given button. getInstence shares one static
 * window per context. showWindow inflates the layout, fills the wheels through setData, blurs the
 * activity as a background and shows the popup over weiboEditeLayout. The OK button reads the
 * current wheel items back, and dismissing releases the blur bitmap and clears the shared
 * instance.
 */
package com.mivetia.oohla.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.oohla.core.mode.weibo.TemplateMultipleSelectFieldOption;
import com.mivetia.oohla.core.util.BitmapUtil;
import com.mivetia.oohla.widget.wheel.ArrayWheelAdapter;
import com.mivetia.oohla.widget.wheel.WheelView;

public class MultipleSelectWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private ImageView cancelBtn;
	private Button okBtn;
	private TextView titleTV;
	private WheelView view1;
	private WheelView view2;
	private WheelView view3;

	private String[] options1;
	private String[] options2;
	private String[] options3;

	/**
	 * One shared instance while it is in use; it is dropped on dismiss.
	 */
	private static MultipleSelectWindow selectWindow;
	private Button valueView;
	private Handler handler = new Handler();

	public MultipleSelectWindow(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Later calls with the same context return the existing window; another context gets a new one.
	 */
	public static MultipleSelectWindow getInstence(Context context) {
		// Contexts are compared by identity, so a different activity always gets a fresh window.
		if (selectWindow == null || selectWindow.context != context) {
			selectWindow = new MultipleSelectWindow(context);
		}
		return selectWindow;
	}

	public void showWindow(Activity activity, TemplateMultipleSelectField selectField, Button button) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new layout is inflated on every call, so all view fields are reassigned and earlier
		// wheels are discarded.
		final View mMenuView = inflater.inflate(R.layout.template_multiple_select, null);
		cancelBtn = (ImageView) mMenuView.findViewById(R.id.cancelBtn);
		okBtn = (Button) mMenuView.findViewById(R.id.okBtn);
		titleTV = (TextView) mMenuView.findViewById(R.id.titleTV);
		view1 = (WheelView) mMenuView.findViewById(R.id.view1);
		view2 = (WheelView) mMenuView.findViewById(R.id.view2);
		view3 = (WheelView) mMenuView.findViewById(R.id.view3);
		View pop_layout = mMenuView.findViewById(R.id.pop_layout);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		view1.setCyclic(false);
		view2.setCyclic(false);
		view3.setCyclic(false);
		valueView = button;
		setData(selectField, button);
		BitmapUtil.blurViewBitmap(activity.getWindow().getDecorView(), new BitmapUtil.BlurViewListener() {
			public void onBlured(final Bitmap bitmap) {
				// The blurred bitmap is applied through handler.post, so the background is set on
				// the thread that created this window.
				handler.post(new Runnable() {
					public void run() {
						mMenuView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				});
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable color = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(color);
		pop_layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
		// weiboEditeLayout must exist in the given activity, because it is the anchor for showing
		// the popup.
		showAtLocation((View) activity.findViewById(R.id.weiboEditeLayout), Gravity.CENTER, 0, 0);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clearing the static instance makes the next getInstence build a new window.
				BitmapUtil.releaseViewBlurBitmap();
				selectWindow = null;

			}
		});

	}

	private void setData(TemplateMultipleSelectField selectField, Button button) {

		titleTV.setText(selectField.getDisplayName());
		LogUtil.debug("setData getDefultDec==  " + selectField.getDefultDec() + "  getDisplayName==" + selectField.getDisplayName());
		TemplateMultipleSelectFieldOption options[] = selectField.getOptions();
		// The shared window may have served a field with more option groups.
		options1 = options2 = options3 = null;

		if (options != null) {
			int len = options.length;

			for (TemplateMultipleSelectFieldOption option : options) {
				LogUtil.debug("setData options==  " + option);
			}

			int defOptionsIndex_1 = 0;
			int defOptionsIndex_2 = 0;
			int defOptionsIndex_3 = 0;
			if (len > 0 && options[0] != null) {
				options1 = options[0].getOptions();
				view1.setVisibility(View.VISIBLE);
				view1.setAdapter(new ArrayWheelAdapter<String>(options1));
				// The button's current text is the previous choice. Empty text, or text equal to
				// the field's default description, counts as no choice; otherwise "Red,Large"
				// splits into vals[0]="Red" and vals[1]="Large".
				String value = button.getText().toString();
				value = StringUtil.isNullOrEmpty(value) ? null : value.equals(selectField.getDefultDec()) ? null : value;
				String vals[] = StringUtil.isNullOrEmpty(value) ? null : value.split(",");
				if (vals != null) {
					for (int i = 0; i < options1.length; i++) {
						// Options are matched by exact string equality; when nothing matches, the
						// wheel keeps its current item.
						if (!StringUtil.isNullOrEmpty(vals[0])) {
							if (vals[0].equals(options1[i])) {
								defOptionsIndex_1 = i;
								view1.setCurrentItem(defOptionsIndex_1);
								break;
							}
						}
					}
				} else {
					// With no previous choice, the start index is 3 when the wheel shows more than
					// two items, otherwise the visible count. For example, 5 visible items give 3
					// and 2 give 2.
					defOptionsIndex_1 = view1.getVisibleItems() > 2 ? 3 : view1.getVisibleItems();
					view1.setCurrentItem(defOptionsIndex_1);
				}
				// The second and third columns are filled only when the first option group exists,
				// and each only when its own group is present.
				if (len > 1 && options[1] != null) {
					options2 = options[1].getOptions();
					view2.setVisibility(View.VISIBLE);
					view2.setAdapter(new ArrayWheelAdapter<String>(options2));
					if (vals != null) {
						for (int i = 0; i < options2.length; i++) {
							if (!StringUtil.isNullOrEmpty(vals[1])) {
								if (vals[1].equals(options2[i])) {
									defOptionsIndex_2 = i;
									view2.setCurrentItem(defOptionsIndex_2);
									break;
								}
							}
						}
					} else {
						defOptionsIndex_2 = view2.getVisibleItems() > 2 ? 3 : view2.getVisibleItems();
						view2.setCurrentItem(defOptionsIndex_2);
					}
				}
				if (len > 2 && options[2] != null) {
					options3 = options[2].getOptions();
					view3.setVisibility(View.VISIBLE);
					view3.setAdapter(new ArrayWheelAdapter<String>(options3));
					if (vals != null) {
						for (int i = 0; i < options3.length; i++) {
							if (!StringUtil.isNullOrEmpty(vals[2])) {
								if (vals[2].equals(options3[i])) {
									defOptionsIndex_3 = i;
									view3.setCurrentItem(defOptionsIndex_3);
									break;
								}
							}
						}
					} else {
						defOptionsIndex_3 = view3.getVisibleItems() > 2 ? 3 : view3.getVisibleItems();
						view3.setCurrentItem(defOptionsIndex_3);
					}
				}

			}
		}
	}

	/**
	 * Cancel only dismisses. OK joins the current item of each filled column with commas, skipping
	 * columns whose options are null. For example, wheels on "Red" and "Large" with no third group
	 * produce "Red,Large".
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == cancelBtn.getId()) {
			dismiss();
		}
		if (id == okBtn.getId()) {
			StringBuffer sb = new StringBuffer();
			if (options1 != null) {

				int index = view1.getCurrentItem();
				sb.append(options1[index]);
			}
			if (options2 != null) {

				int index = view2.getCurrentItem();
				sb.append("," + options2[index]);
			}
			if (options3 != null) {

				int index = view3.getCurrentItem();
				sb.append("," + options3[index]);
			}
			LogUtil.debug("value===" + sb);
			// The text goes to the button passed to showWindow, and setData reads it back the next
			// time that button opens the window.
			valueView.setText(sb);
			dismiss();
		}

	}
}
