/*
 * Routes string and int reads and writes through one shared SPUtil built for a named config. init
 * must run before any getter or setter, and calling it with a different name moves every later
 * call to that config.
 */
package com.mivetia.oohla.utils;

public class InfoPrefs {
    private static SPUtil sp;

    public static void init(String config) {
        if (sp == null || !sp.getConfigName().equals(config)) {
            sp = new SPUtil(config);
        }
    }

    public static void setData(String datapath, String data) {
        sp.setString(datapath, data);
    }

    public static void setIntData(String datapath, int data) {
        sp.setInt(datapath, data);
    }

    public static String getData(String datapath) {
        return sp.getString(datapath, "");
    }

    public static int getIntData(String datapath) {
        return sp.getInt(datapath, 0);
    }
}
