/*
 * Single-choice template field whose options are read as strings from the element's options array
 * after the common parsing.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateSelectField extends TemplateField implements Serializable {

	private String[] options;// 可选项

	public String[] getOptions() {
		return options;
	}

	@Override
	public void getFieldFromJson(JSONObject element) {
		super.getFieldFromJson(element);
		JSONArray array = element.optJSONArray("options");
		// After parsing, options is empty rather than null when the array is missing.
		options = new String[array == null ? 0 : array.length()];
		for (int i = 0; i < options.length; i++) {
			options[i] = array.optString(i);
		}
	}
}
