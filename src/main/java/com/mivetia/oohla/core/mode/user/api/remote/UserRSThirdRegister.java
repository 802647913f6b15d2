/*
 * Posts a third-party account registration that also carries phone number, password, country code
 * and verification code. There are no constructor arguments; each value comes from its setter and
 * must be set before the request runs.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 第三方账号注册（绑定）的请求
 */
public class UserRSThirdRegister extends HSJSONRemoteService {

	private String countryCode;
	private String number;
	private String password;
	private String verifyCode;
	private String uid;
	private String nickname;
	private String type;

	@Override
	protected void addParam() throws JSONException {
		// A field left unset is null, and JSONObject.put with a null value removes the key, so
		// that parameter is simply absent from the request.
		mainParam.put("uid", uid);
		mainParam.put("nickname", nickname);
		mainParam.put("type", type);
		mainParam.put("username", number);
		mainParam.put("password", password);
		mainParam.put("country_code", countryCode);
		mainParam.put("validatecode", verifyCode);
	}

	@Override
	protected String getURL() {
		return Config.URL_THIRD_REGISTER;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setType(String type) {
		this.type = type;
	}
}
