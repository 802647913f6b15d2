/*
 * Adds nothing to RelationShip; only its runtime type distinguishes it.
 */
package com.mivetia.oohla.core.mode.weibo;

public class FollowerShip extends RelationShip {
}
