/*
 * Wraps UserRSResetPassword for the given user and returns its raw result. getStatus gives that
 * request's result status once it has run.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.user.User;

public class UserBSResetPassword extends BizService {
	private UserRSResetPassword remoteService;

	public UserBSResetPassword(Context context, User user) {
		super(context);
		remoteService = new UserRSResetPassword(user);
	}

	@Override
	public Object onExecute() throws Exception {
		return remoteService.syncExecute();
	}

	public int getStatus() {
		return remoteService.getResultStatus();
	}


}
