/*
 * Lazy singleton with a private constructor; getInstance is synchronized, so concurrent first
 * calls still create only one instance.
 */
package com.mivetia.oohla.core.mode.rule;

/**
 * 规则池（单例）
 */
public class RulePool {

    private static RulePool instance;

    private RulePool() {
    }

    public static synchronized RulePool getInstance() {
        if (instance == null) {
            instance = new RulePool();
        }
        return instance;
    }
}
