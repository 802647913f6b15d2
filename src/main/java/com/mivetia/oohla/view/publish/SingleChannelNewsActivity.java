/*
 * Shows one news channel as a full-screen list whose first row is a header holding a gallery and a
 * quick-search bar. onCreateMainView reads the app item and options from the launching intent
 * through IntentObjectPool. If the app item is missing, it shows an error dialog and stops before
 * any view is wired. Otherwise it builds the header and list in initChannelComponent and then
 * decides which parts are visible from the intent flags.
 */
package com.mivetia.oohla.view.publish;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oohla.android.common.intent.IntentObjectPool;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.app.AppItem;
import com.mivetia.oohla.library.PullToRefreshBase;
import com.mivetia.oohla.library.PullToRefreshListView;
import com.mivetia.oohla.view.activity.BaseActivity;
import com.mivetia.oohla.widget.tabletop.SingleGallery;

/**
 * 单独显示的news频道
 * 
 */
public class SingleChannelNewsActivity extends BaseActivity {
	
	private ListView listView;

	private LinearLayout quickSearch;
	private PullToRefreshListView refreshScrollView;
	private SingleGallery singleGallery;
	private TextView descTextView;

	
	public static final String PARAM_HIDE_NAVIGATION = "hide_navigation";
	public static final String PARAM_APP_ID = "appId";
	public static final String PARAM_APP_EXPEND = "appExpendParam";
	public static final String SINGLECHANNEL = "singleChannel"; // 单独news频道标记
	public static final String PARAM_APP_SEARCH_TYPE = "appSearchType";

	
	public SharedPreferences sharePre = null;
	public SharedPreferences.Editor edit = null;
	
	static final String PREF_HAS_SHOWED_HELP = "has_showed_help_pic";
	
	private String mFromAppId;
	private String mFromAppExpend;

	/**
	 * Set from PARAM_HIDE_NAVIGATION; when true, onKeyDown refuses every key.
	 */
	boolean openOnHome = false;
	public boolean singleChannel;

	private String screenName = "";
	/**
	 * Only the value "2" shows the quick-search bar; any other value, including the default "1",
	 * hides it.
	 */
	private String search_type = "1";

	@Override
	protected String getScreenName() {
		return screenName;
	}

	@Override
	protected void onCreateMainView() {
		setContentView(R.layout.single_channel_news_activity);
		openOnHome = IntentObjectPool.getBooleanExtra(getIntent(),
				PARAM_HIDE_NAVIGATION, false);
	AppItem newsApp = (AppItem) IntentObjectPool.getObjectExtra(
				getIntent(), "app", null);

		// Returning here leaves refreshScrollView, quickSearch and the other views null, so the
		// activity only waits for the dialog to finish it.
		if (newsApp == null) {
			showAlertDialog(R.string.loading_fault,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			return;
		}
		screenName="单一资讯-"+newsApp.getAppName();
		// 获取参数, 从应用传递过来.
		this.mFromAppId = IntentObjectPool.getStringExtra(getIntent(),
				PARAM_APP_ID);
		this.mFromAppExpend = IntentObjectPool.getStringExtra(getIntent(),
				PARAM_APP_EXPEND);
		this.search_type = IntentObjectPool.getStringExtra(getIntent(),
						PARAM_APP_SEARCH_TYPE);
		// getStringExtra may give null or "", and isShowSearch calls equals on this field, so it
		// falls back to "1".
		if(TextUtils.isEmpty(search_type))
			search_type = "1";
				
		singleChannel = IntentObjectPool.getBooleanExtra(getIntent(),
				SINGLECHANNEL, false);

		initChannelComponent();
		
		// The list is made visible only for the single-channel flag; otherwise it keeps whatever
		// visibility the layout gives it.
		if(singleChannel)
		{
			refreshScrollView.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * 初始化频道主界面组件
	 */
	private void initChannelComponent() {
		
		//头部轮播的实现
        View newsHead = layoutInflater.inflate(R.layout.netease_table_top_list_head, null);
		quickSearch = (LinearLayout) newsHead.findViewById(R.id.quickSearch);
		// The pull-to-refresh list comes from the activity layout, while the other views come from
		// the inflated header, which is not attached until addHeaderView.
		refreshScrollView = (PullToRefreshListView) findViewById(R.id.pullToRefreshScrollView);
		refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		singleGallery = (SingleGallery) newsHead.findViewById(R.id.singleGallery);
		RelativeLayout galleryTitle = (RelativeLayout) newsHead.findViewById(R.id.galleryTitle);
		descTextView = (TextView) newsHead.findViewById(R.id.descText);
		
		RelativeLayout.LayoutParams singleGallerylp = (RelativeLayout.LayoutParams) singleGallery.getLayoutParams();
		// The gallery height follows the screen width, for example 1080 * 0.44375 = 479.25,
		// truncated to 479 pixels.
		singleGallerylp.height = (int) (screenWidth * 0.44375f);
		singleGallery.setLayoutParams(singleGallerylp);

		listView = refreshScrollView.getRefreshableView();
		listView.setDivider(null);
		listView.addHeaderView(newsHead);
		
		// Makes the header focusable in touch mode and hands it focus within the list.
		newsHead.setFocusableInTouchMode(true);
		newsHead.requestLayout();
		refreshScrollView.getRefreshableView().requestChildFocus(newsHead, null);
		
		// Must run after quickSearch is found above and after search_type is read in
		// onCreateMainView.
		isShowSearch();

	}

	private void isShowSearch(){

		if(search_type.equals("2")){
			quickSearch.setVisibility(View.VISIBLE);
		}else{
			quickSearch.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String[] observeNotifications() {
		return new String[] { "com.mivetia.oohla.notification.SWITCH_TO_APP_CHANNEL"};
	}

	@Override
	protected void processNotifications(String notification, Object params) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When true, super.onKeyDown is skipped and false is returned for every key, so the base
		// key handling never runs.
		if (openOnHome) {
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
}
