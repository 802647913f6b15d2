/*
 * Serializable description of a posting category: server-provided flags, limits and texts as
 * strings, a template version, the publishing Template, an optional parent category, and the
 * images, videos and audio entries already attached. Values go in through setters; only the server
 * id and the template can be read back here.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发布分类：分类属性、发布模版及已有的图片、视频、音频
 */
public class Category implements Serializable {

	private String description;// 分类描述
	private String serverId;// 分类id
	private String name;// 分类名称
	/**
	 * Yes/no style flags are kept as strings; their accepted values are not checked in this class.
	 */
	private String isFile;// 是否可上传附件
	private String checkMediaFlag;// 是否审核媒体
	private String isShare;// 是否可分享
	private String isRule;// 是否有隐私条款
	private String isAdress;// 是否需要地址
	private String userIntruction;// 隐私条款地址
	private String icon;// 图标
	/**
	 * Limits are strings too, so they must be parsed before counting against them.
	 */
	private String maxImgCount;// 最多图片数
	private String maxVideoCount;// 最多视频数
	private String maxAudioImgCount;// 最多音频数
	private String noticeUrl;// 发布说明地址
	private String buyGoodsHint;// 商品名称提示
	private String prompt;// 提示
	private String successMessage;// 发布成功提示
	private String isAudit;// 是否需要审核
	private String code;// 权限码
	private String message;// 权限提示
	/**
	 * Unlike the other values this is an int, so an unset version reads 0.
	 */
	private int version;// 模版版本
	private Template template;
	/**
	 * Serializing a category also writes its parent and, through it, the whole chain of ancestors,
	 * since Category is Serializable.
	 */
	private Category parent;
	/**
	 * Lists start empty and only grow through the add methods; nothing here removes or replaces an
	 * entry, and duplicates are kept.
	 */
	private ArrayList<WeiboImage> weiboImages = new ArrayList<WeiboImage>();
	private ArrayList<WeiboVideo> videos = new ArrayList<WeiboVideo>();
	private ArrayList<String> audios = new ArrayList<String>();

	public void setDescription(String description) {
		this.description = description;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsFile(String isFile) {
		this.isFile = isFile;
	}

	public void setCheckMediaFlag(String checkMediaFlag) {
		this.checkMediaFlag = checkMediaFlag;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public void setIsRule(String isRule) {
		this.isRule = isRule;
	}

	public void setIsAdress(String isAdress) {
		this.isAdress = isAdress;
	}

	public void setUserIntruction(String userIntruction) {
		this.userIntruction = userIntruction;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMaxImgCount(String maxImgCount) {
		this.maxImgCount = maxImgCount;
	}

	public void setMaxVideoCount(String maxVideoCount) {
		this.maxVideoCount = maxVideoCount;
	}

	public void setMaxAudioImgCount(String maxAudioImgCount) {
		this.maxAudioImgCount = maxAudioImgCount;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public void setBuyGoodsHint(String buyGoodsHint) {
		this.buyGoodsHint = buyGoodsHint;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Template getTemplate() {
		return template;
	}

	public void setTemplate(Template template) {
		this.template = template;
	}

	public void setParent(Category parent) {
		this.parent = parent;
	}

	public void addWeiboImage(WeiboImage weiboImage) {
		weiboImages.add(weiboImage);
	}

	public void addVideo(WeiboVideo video) {
		videos.add(video);
	}

	/**
	 * Audio entries are plain strings rather than objects.
	 */
	public void addAudio(String audio) {
		audios.add(audio);
	}
}
