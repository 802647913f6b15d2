/*
 * Serializable link between an image's network URL and its local file path, with a flag for
 * whether that local file is fully present.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

/**
 * 图片：网络地址与本地路径
 */
public class Image implements Serializable {

	private String url;
	private String localPath;
	/**
	 * Starts false; only setLoadComplete changes it.
	 */
	private boolean loadComplete;// 本地文件是否已下载完成

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isLoadComplete() {
		return loadComplete;
	}

	public void setLoadComplete(boolean loadComplete) {
		this.loadComplete = loadComplete;
	}
}
