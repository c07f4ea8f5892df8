/*
 * Carries the client's request parameters as five string fields, of which only tid is set by the
 * constructor; the others stay null until their setters run.
 */
package com.dorlebex.landcenter.protocol.model;

/**
 * 客户端请求参数，以json(exParam)发送至认证中心
 */
public class ClientParamEntity {
	private String tid;
	private String tvc;
	private String pcode;
	private String pcurl;
	private String psn;

	/**
	 * tid may be null, as the login calls in the tests pass it; grant calls such as continues and
	 * leave pass an issued tid instead.
	 */
	public ClientParamEntity(String tid) {
		this.tid = tid;
	}

	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTvc() {
		return tvc;
	}
	public void setTvc(String tvc) {
		this.tvc = tvc;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
	public String getPcurl() {
		return pcurl;
	}
	public void setPcurl(String pcurl) {
		this.pcurl = pcurl;
	}
	public String getPsn() {
		return psn;
	}
	public void setPsn(String psn) {
		this.psn = psn;
	}
}
