/*
 * Tracks the lifetime of one pass card in epoch milliseconds. Calling init or activate stamps
 * createTime with the current time, sets lastTime to createTime plus continueLength, sets status
 * to 1 and resets the usage counters. hasTimeOut compares lastTime with the clock and checks
 * status; des forces expiry, and addContinueLangth pushes lastTime forward. hasNeedContinue tells
 * the caller when to do that push.
 */
package com.dorlebex.landcenter.client.model.bean.pass;

import java.util.Calendar;
import java.util.Map;

public class PassCard {
	private String passID;
	private Long createTime;
	private Long lastTime;
	/**
	 * Measured in milliseconds because it is added to Calendar millisecond times; 3600000 ms is
	 * one hour.
	 */
	private Long continueLength = 3600000L;
	private Integer usingCountMax;
	private Integer usingCount;
	private Operate operate;
	private int status;
	private String timeoutPattern;

	public static PassCard createNewInstance(){
		PassCard pc = new PassCard();
		pc.setOperate(Operate.createNewInstance());
		return pc;
	}
	/**
	 * 默认构造，不做初始化
	 */
	public PassCard(){

	}

	public PassCard(String passID, Operate operate){
		init(passID, operate);
	}

	/**
	 * The length is set before init because init reads it; a null length becomes 0, so lastTime
	 * equals createTime and the card expires after the next clock tick.
	 */
	public PassCard(Long continueLength, String passID, Operate operate){
		//续生命期长度
		setContinueLength(continueLength);
		init(passID, operate);
	}

	public PassCard(String passID, Operate operate, Map<String, AuthenPointInf> onts){
		init(passID, operate);
	}

	public PassCard(Long continueLength, String passID, Operate operate, Map<String, AuthenPointInf> onts){
		//续生命期长度
		setContinueLength(continueLength);
		init(passID, operate);
	}

	/**
	 * Callable again on a live card, and doing so restarts its lifetime from now and resets its
	 * status and counters.
	 */
	public void init(String passID, Operate operate){
		//续生命期长度
		setContinueLength(getContinueLength()==null ? 0L : getContinueLength());
		//通行证创建时间
		setCreateTime(Calendar.getInstance().getTimeInMillis());
		//最后到期时间
		setLastTime(getCreateTime() + getContinueLength());
		//通行卡状态
		setStatus(1);
		//原始没有使用量
		setUsingCount(0);
		//原始最大使用量
		setUsingCountMax(1);

		//认证令牌
		setPassID(passID);
		//写入操作信息
		setOperate(operate);
	}
	
	/**
	 * Refreshes the times, status and counters but keeps passID and operate, so a card made with
	 * the no-argument constructor needs its ID set separately.
	 */
	public  void activate(){
		//续生命期长度
		setContinueLength(getContinueLength()==null ? 0L : getContinueLength());
		//通行证创建时间
		setCreateTime(Calendar.getInstance().getTimeInMillis());
		//最后到期时间
		setLastTime(getCreateTime() + getContinueLength());
		//通行卡状态
		setStatus(1);
		//原始没有使用量
		setUsingCount(0);
		//原始最大使用量
		setUsingCountMax(1);
	}

	public  void activate(String passID, Operate operate){
		//续生命期长度
		setContinueLength(getContinueLength()==null ? 0L : getContinueLength());
		//通行证创建时间
		setCreateTime(Calendar.getInstance().getTimeInMillis());
		//最后到期时间
		setLastTime(getCreateTime() + getContinueLength());
		//通行卡状态
		setStatus(1);
		//原始没有使用量
		setUsingCount(0);
		//原始最大使用量
		setUsingCountMax(1);

		//认证令牌
		setPassID(passID);
		//写入操作信息
		setOperate(operate);
	}
	
	
	/**
	 * 判断当前通行证，是否已经超时
	 */
	public boolean hasTimeOut(){
		// lastTime is null until init or activate has run, and unboxing it here would then throw
		// NullPointerException.
		if(getLastTime() < Calendar.getInstance().getTimeInMillis()){
			return true;
		}
		// Any negative status counts as expired, even while lastTime is still in the future; des
		// sets -1.
		if(getStatus() < 0){
			return true;
		}
		return false;
	}

	/**
	 * 未失效前，执行续时处理
	 */
	public void addContinueLangth(){
		// Adds to the current deadline, not to now, so calling this twice adds two full lengths.
		setLastTime(getLastTime() + getContinueLength());
	}

	public boolean hasNeedContinue(){
		if( this.hasTimeOut() == false){
			Long remaining = getLastTime() - Calendar.getInstance().getTimeInMillis();
			// Example: with the default 3600000, a card that has 1200000 ms left returns true
			// because 1200000 < 1800000, while one that has 2400000 left returns false.
			if(remaining < this.getContinueLength()/2 ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 宣布当前会话无效
	 */
	public void des(){
		// Expiry here is logical only; hasTimeOut reports true from now on, but the card stays in
		// any pool until it is removed.
		setStatus(-1);
	}
	
	public String getPassID() {
		return passID;
	}
	public void setPassID(String passID) {
		this.passID = passID;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getLastTime() {
		return lastTime;
	}
	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}
	public Long getContinueLength() {
		return continueLength;
	}
	public void setContinueLength(Long continueLength) {
		this.continueLength = continueLength;
	}
	public Integer getUsingCountMax() {
		return usingCountMax;
	}
	public void setUsingCountMax(Integer usingCountMax) {
		this.usingCountMax = usingCountMax;
	}
	public Integer getUsingCount() {
		return usingCount;
	}
	public void setUsingCount(Integer usingCount) {
		this.usingCount = usingCount;
	}
	public Operate getOperate() {
		return operate;
	}
	public void setOperate(Operate operate) {
		this.operate = operate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTimeoutPattern() {
		return timeoutPattern;
	}

	public void setTimeoutPattern(String timeoutPattern) {
		this.timeoutPattern = timeoutPattern;
	}
	
	
}
