/*
 * Holds app-wide string constants that callers share by name.
 */
package com.mivetia.oohla.utils;

public class Constant {
    /** 登录状态的存储文件名 */
    public static final String LOGIN_CONFIG = "login_config";
}
