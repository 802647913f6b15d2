package com.mivetia.oohla.core.mode.neteasenews;

/**
 * 资讯列表数据的基类
 */
public class BaseDataNews {
}
