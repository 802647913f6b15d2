/*
 * Ordered list of publishing fields, appended through addField.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布模版：按服务器顺序排列的属性项
 */
public class Template implements Serializable {

	private ArrayList<TemplateField> fields = new ArrayList<TemplateField>();

	public void addField(TemplateField field) {
		fields.add(field);
	}

	/**
	 * Returns the live list itself, so edits through it change this template.
	 */
	public List<TemplateField> getFields() {
		return fields;
	}
}
