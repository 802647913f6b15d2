/*
 * Wraps string remote calls in a JSON envelope and parses JSON replies. getParams builds param =
 * {main, extend} and sends it as the single form field "param". Subclasses fill mainParam in
 * addParam, and extend carries client details. onExecute parses the reply text, stores status,
 * resultversion and dates for the getters, and returns the "result" member.
 */
package com.mivetia.oohla.core.mode;

import com.oohla.android.common.exception.RemoteDataEmptyException;
import com.oohla.android.common.exception.RemoteServiceException;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HSJSONRemoteService extends HSStringRemoteService {
	protected JSONObject extendParam = new JSONObject();
	protected JSONObject mainParam = new JSONObject();
	protected JSONObject param = new JSONObject();

	//返回的结果集
	protected String	resultVersion;
	protected int       resultStatus;
	protected Object dates;

	@Override
	public Object onExecute() throws RemoteServiceException {

		String result = (String) super.onExecute();
		try {
			JSONObject object = new JSONObject(result);

			// A missing status reads as 0 and falls through to default.
			resultStatus = object.optInt("status", 0);
			resultVersion = object.optString("resultversion", "");
			dates = object.opt("dates");

			// Only 200 changes the flow, by throwing RemoteDataEmptyException. Every other listed
			// code, and any unlisted value, goes on to return "result".
			switch (resultStatus) {
			case 999:
				break;
			case 901:
				break;
			case 902:
				break;
			case 903:
				break;
			case 910:
				break;
			case -100:
				break;
			case 200:
				throw new RemoteDataEmptyException(getURL() + ", param = " + mainParam.toString());
			default:
				break;
			}

			// opt returns null when the reply has no "result" key.
			return object.opt("result");
		} catch (JSONException ex) {
			throw new RemoteServiceException(getURL(), ex);
		}
	}

	@Override
	protected Map<String, Object> getParams() {
		try {
			// These puts run on every getParams call into the same extendParam, so they overwrite
			// earlier values and do not add duplicate keys.
			extendParam.put("version", Config.API_VERSION);
			extendParam.put("terminal",  Config.TERMINAL_TYPE);
			extendParam.put("identify", NMApplicationContext.getInstance().getIdentify());
			extendParam.put("encrypt", "0");
			extendParam.put("country", "");
			extendParam.put("language", NMApplicationContext.getInstance().getLanguage());
			extendParam.put("appid", "2");

			// 登录后token
			User user = NMApplicationContext.getInstance().getCurrentUser();
			if (user != null) {
				extendParam.put("token", user.getToken());
			} else {
				extendParam.put("token", "");
			}
			// cityId starts empty, so this check always sends "398".
			String cityId = "";
			if (StringUtil.isNullOrEmpty(cityId)) {
				cityId = "398";
			}

			extendParam.put("cityid", cityId);
			// This replaces the identify value put above, so the IMEI is what gets sent.
			extendParam.put("identify", NMApplicationContext.getInstance().getIMEI());//id标识
			
			param.put("main", mainParam);
			param.put("extend", extendParam);
			// addParam runs after main and extend are already placed in param. JSONObject keeps
			// references, so changes that subclasses make to mainParam here still appear in the
			// serialized text.
			addParam();
		}
		catch (JSONException e) {
			// On a JSON error, the partly filled param is still sent.
			LogUtil.error("拼写json失败", e);
		}


		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param", param.toString());

		return params;
	}

	public String getResultVersion() {
		return resultVersion;
	}

	public int getResultStatus() {
		return resultStatus;
	}

	public Object getDates() {
		return dates;
	}

	protected abstract void addParam() throws JSONException;


}
