/*
 * TemplateField subtype with no added members or overrides.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public class TemplateRadioTwoChooseOneField extends TemplateField implements Serializable {
}
