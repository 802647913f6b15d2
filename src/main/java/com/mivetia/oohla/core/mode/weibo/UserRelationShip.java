/*
 * Serializable container for one user's Weibo relationships. It holds separate lists of friends,
 * followers and followings, a combined relationships list, and the user's info. Each add method
 * appends only to its own list; adding a friend does not add it to the combined list. Setters
 * replace the list objects, and getters return the live lists.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserRelationShip implements Serializable {
	
	/**
	 * The lists start empty rather than null, so the add methods work right after construction. A
	 * setter given null would make the matching add method throw.
	 */
	private ArrayList<FriendShip> friends = new ArrayList<FriendShip>();
	private ArrayList<FollowerShip> followers = new ArrayList<FollowerShip>();
	private ArrayList<FollowingShip> followings = new ArrayList<FollowingShip>();
	private WeiboUserInfor userinfor;
	private ArrayList<RelationShip> relationships = new ArrayList<RelationShip>();

	/**
	 * Callers fill this combined list separately from the typed lists below.
	 */
	public void addRelationShip(RelationShip relationShip) {
		relationships.add(relationShip);
	}

	public void addFriendShip(FriendShip friendShip) {
		friends.add(friendShip);
	}

	public void addFollowingShip(FollowingShip followingShip) {
		followings.add(followingShip);
	}

	public void addFollowerShip(FollowerShip followerShip) {
		followers.add(followerShip);
	}
	
	/**
	 * The passed list is kept by reference, so later changes the caller makes to it show up here.
	 */
	public void setAllRelationShips(ArrayList<RelationShip> alls){
		relationships = alls;
	}
	
	public ArrayList<RelationShip> getAllRelationShips() {
		return relationships;
	}

	public ArrayList<FollowingShip> getFollowing() {
		return followings;
	}

	public void setFollowing(ArrayList<FollowingShip> following) {
		this.followings = following;
	}

	public ArrayList<FollowerShip> getFollows() {
		return followers;
	}

	public void setFollows(ArrayList<FollowerShip> follows) {
		this.followers = follows;
	}

	public ArrayList<FriendShip> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<FriendShip> friends) {
		this.friends = friends;
	}

	public WeiboUserInfor getUserinfor() {
		return userinfor;
	}

	public void setUserinfor(WeiboUserInfor userinfor) {
		this.userinfor = userinfor;
	}

}
