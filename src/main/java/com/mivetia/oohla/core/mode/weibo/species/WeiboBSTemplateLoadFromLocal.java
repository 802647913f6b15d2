/*
 * Reads a template Category cached on disk by WeiboGetTemplateBS. It uses a per-code file when
 * setCodeId was called and a shared default file otherwise.
 */
package com.mivetia.oohla.core.mode.weibo.species;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.weibo.Category;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class WeiboBSTemplateLoadFromLocal extends BizService {
	String codeId;

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public WeiboBSTemplateLoadFromLocal(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		String path=Config.PATH_CACHE_WEIBO + "/template/weiboTemplate.dat";
		
		if (codeId != null) {
			path = Config.PATH_CACHE_WEIBO + "/template/weiboTemplate"
					+ codeId + ".dat";
		}
		boolean exist = new File(path).exists();
		// A missing cache file gives null, which callers can tell apart from the empty Category
		// returned when the file exists but cannot be read.
		if (!exist) {
			return null;
		}

		Category rootSpecies = new Category();

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(path);
			ois = new ObjectInputStream(fis);

			rootSpecies = (Category) ois.readObject();
		} catch (Exception e) {
			// A cache file that fails to deserialize is deleted, so the next load reports it as
			// missing instead of failing again.
			LogUtil.error("Load cache fault", e);
			LogUtil.debug("Delete cache " + path
					+ ", " + new File(path).delete());
		} finally {
			// Closing the object stream also closes the file stream beneath it, so only one close
			// is needed.
			if (ois != null) {
				ois.close();
			} else if (fis != null) {
				fis.close();
			}
		}

		return rootSpecies != null ? rootSpecies : (new Category());// 模版不存在返回空途鸦分类
	}
}
