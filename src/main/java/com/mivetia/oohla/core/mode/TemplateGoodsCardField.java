/*
 * Extends a template field with form-validation settings: a regular-expression rule, a data type,
 * a value rule, and minimum and maximum length. They are read from the same JSON object after the
 * parent reads its own fields.
 */
package com.mivetia.oohla.core.mode;

import com.mivetia.oohla.core.mode.weibo.TemplateField;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateGoodsCardField extends TemplateField implements Serializable {

	private String regularRule;//表单验证规则定义规则 正则表达式,

	private int dataType;//数据类型,

	/**
	 * Starts at 1, but getFieldFromJson overwrites it with 0 when "valuerule" is missing, because
	 * optInt defaults to 0.
	 */
	private int valueType = 1;//值验证

	private int maxLength;//最大长度

	private int minLength;//最小长度

	public String getRegularRule() {
		return regularRule;
	}

	public void setRegularRule(String regularRule) {
		this.regularRule = regularRule;
	}

	public void setDataType(int datatype) {
		this.dataType = datatype;
	}

	public int getDataType() {
		return this.dataType;
	}

	public void setValueType(int valuetype) {
		this.valueType = valuetype;
	}

	public int getValueType() {
		return valueType;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	@Override
	public void getFieldFromJson(JSONObject jsonObject) {
		super.getFieldFromJson(jsonObject);
		// Missing keys become 0 for the numbers and an empty string for regular_rule, which are
		// the optInt and optString defaults.
		setMaxLength(jsonObject.optInt("maxlength"));
		setMinLength(jsonObject.optInt("minlength"));
		setDataType(jsonObject.optInt("datatype"));
		setValueType(jsonObject.optInt("valuerule"));
		setRegularRule(jsonObject.optString("regular_rule"));
	}
}
