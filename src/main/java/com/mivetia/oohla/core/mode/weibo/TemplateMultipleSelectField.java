/*
 * Template field with several option wheels, read from a nested options array after the common
 * parsing.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateMultipleSelectField extends TemplateField implements Serializable {

	private TemplateMultipleSelectFieldOption[] options;// 每个滚轮的可选项

	public TemplateMultipleSelectFieldOption[] getOptions() {
		return options;
	}

	@Override
	public void getFieldFromJson(JSONObject element) {
		super.getFieldFromJson(element);
		// "options" 为二维数组，每组对应一个滚轮
		JSONArray array = element.optJSONArray("options");
		// A missing array gives an empty options array; [["a","b"],5] gives two slots, the second
		// null because 5 is not an array.
		options = new TemplateMultipleSelectFieldOption[array == null ? 0 : array.length()];
		for (int i = 0; i < options.length; i++) {
			JSONArray group = array.optJSONArray(i);
			options[i] = group == null ? null : new TemplateMultipleSelectFieldOption(group);
		}
	}
}
