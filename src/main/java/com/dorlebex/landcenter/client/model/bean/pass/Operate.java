/*
 * Links an operation ID and a pass ID to a SysUser.
 */
package com.dorlebex.landcenter.client.model.bean.pass;

import com.dorlebex.landcenter.client.model.dto.SysUser;

public class Operate {
	private String optID;
	private String passID;
	private SysUser user;
	/**
	 * Unlike plain construction, which leaves user null, this gives the new instance an empty
	 * SysUser, so getUser() is non-null straight away.
	 */
	public static Operate createNewInstance(){
		Operate opt = new Operate();
		opt.setUser(new SysUser());
		return opt;
	}
	public String getOptID() {
		return optID;
	}
	public void setOptID(String optID) {
		this.optID = optID;
	}
	public String getPassID() {
		return passID;
	}
	public void setPassID(String passID) {
		this.passID = passID;
	}
	public SysUser getUser() {
		return user;
	}
	public void setUser(SysUser user) {
		this.user = user;
	}
	
}
