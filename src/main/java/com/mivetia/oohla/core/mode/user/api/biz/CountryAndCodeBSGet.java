/*
 * Fetches the country list from the server and turns each JSON entry into a Country. Each Country
 * gets a code, a name and a hint taken from the entry's message key.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.mode.user.Country;
import com.mivetia.oohla.core.mode.user.api.remote.CountryAndCodeRSGet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryAndCodeBSGet extends BizService {
	String version = "";
	CountryAndCodeRSGet rs;

	public CountryAndCodeBSGet(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		// A new remote service is built on each execution from the current version field.
		rs = new CountryAndCodeRSGet(version);
		JSONArray array = (JSONArray) rs.syncExecute();
		LogUtil.debug("CountryAndCodeBSGet :\u3000" + array);
		// A null or empty array yields null rather than an empty list, so callers must check for
		// null; otherwise the list keeps the server's order.
		if (array != null && array.length() > 0) {
			ArrayList<Country> list = new ArrayList<Country>(array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				Country c = new Country();
				c.setCode(json.optString("code"));
				c.setName(json.optString("name"));
				c.setHint(json.optString("message"));
				list.add(c);
			}
			return list;
		}
		return null;
	}
}
