/*
 * Groups three sizes of one posted image, each an Image, with a numeric id; values can only be set
 * here, never read.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

/**
 * 微博图片：小图、中图、原图
 */
public class WeiboImage implements Serializable {

	private int imageId;
	private Image smallImage;
	private Image middleImage;
	private Image bigIamge;

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setSmallImage(Image smallImage) {
		this.smallImage = smallImage;
	}

	public void setMiddleImage(Image middleImage) {
		this.middleImage = middleImage;
	}

	public void setBigIamge(Image bigIamge) {
		this.bigIamge = bigIamge;
	}
}
