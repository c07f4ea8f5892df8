/*
 * Mutable holder for one authentication point's data: several URL and ID strings, a Long time
 * value, and a shared key name. Every getter returns the stored field unchanged, and every setter
 * stores its argument as given. Nothing is trimmed, validated or defaulted, so any field stays
 * null until it is set.
 */
package com.dorlebex.landcenter.client.model.bean.pass;

public class AuthenPointInf {
	/**
	 * Public, static and not final, so any code can reassign this key for all instances; its
	 * starting value matches the name of the authenPointID field.
	 */
	public static String _SESSION_KEY = "authenPointID";
	private String authenPointID;
	private String rootURL;
	private String point;
	private String footURL;
	private String url;
	/**
	 * Held as a boxed Long, so it stays null until set; unboxing it before then throws
	 * NullPointerException.
	 */
	private Long landTime;
	private String rzNumber;
	private String appID;
	private String appDataCenterID;
	private String appSystem;
	private String appLocation;
	
	public String getRootURL() {
		return rootURL;
	}
	public void setRootURL(String rootURL) {
		this.rootURL = rootURL;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getFootURL() {
		return footURL;
	}
	public void setFootURL(String footURL) {
		this.footURL = footURL;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Long getLandTime() {
		return landTime;
	}
	public void setLandTime(Long landTime) {
		this.landTime = landTime;
	}
	public String getRzNumber() {
		return rzNumber;
	}
	public void setRzNumber(String rzNumber) {
		this.rzNumber = rzNumber;
	}
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public String getAppDataCenterID() {
		return appDataCenterID;
	}
	public void setAppDataCenterID(String appDataCenterID) {
		this.appDataCenterID = appDataCenterID;
	}
	public String getAppSystem() {
		return appSystem;
	}
	public void setAppSystem(String appSystem) {
		this.appSystem = appSystem;
	}
	public String getAppLocation() {
		return appLocation;
	}
	public void setAppLocation(String appLocation) {
		this.appLocation = appLocation;
	}
	public String getAuthenPointID() {
		return authenPointID;
	}
	public void setAuthenPointID(String authenPointID) {
		this.authenPointID = authenPointID;
	}
	
}
