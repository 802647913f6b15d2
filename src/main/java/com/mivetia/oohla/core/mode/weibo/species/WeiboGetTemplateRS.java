/*
 * Requests a category's publishing template, posting the category id, the local template version
 * and an optional post id.
 */
package com.mivetia.oohla.core.mode.weibo.species;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取分类的发布模版（按分类id，可带本地模版版本与要编辑的微博id）。
 */
public class WeiboGetTemplateRS extends HSJSONRemoteService {

	private String cid;
	private int version;
	private String weiboId;

	public WeiboGetTemplateRS(String cid) {
		this.cid = cid;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("cid", cid);
		// version is an int and is always sent, as 0 when never set; a null weiboId removes that
		// key instead.
		mainParam.put("version", version);
		mainParam.put("weiboId", weiboId);
	}

	@Override
	protected String getURL() {
		return Config.URL_WEIBO_CATEGORY_DETAL;
	}
}
