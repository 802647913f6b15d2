/*
 * Copies one JSON array into a string array of the same length and order.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 多级选择的一组可选项（一个滚轮）
 */
public class TemplateMultipleSelectFieldOption implements Serializable {

	private String[] options;

	public TemplateMultipleSelectFieldOption(JSONArray array) {
		options = new String[array.length()];
		for (int i = 0; i < options.length; i++) {
			// optString turns a non-string element into its text form.
			options[i] = array.optString(i);
		}
	}

	public String[] getOptions() {
		return options;
	}
}
