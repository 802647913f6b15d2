/*
 * Serializable draft of a post: its text, the chosen Category, the place it is posted from, and
 * the local Images attached to it.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 待发布的微博：内容、分类、位置与本地图片
 */
public class WeiboInfor implements Serializable {

	private String content;
	private Category category;
	/**
	 * Starts at latitude 0 and longitude 0 with an empty address, so getLocation is not null
	 * unless null is set explicitly.
	 */
	private Location location = new Location(0, 0, "");
	/**
	 * getImages returns this list itself, which is the only way to add images.
	 */
	private List<Image> images = new ArrayList<Image>();

	/**
	 * 发布位置
	 */
	public static class Location implements Serializable {
		/**
		 * Location has no setters; a new one must be built to change position.
		 */
		private double latitude;
		private double longitude;
		private String address;

		public Location(double latitude, double longitude, String address) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.address = address;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public String getAddress() {
			return address;
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public List<Image> getImages() {
		return images;
	}
}
