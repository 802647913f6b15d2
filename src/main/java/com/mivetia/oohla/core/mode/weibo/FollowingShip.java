/*
 * Empty subtype of RelationShip, told apart from its siblings only by type.
 */
package com.mivetia.oohla.core.mode.weibo;

public class FollowingShip extends RelationShip {
}
