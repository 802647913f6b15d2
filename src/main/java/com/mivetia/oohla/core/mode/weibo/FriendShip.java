/*
 * Declares no members; it inherits everything from RelationShip unchanged.
 */
package com.mivetia.oohla.core.mode.weibo;

public class FriendShip extends RelationShip {
}
