/*
 * TemplateField subtype with no members of its own; parsing is inherited.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public class TemplateDecimalsField extends TemplateField implements Serializable {
}
