package com.mivetia.oohla.core.mode.neteasenews;

import java.io.Serializable;

/**
 * 资讯所属的分类
 */
public class NeteaseCategoryItem implements Serializable {
}
