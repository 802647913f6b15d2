/*
 * Loads the saved ordering of user ids, a serialized LinkedList of strings in UserSort.dat under
 * the system cache path. Returns an empty list when there is none.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.FileUtil;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedList;

public class UserSortListBSGet extends BizService {

	public UserSortListBSGet(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		LinkedList<String> sortList = new LinkedList<String>();
		String path = Config.PATH_SYSTEM_CACHE + "/UserSort.dat";
		// A missing file is not an error: the caller gets an empty list.
		if (!FileUtil.isFileExist(path)) {
			return sortList;

		}
		File f = new File(path);
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		// sortList is reassigned only after a successful read. Any read or cast failure falls
		// through to the empty list, and the file is deleted.
		try {
			fileInputStream = new FileInputStream(path);
			objectInputStream = new ObjectInputStream(fileInputStream);
			sortList = (LinkedList<String>) objectInputStream.readObject();
		} catch (Exception e) {
			// unreadable cache is dropped
			LogUtil.error("Load cache fault", e);
			LogUtil.debug("Delete cache " + path + ", " + f.delete());
		} finally {
			// Closing the ObjectInputStream also closes the file stream beneath it, so the file
			// stream is closed directly only when the object stream was never created.
			if (objectInputStream != null) {
				objectInputStream.close();
			} else if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
		return sortList;
	}

}
