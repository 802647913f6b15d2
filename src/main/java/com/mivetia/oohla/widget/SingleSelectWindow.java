/*
 * Shows a full-screen popup that lists string options for a form field and writes the chosen
 * option into the caller's TextView. Each showWindow call first runs initComp, which builds and
 * shows the popup. It then fills options, either from the field through initData or from a string
 * array, and finally installs a new ListViewAdapter. When the field's propkey is "hot_city", a
 * footer row with city and code inputs is added, and OK then writes the footer's text instead of a
 * list entry. Tapping a list row selects it and presses OK at once, so a tap both writes the value
 * and dismisses the window.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.weibo.Goods;
import com.mivetia.oohla.core.mode.weibo.TemplateField;
import com.mivetia.oohla.core.mode.weibo.TemplateGoodsField;
import com.mivetia.oohla.core.mode.weibo.TemplateRadioField;
import com.mivetia.oohla.core.mode.weibo.TemplateSelectField;
import com.mivetia.oohla.core.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectWindow extends PopupWindow implements View.OnClickListener {

	private static SingleSelectWindow selectWindow;

	private Context context;

	private TextView titleTV;
	private ImageView cancelBtn;
	private Button okBtn;
	private ListView listView;
	private Handler handler = new Handler();
	public ListViewAdapter listAdapter;
	private List<String> options;

	private TextView valueView;

	private View bottomView;
	private TextView bottomTitleTV;
	private EditText bottomCityEdit;
	private EditText bottomCodeEdit;
	private TextView bottomDividerTV;

	public SingleSelectWindow(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * One shared window while it is in use: a call with another context gets a new window, and a
	 * dismiss drops it.
	 */
	public static SingleSelectWindow getInstence(Context context) {
		// Contexts are compared by reference, so any different context object gets a new window.
		if (selectWindow == null || selectWindow.context != context) {
			selectWindow = new SingleSelectWindow(context);
		}
		return selectWindow;
	}

	public void showWindow(Activity activity, ArrayList<String> status,
			TemplateField temp, TextView valueView) {
		// initComp must run first because it creates titleTV and listView, which initData and
		// initBottomComponent use; the footer is therefore added before setAdapter below.
		initComp(activity, valueView);
		initData(temp, status);

		listAdapter = new ListViewAdapter();
		listView.setAdapter(listAdapter);
	}

	public void showWindow(Activity activity, TemplateRadioField temp,
			String[] unit, TextView valueView) {
		initComp(activity, valueView);
		titleTV.setText(temp.getDisplayName());
		if ("hot_city".equals(temp.getPropkey())) {
			this.isHotcity = true;
			initBottomComponent();
		} else {
			this.isHotcity = false;
		}
		options = new ArrayList<String>();
		// The array is copied as given, so an empty array gives an empty list and OK only
		// dismisses.
		for (int i = 0; i < unit.length; i++) {
			options.add(unit[i]);
		}
		listAdapter = new ListViewAdapter();
		listView.setAdapter(listAdapter);
	}

	void initComp(Activity activity, TextView valueView) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Final because the blur callback captures it to set the blurred screenshot as this view's
		// background.
		final View mMenuView = inflater.inflate(R.layout.template_single_select, null);
		cancelBtn = (ImageView) mMenuView.findViewById(R.id.cancelBtn);
		okBtn = (Button) mMenuView.findViewById(R.id.okBtn);
		titleTV = (TextView) mMenuView.findViewById(R.id.titleTV);
		listView = (ListView) mMenuView.findViewById(R.id.listview);
		View layout = mMenuView.findViewById(R.id.pop_layout);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		this.valueView = valueView;
		BitmapUtil.BlurViewListener blurViewListener = new BitmapUtil.BlurViewListener() {
			@Override
			public void onBlured(final Bitmap bitmap) {
				// The result is posted to the Handler created with this window, so the background
				// is set on that Handler's looper thread rather than on whatever thread delivers
				// onBlured.
				handler.post(new Runnable() {
					@Override
					public void run() {
						mMenuView.setBackgroundDrawable(new BitmapDrawable(
								bitmap));
					}
				});
			}
		};
		BitmapUtil.blurViewBitmap(activity.getWindow().getDecorView(),
				blurViewListener);

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		// 设置弹出窗体的背景
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		Animation animStyle = AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in);
		layout.startAnimation(animStyle);
		// The activity's view is only the parent for placement, and the popup fills the screen at
		// centre with no offset.
		showAtLocation((View) activity.findViewById(R.id.weiboEditeLayout),
				Gravity.CENTER, 0, 0);
		// Releasing the blur bitmap and clearing the static instance on dismiss means the next
		// getInstence call builds a fresh window.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				BitmapUtil.releaseViewBlurBitmap();
				selectWindow = null;
			}
		});
	}

	/**
	 * The option source is picked by field type. A goods field gives price plus unit per item, for
	 * example price 10 with unit "kg" gives "10kg". A select field copies status, which must then
	 * be non-null. Any other field splits a comma-separated unit, so "km,mile" gives two options,
	 * while a unit without a comma leaves the list empty.
	 */
	void initData(TemplateField temp, ArrayList<String> status) {
		titleTV.setText(temp.getDisplayName());
		if ("hot_city".equals(temp.getPropkey())) {
			this.isHotcity = true;
			initBottomComponent();
		} else {
			this.isHotcity = false;
		}

		options = new ArrayList<String>();
		if (temp instanceof TemplateGoodsField) {
			List<Goods.GoodsItem> list = ((TemplateGoodsField) temp).getGoods()
					.getGoodsItemList();
			for (Goods.GoodsItem item : list) {
				options.add(item.getPrice() + item.getUnit());
			}
		} else if (temp instanceof TemplateSelectField) {
			((TemplateSelectField) temp).getOptions();
			for (String str : status) {
				options.add(str);
			}
		} else if (temp.getUnit() != null && temp.getUnit().contains(",")) {
			String[] units = temp.getUnit().split(",");
			for (int i = 0; i < units.length; i++) {
				options.add(units[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The three checks are separate ifs rather than else-if, and each compares the clicked
		// view's id independently.
		int vid = v.getId();
		if (vid == cancelBtn.getId()) {
			dismiss();
		}
		// These ids belong to the footer's views, which initBottomComponent registers with this
		// listener, so a click anywhere on those views selects the footer row.
		if (vid == R.id.cityEdit || vid == R.id.codeEdit || vid == R.id.titleTV) {
			setSelectBottom();
		}
		if (vid == okBtn.getId()) {
			int position = listAdapter.getCurrentPosition();
			// The footer row is marked by position options.size() + 1, one past the index the
			// footer really has, so that value is read here as the free-text city choice; any
			// other position indexes options directly; with no options there is nothing to pick.
			if (isHotcity && position == options.size() + 1) {
				valueView.setText(getCityValue());
			} else if (position < options.size()) {
				String value = options.get(position);
				// With setShowEmpty(true), the option "不限" clears the target text instead of being
				// written.
				if (showEmpty && "不限".equals(value)) {
					valueView.setText("");
				} else {
					valueView.setText(value);
				}
			}
			dismiss();
		}
	}

	private class ListViewAdapter extends BaseAdapter {

		/**
		 * Starts at 0, so the first row is preselected and OK without a tap picks options.get(0);
		 * on an empty list OK only closes the window.
		 */
		private int currentPosition;

		@Override
		public int getCount() {
			// A null list shows no rows rather than throwing.
			return options == null ? 0 : options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View view = null;
			// Recycled rows keep their ViewHolder in the tag, so views are looked up only when a
			// row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.weibo_template_select_item, null);
				view.setTag(holder);
				holder.title = (TextView) view.findViewById(R.id.titleTV);
				holder.cityEdit = (EditText) view.findViewById(R.id.cityEdit);
				holder.codeEdit = (EditText) view.findViewById(R.id.codeEdit);
				holder.divider = (TextView) view.findViewById(R.id.dividerTV);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			// When the footer is selected, currentPosition is options.size() + 1, which matches no
			// row, so every list row is drawn unselected.
			if (currentPosition == position) {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.red));
				holder.divider
						.setBackgroundColor(context.getResources().getColor(
								R.color.red));
			} else {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.dark_gray));
				holder.divider
						.setBackgroundColor(context.getResources().getColor(
								R.color.divider));
			}
			holder.title.setText(options.get(position));
			// List rows share the footer's layout, and their input fields are hidden here so that
			// only the footer shows them.
			holder.cityEdit.setVisibility(View.GONE);
			holder.codeEdit.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					currentPosition = position;
					// Selecting a list row clears the footer's red highlight that setSelectBottom
					// applied.
					if (isHotcity) {
						bottomTitleTV.setTextColor(context.getResources()
								.getColor(R.color.dark_gray));
						bottomDividerTV.setBackgroundColor(context
								.getResources().getColor(R.color.divider));
					}
					// The tap commits immediately: OK writes options.get(position) and dismisses
					// the window.
					okBtn.performClick();
					notifyDataSetChanged();
				}
			});
			return view;
		}

		class ViewHolder {
			TextView title;
			TextView divider;
			EditText cityEdit;
			EditText codeEdit;
		}

		public int getCurrentPosition() {
			return currentPosition;
		}

		public void setCurrentPosition(int currentPosition) {
			this.currentPosition = currentPosition;
		}
	}

	private boolean isHotcity;

	public void setShowEmpty(boolean showEmpty) {
		this.showEmpty = showEmpty;
	}

	/**
	 * Defaults to false, so "不限" is written as ordinary text unless setShowEmpty(true) was called.
	 */
	boolean showEmpty = false;

	private void initBottomComponent() {
		// The footer reuses the list row layout, but here the city and code inputs are made
		// visible.
		bottomView = LayoutInflater.from(context).inflate(
				R.layout.weibo_template_select_item, null);
		bottomTitleTV = (TextView) bottomView.findViewById(R.id.titleTV);
		bottomCityEdit = (EditText) bottomView.findViewById(R.id.cityEdit);
		bottomCodeEdit = (EditText) bottomView.findViewById(R.id.codeEdit);
		bottomDividerTV = (TextView) bottomView.findViewById(R.id.dividerTV);
		bottomCityEdit.setVisibility(View.VISIBLE);
		bottomCodeEdit.setVisibility(View.VISIBLE);
		listView.addFooterView(bottomView);

		bottomTitleTV.setText("其他");
		bottomView.setOnClickListener(this);
		bottomTitleTV.setOnClickListener(this);
		bottomCityEdit.setOnClickListener(this);
		bottomCodeEdit.setOnClickListener(this);

		// Returning false lets the EditText still take focus and open the keyboard after the
		// footer is marked selected on touch-down.
		bottomCityEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setSelectBottom();
				}
				return false;
			}
		});

		bottomCodeEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setSelectBottom();
				}
				return false;
			}
		});
	}

	private void setSelectBottom() {
		// This sets the footer marker position that onClick's OK branch reads as the free-text
		// city choice.
		listAdapter.setCurrentPosition(options.size() + 1);
		listAdapter.notifyDataSetChanged();
		bottomTitleTV.setTextColor(context.getResources().getColor(R.color.red));
		bottomDividerTV.setBackgroundColor(context.getResources().getColor(
				R.color.red));
	}

	private String getCityValue() {
		String city = bottomCityEdit.getText().toString();
		String code = bottomCodeEdit.getText().toString();
		// The result joins the non-empty parts. City "A" and code "B" give "A,B", only one filled
		// gives that one, and both empty give "".
		if (!StringUtil.isNullOrEmpty(city) && !StringUtil.isNullOrEmpty(code)) {
			return city + "," + code;
		} else if (!StringUtil.isNullOrEmpty(city)
				&& StringUtil.isNullOrEmpty(code)) {
			return city;
		} else if (StringUtil.isNullOrEmpty(city)
				&& !StringUtil.isNullOrEmpty(code)) {
			return code;
		} else {
			return "";
		}
	}
}
