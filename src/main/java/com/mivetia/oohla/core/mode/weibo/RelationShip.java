/*
 * Abstract serializable base that holds one WeiboUserInfor for a relationship entry, set and read
 * through its accessors.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

public abstract class RelationShip implements Serializable{

	private WeiboUserInfor userinfor;
	public void setWeiboUserInfor(WeiboUserInfor userinfor){
		this.userinfor = userinfor;
	}
	public WeiboUserInfor getWeiboUserInfor(){
		return this.userinfor;
	}
}
