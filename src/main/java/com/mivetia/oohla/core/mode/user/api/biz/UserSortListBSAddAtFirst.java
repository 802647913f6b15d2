/*
 * Moves a user id to the front of the saved recent-login order: it reads the current list,
 * reorders it in memory, then rewrites the whole cache file.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.common.Config;
import com.oohla.android.common.service.BizService;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

/**
 * 把用户移到最近登录列表的最前面（UserSortListBSGet 读取的同一个文件）
 */
public class UserSortListBSAddAtFirst extends BizService {

	private String userId;

	public UserSortListBSAddAtFirst(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		LinkedList<String> sortList = (LinkedList<String>) new UserSortListBSGet(context).syncExecute();
		// remove drops only the first matching id, so [b, a, c] with a becomes [a, b, c], and an
		// id that is absent is simply prepended.
		sortList.remove(userId);
		sortList.addFirst(userId);
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				new FileOutputStream(Config.PATH_SYSTEM_CACHE + "/UserSort.dat"));
		try {
			objectOutputStream.writeObject(sortList);
		} finally {
			objectOutputStream.close();
		}
		return true;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
