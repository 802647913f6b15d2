/*
 * Template field that adds a numeric format type to the common TemplateField properties.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateDataField extends TemplateField implements Serializable {
	
	

	private int formatType;// 数据项格式类型


	public void setFormatType(int formatType) {
		this.formatType = formatType;
	}

	public int getFormatType() {
		return formatType;
	}


	@Override
	public void getFieldFromJson(JSONObject element) {
		super.getFieldFromJson(element);
		// The common properties are parsed first. The format type comes from the "valuerule" key,
		// and optInt gives 0 when the key is missing.
		this.setFormatType(element.optInt("valuerule"));
	}
}
