package com.mivetia.oohla.core.mode.home.api;

/**
 * 服务器下发的应用配置
 */
public class ConfigurationMode {
}
