/*
 * Requests the country and dialing-code list with the caller's version string as the only
 * parameter; a null version drops the key, since JSONObject.put with null removes it.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取国家和区号列表
 */
public class CountryAndCodeRSGet extends HSJSONRemoteService {

	private String version;

	public CountryAndCodeRSGet(String version) {
		this.version = version;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("version", version);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_COUNTRIES;
	}
}
