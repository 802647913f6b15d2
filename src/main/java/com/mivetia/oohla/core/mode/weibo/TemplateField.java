/*
 * Abstract, serializable base for a template form field. getFieldFromJson fills the shared
 * properties from one JSON element, and subclasses call it first before reading their own keys.
 * The fields cover the name, display title, required flag, default description and content, error
 * tip, unit, send group and property key. lat and lon are not read from JSON; they only change
 * through their setters.
 */
package com.mivetia.oohla.core.mode.weibo;

import com.oohla.android.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class TemplateField implements Serializable {

	/**
	 * These keys are only declared here and are not used within this class.
	 */
	public final static String HOT_PHONE = "hot_phone";
	public final static String HOT_URL = "hot_url";
	public final static String HOT_ADDRESS = "hot_address";
	public final static String HOT_EMAIL = "hot_email";
	public final static String HOT_TITLE = "title";

	private String name;// 属性名
	private String displayName;// 属性显示的名称
	private boolean isrequired;// 是否需要必填
	private String defultDec;// 默认描述
	private String errorNote; // 错误提示文字
	private String unit;// 单位

	private String group;// 属性可共用的组号

	private String defultInfo;//默认值

	private String propkey;// 属性hash key

	/**
	 * -100 and -200 lie outside the ±90 latitude and ±180 longitude ranges a real coordinate can
	 * take. They stay that way until setLat or setLon is called.
	 */
	private double lat = -100;

	private double lon = -200;

	public boolean getIsrequired() {
		return isrequired;
	}

	/**
	 * Only 1 sets the flag true. Any other value, 0 included, leaves it as it was, so once true it
	 * stays true through this overload. The boolean setter is the only way to clear it.
	 */
	public void setIsrequired(int isrequired) {
		if (isrequired == 1) {
			this.isrequired = true;
		}
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public boolean isrequired() {
		return isrequired;
	}

	public void setIsrequired(boolean isrequired) {
		this.isrequired = isrequired;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDefultDec() {
		return defultDec;
	}

	public void setDefultDec(String defultDec) {
		this.defultDec = defultDec;
		// Every call writes the new description to the debug log.
		LogUtil.debug("default dec is " + defultDec);
	}

	public String getErrorNote() {
		return errorNote;
	}

	public void setErrorNote(String errorNote) {
		this.errorNote = errorNote;
	}

	public String getPropkey() {
		return propkey;
	}

	public void setPropkey(String propkey) {
		this.propkey = propkey;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDefultInfo() {
		return defultInfo;
	}

	public void setDefultInfo(String defultInfo) {
		this.defultInfo = defultInfo;
	}

	/**
	 * optString turns a missing key into "". A missing "isrequired" becomes 0, which leaves the
	 * flag unchanged. JSON key names differ from field names: "propid" fills name, "title" fills
	 * displayName and "sendgroup" fills group.
	 */
	public void getFieldFromJson(JSONObject element) {
		this.setName(element.optString("propid"));
		this.setDisplayName(element.optString("title"));
		this.setIsrequired(element.optInt("isrequired"));
		this.setDefultDec(element.optString("defaultdesc"));
		this.setDefultInfo(element.optString("defaultcontent"));
		this.setPropkey(element.optString("propkey"));
		this.setErrorNote(element.optString("errortip"));
		this.setUnit(element.optString("unit"));
		this.setGroup(element.optString("sendgroup"));
	}

	@Override
	public String toString() {
		// All fields are included, including lat and lon, which getFieldFromJson never sets.
		return "TemplateField{"
				+ "name='" + name + '\''
				+ ", displayName='" + displayName + '\''
				+ ", isrequired=" + isrequired
				+ ", defultDec='" + defultDec + '\''
				+ ", errorNote='" + errorNote + '\''
				+ ", unit='" + unit + '\''
				+ ", group='" + group + '\''
				+ ", defultInfo='" + defultInfo + '\''
				+ ", propkey='" + propkey + '\''
				+ ", lat=" + lat
				+ ", lon=" + lon
				+ '}';
	}
}
