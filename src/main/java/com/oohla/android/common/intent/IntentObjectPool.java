/*
 * Passes objects through Intents by keeping them in a static map for the process under a random
 * token and putting only the token string in the Intent. getObjectExtra turns the token back into
 * the object. The string and boolean helpers read and write plain extras, with defaults when the
 * intent is null.
 */
package com.oohla.android.common.intent;

import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在 Intent 间传递任意对象（无需 Parcelable）：对象保存在进程内的池中，Intent 中只放其令牌
 */
public class IntentObjectPool {

    private static final String TOKEN_PREFIX = "intent_object_pool:";

    private static final Map<String, Object> pool = new ConcurrentHashMap<String, Object>();

    public static void putObjectExtra(Intent intent, String name, Object value) {
        // A fresh UUID on each call means putting the same value twice creates two tokens.
        String token = TOKEN_PREFIX + UUID.randomUUID();
        // A null value still writes a token; the lookup then finds nothing and reads back
        // defaultValue.
        if (value != null) {
            pool.put(token, value);
        }
        intent.putExtra(name, token);
    }

    /**
     * 读取对象，读取后仍保留在池中（界面重建时可再次读取）；没有令牌时取普通 extra
     */
    public static Object getObjectExtra(Intent intent, String name, Object defaultValue) {
        if (intent == null || !intent.hasExtra(name)) {
            return defaultValue;
        }
        Object extra = intent.getExtras().get(name);
        // Only strings with the prefix are looked up. A token whose object is absent, as in a new
        // process where the static map starts empty, gives defaultValue.
        if (extra instanceof String && ((String) extra).startsWith(TOKEN_PREFIX)) {
            Object value = pool.get(extra);
            return value != null ? value : defaultValue;
        }
        // Extras that were not put through putObjectExtra are returned as they are.
        return extra;
    }

    public static void putStringExtra(Intent intent, String name, String value) {
        intent.putExtra(name, value);
    }

    public static String getStringExtra(Intent intent, String name) {
        return intent == null ? null : intent.getStringExtra(name);
    }

    public static void putBooleanExtra(Intent intent, String name, boolean value) {
        intent.putExtra(name, value);
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return intent == null ? defaultValue : intent.getBooleanExtra(name, defaultValue);
    }
}
