/*
 * Empty TemplateField subtype, distinguished only by its class.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public class TemplateNumberField extends TemplateField implements Serializable {
}
