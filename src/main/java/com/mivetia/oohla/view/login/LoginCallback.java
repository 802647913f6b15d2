/*
 * Single-method callback for reacting to a successful login.
 */
package com.mivetia.oohla.view.login;

/**
 * 登录成功后的回调
 */
public interface LoginCallback {
    void onSuccess();
}
