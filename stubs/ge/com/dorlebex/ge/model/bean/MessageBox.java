// Stand-in for the maker's framework (com.dorlebex.ge), which no registry serves:
// the message box that the land center answers in and LandCr replies with.
package com.dorlebex.ge.model.bean;

public class MessageBox<T> {
	private String tid;
	private int flag;
	private String value;
	private String code;
	private String url;
	private T data;

	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
}
