/*
 * Binds a third-party account to a phone number. The constructor copies all inputs into a
 * UserRSThirdRegister request. onExecute runs that request synchronously and reads the result
 * status. When the status is 100, it builds a User from the local phone details plus the response
 * JSON and hands it to afterBindingPhone. In every case the raw status is returned, so callers
 * branch on it.
 */
package com.mivetia.oohla.core.mode.user.api.remote;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.user.User;

import org.json.JSONObject;

/**
 * 第三方账号绑定手机
 */
public class UserBSThirdRegister extends BizService{

	private Context context;
	private String countrycode;
	private String number;
	private String password;
	private String type;
	private String nickname;
	private String uid;
	UserRSThirdRegister rs;
	public UserBSThirdRegister(Context context,String uid, String nickname,String type,String number, String password, String countrycode,
							   String verifyCode) {
		super(context);
		this.context = context;
		this.type = type;
		this.number = number;
		this.password = password;
		this.countrycode = countrycode;
		// The request is fully configured in the constructor, so onExecute only has to run it.
		rs = new UserRSThirdRegister();
		rs.setCountryCode(countrycode);
		rs.setNumber(number);
		rs.setPassword(password);
		rs.setVerifyCode(verifyCode);
		rs.setUid(uid);
		rs.setNickname(nickname);
		rs.setType(type);
	}

	@Override
	protected Object onExecute() throws Exception {
		// This runs on the calling thread, and its result is parsed below only in the status-100
		// branch.
		Object json = rs.syncExecute();
		int targetStatus = rs.getResultStatus();
		// Only this status builds and stores a user. Any other status skips the user work and is
		// just returned.
		if (targetStatus == 100 ) {
			User target = new User();
			// Local phone fields are set first. Then getDataFromJsonObject fills the rest from the
			// server response, which can overwrite them if it writes the same properties.
			target.setUserName(number);
			target.setCountryCode(countrycode);
			target.setPassword(password);
			target.setLoginPlatform(type);
			target.getDataFromJsonObject(new JSONObject(json.toString()));
			target.afterBindingPhone(context,target);
		}
		return targetStatus;
	}

}
