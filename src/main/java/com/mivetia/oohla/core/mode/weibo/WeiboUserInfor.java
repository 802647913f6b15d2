package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

/**
 * 微博用户信息
 */
public class WeiboUserInfor implements Serializable {
}
