/*
 * Inherits all fields and JSON parsing from TemplateField without change.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public class TemplateMultipleField extends TemplateField implements Serializable {
}
