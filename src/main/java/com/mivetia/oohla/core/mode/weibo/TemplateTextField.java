/*
 * Text-input template field that adds length limits, a data type, a value rule and a
 * regular-expression rule to the common TemplateField properties. getFieldFromJson parses the
 * common keys first and then reads these five.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateTextField extends TemplateField implements Serializable {

	private int minLength;// 最小长度

	private int dataType;// 数据项的类型


	/**
	 * This default of 1 holds only until getFieldFromJson runs. That call writes
	 * optInt("valuerule"), which is 0 when the key is missing.
	 */
	private int valueType = 1;// 取值规则
	private String regularRule;

	private int maxLength;// 最大长度


	public String getRegularRule() {
		return regularRule;
	}

	public void setRegularRule(String regularRule) {
		this.regularRule = regularRule;
	}


	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getDataType() {
		return dataType;
	}

	public void setValueType(int valueType) {
		this.valueType = valueType;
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
	public void getFieldFromJson(JSONObject element) {
		super.getFieldFromJson(element);
		// A missing "maxlength" or "minlength" becomes 0, so both limits are 0 unless the JSON
		// supplies them. The values are stored as given, with no check that min is at most max.
		this.setMaxLength(element.optInt("maxlength"));
		this.setMinLength(element.optInt("minlength"));
		this.setDataType(element.optInt("datatype"));
		this.setValueType(element.optInt("valuerule"));
		// optString gives "" when "regular_rule" is absent, so the rule is never null after
		// parsing.
		this.setRegularRule(element.optString("regular_rule"));
	}

}
