/*
 * Search screen for a single news channel. onCreateMainView reads the categoryId and mFromAppId
 * extras, binds the views, then attaches one shared click listener to the back, clear and search
 * controls. Searching trims the input into keyWords and either warns about empty input or hides
 * the keyboard. setHeadRefreshFinish ends a pull-to-refresh and picks the allowed pull directions
 * from canLoadMore.
 */
package com.mivetia.oohla.widget.tabletop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.neteasenews.BaseDataNews;
import com.mivetia.oohla.library.PullToRefreshBase;
import com.mivetia.oohla.library.PullToRefreshListView;
import com.mivetia.oohla.utils.InputTool;
import com.mivetia.oohla.utils.ToastUtils;
import com.mivetia.oohla.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 单一资讯频道搜索。
 */
public class SingleChannelNewsSerachActivity extends BaseActivity {

	private static final String TAG = "SingleChannelNewsSerach";

	EditText inputBox;
	Button searchBtn;
	/** 清除输入框的内容 */
	ImageView clearEditBtn;
	/** 返回 */
	ImageView backBtn;
	/** 下拉加载更多 */
	private PullToRefreshListView refreshScrollView;
	private ListView listView;

	/** 加载失败 */
	ImageView defaultImage;
	/**
	 * Results for the current keyword, paged pageitem at a time.
	 */
	private ArrayList<BaseDataNews> newsList = new ArrayList<BaseDataNews>();
	private String keyWords = "";

	private int categoryId = 0;
	private boolean isRefresh = false;

	public String mFromAppId;
	/**
	 * 分页条目数
	 */
	private final int pageitem = 20;

	boolean canLoadMore = false;
	/**
	 * 点击监听器。
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.back_button) {
				finish();
			} else if (id == R.id.clear_edit) {
				inputBox.setText("");
			} else if (id == R.id.search_butoon) {
				// Trimming means whitespace-only input counts as empty, which shows the toast and
				// stops there.
				keyWords = inputBox.getText().toString().trim();
				if (TextUtils.isEmpty(keyWords)) {
					ToastUtils.show("請輸入您感興趣的內容！");
					return;
				} else {
					// 隐藏键盘
					InputTool.toggleSoftInput(context);
				}
			}
		}
	};

	@Override
	protected void onCreateMainView() {
		setContentView(R.layout.single_channel_news_search_activity);
		// categoryId is 0 when the extra is absent, and mFromAppId is null.
		categoryId = getIntent().getIntExtra("categoryId", 0);
		mFromAppId = getIntent().getStringExtra("mFromAppId");
		initView();
		initListener();
		initListData();
	}

	private void initListener() {
		searchBtn.setOnClickListener(onClickListener);
		clearEditBtn.setOnClickListener(onClickListener);
		backBtn.setOnClickListener(onClickListener);

	}

	private void initView() {
		searchBtn = (Button) findViewById(R.id.search_butoon);
		inputBox = (EditText) findViewById(R.id.search_edit_text);
		clearEditBtn = (ImageView) findViewById(R.id.clear_edit);
		backBtn = (ImageView) findViewById(R.id.back_button);

		refreshScrollView = (PullToRefreshListView) findViewById(R.id.pullToRefreshScrollView);
		// The pull-to-refresh widget wraps a plain ListView, which holds the rows and has its
		// dividers removed.
		listView = refreshScrollView.getRefreshableView();
		listView.setDivider(null);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

		});
	}

	/**
	 * Call after each refresh or load. BOTH enables pull-up to load more as well as pull-down,
	 * while PULL_FROM_START allows pull-down only.
	 */
	public void setHeadRefreshFinish() {
		refreshScrollView.onRefreshComplete();
		if (canLoadMore) {
			refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void initListData() {
	}

	@Override
	protected String getScreenName() {
		return "\u5355\u4e00\u8d44\u8baf\u860b\u9053\u641c\u7d22";
	}

}
