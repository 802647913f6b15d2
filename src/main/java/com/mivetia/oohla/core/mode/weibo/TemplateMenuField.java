/*
 * Adds no state or parsing beyond what TemplateField provides.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public class TemplateMenuField extends TemplateField implements Serializable {
}
