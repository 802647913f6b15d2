/*
 * Remote request that asks for a login token using a social-network account. It sends the account
 * id, nickname and account type as the parameters "uid", "nickname" and "type" to
 * Config.URL_LOGIN_BY_SNS_ACCOUNT. Values come from the four-argument constructor or, after the
 * no-argument constructor, from the setters.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import android.content.Context;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class UserTokenBySnsRSGet extends HSJSONRemoteService {

	private Context context;
	String accountId;
	String nickName;
	String type;

	public UserTokenBySnsRSGet(Context context, String type, String accountId, String nickName) {
		this.context = context;
		this.type = type;
		this.accountId = accountId;
		this.nickName = nickName;
	}

	/**
	 * This leaves context and all three parameters null. The setters must supply accountId,
	 * nickName and type before addParam runs.
	 */
	public UserTokenBySnsRSGet() {
	}

	@Override
	protected void addParam() throws JSONException {
		// The field names differ from the wire keys: accountId is sent as "uid" and nickName as
		// "nickname".
		mainParam.put("uid", accountId);
		mainParam.put("nickname", nickName);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.URL_LOGIN_BY_SNS_ACCOUNT;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
