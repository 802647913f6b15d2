/*
 * Shows a list of countries with their dialing codes, fetched asynchronously through
 * CountryAndCodeBSGet, and returns the tapped Country to the caller. onCreateMainView sets the
 * layout and wires the back image and the list click handler. It then reads the "country" extra
 * and starts the fetch. When the fetch succeeds, findCountry locates the entry whose name equals
 * that extra, and CountryInfoAdapter draws that row in red and every other row in dark gray. A tap
 * puts the Country into the result Intent through IntentObjectPool under RESULT_COUNTRY, which
 * RegisterActivity reads back with the same key.
 */
package com.mivetia.oohla.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.common.service.Service;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.ResUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.oohla.view.activity.BaseActivity;

import java.util.ArrayList;

public class ChooseCountryActivity extends BaseActivity {
    /**
     * Key under which the chosen Country is stored in the result Intent; RegisterActivity reads it
     * in onActivityResult with this same constant.
     */
    public static final String RESULT_COUNTRY = "result_country";
    private CountryInfoAdapter adapter;
    /**
     * Stays null until the fetch succeeds; the adapter and the click handler both read it, and
     * neither runs before an adapter is set.
     */
    private ArrayList<Country> countryInfos;
    private ImageView countries_back;
    private ListView listView;
    /**
     * Row to highlight; -1 matches no list position, so no row is highlighted when the name is
     * missing or not found.
     */
    private int defaultIndex = -1;
    String defaultCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onCreateMainView() {
        setContentView(R.layout.activity_location_change);
        // initComponent must run before initData, since the fetch's success handler sets the
        // adapter on listView.
        initComponent();
        initData();
    }

    /**
     * The back key closes the screen here, and no result is set; other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    private void initComponent() {
        countries_back = (ImageView) findViewById(R.id.countries_back);
        countries_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.location_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes countryInfos directly because the adapter shows that list in
                // the same order.
                Country info = countryInfos.get(position);
                Intent intent = new Intent();
                IntentObjectPool.putObjectExtra(intent, RESULT_COUNTRY, info);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void backEvent() {
        setResult(RESULT_CANCELED);
        finish();
    }


    protected void onResume() {
        super.onResume();
        setScreenName("选择城市");
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release of back, RESULT_CANCELED is set before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initData() {
        defaultCountry = getIntent().getStringExtra("country");
        getCountyInfo();
    }

    void findCountry() {
        LogUtil.debug("default Country = " + defaultCountry);
        // A null or empty name leaves defaultIndex at -1, so nothing is highlighted.
        if (StringUtil.isNullOrEmpty(defaultCountry)) {
            return;
        }
        int i = 0;
        for (Country country : countryInfos) {
            LogUtil.debug(" country = " + country.getName());
            // There is no break, so if several entries carry the same name the last index wins;
            // for example "A","B","A" with default "A" gives 2.
            if (country.getName().equals(defaultCountry)) {
                defaultIndex = i;
            }
            i++;
        }
        LogUtil.debug("find country = " + defaultIndex);
    }

    private void getCountyInfo() {
        CountryAndCodeBSGet countryAndCodeBSGet = new CountryAndCodeBSGet(context);
        countryAndCodeBSGet.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object object) {
                // A null result leaves the list without an adapter, so the screen stays empty; the
                // adapter is built only after findCountry so the highlight index is ready for the
                // first draw.
                if (object != null) {
                    countryInfos = (ArrayList<Country>) object;
                    findCountry();
                    adapter = new CountryInfoAdapter();
                    listView.setAdapter(adapter);
                }
            }
        });
        countryAndCodeBSGet.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // On failure the list is never filled; the user sees a toast and can only go back.
                LogUtil.error("get county and code error ", e);
                showToastMessage(ResUtil.getString(context, "get_data_fault"));
            }
        });
        countryAndCodeBSGet.asyncExecute();
    }

    @Override
    protected String getScreenName() {
        return "选择国家或地区";
    }

    private class CountryInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countryInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return countryInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused convertView is rebound below rather than inflated
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.choose_country_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textview);
            TextView code = (TextView) convertView.findViewById(R.id.code);
            View divider=convertView.findViewById(R.id.divider);
            Country info = countryInfos.get(position);
            textView.setText(info.getName());
            code.setText("+" + info.getCode());
            // highlight the country passed in by the caller
            if (position == defaultIndex) {
                int color=getResources().getColor(R.color.red);
                code.setTextColor(color);
                textView.setTextColor(color);
                divider.setBackgroundColor(color);
            } else {
                // Both branches set every color, because a recycled row may still carry the red of
                // the highlighted one.
                int color=getResources().getColor(R.color.dark_gray_1e);
                code.setTextColor(color);
                textView.setTextColor(color);
                divider.setBackgroundColor(getResources().getColor(R.color.divider_dc));
            }
            return convertView;
        }
    }
}
