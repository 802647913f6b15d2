/*
 * Serializable country entry with a calling code, a name and a hint, all plain strings set and
 * read through accessors.
 */
package com.mivetia.oohla.core.mode.user;

import java.io.Serializable;

/**
 * 国家或地区及其电话区号
 */
public class Country implements Serializable {

    /**
     * Kept as a String, so leading characters such as a plus sign or zeros are preserved exactly.
     */
    private String code;
    private String name;
    private String hint;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
