/*
 * Serializable pair of cover image URL and video URL, set through setters only.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

/**
 * 微博视频：封面与视频地址
 */
public class WeiboVideo implements Serializable {

	private String coverUrl;
	private String url;

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
