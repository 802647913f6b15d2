package com.mivetia.oohla.widget.tabletop;

/**
 * 轮播的共享状态
 */
public class Configure {
    /** 手指正按在轮播上 */
    public static boolean isMove = false;
}
