/*
 * Declares nothing beyond TemplateField; all behaviour comes from the parent.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public class TemplateRadioField extends TemplateField implements Serializable {
}
