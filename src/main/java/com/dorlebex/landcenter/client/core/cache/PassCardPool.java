/*
 * Keeps issued pass cards in one shared in-memory pool, indexed by pass ID in cardMap, with optMap
 * mapping an operation ID to the pass ID it was issued under. add, remove and clear update both
 * maps together, so a card can be found either way.
 */
package com.dorlebex.landcenter.client.core.cache;

import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 通行证管理，采用单例方式
 * 
 */
public class PassCardPool	{
	//key:通行证编号
	Map<String, PassCard> cardMap = Collections.synchronizedMap(new HashMap<String, PassCard>());
	
	//key:操作编号
	Map<String, String> optMap = Collections.synchronizedMap(new HashMap<String, String>());
	
	private static PassCardPool pool;
	
	public static PassCardPool getPool()	{
		// The unsynchronized check skips the lock once the pool exists; create checks again under
		// the lock so only one pool is built.
		if(pool == null)	create();
		return pool;
	}
	
	/**
	 * 单例对象的创建处理
	 */
	private static synchronized void create() {
		if(pool == null)
			pool = new PassCardPool();
	}
	
	private PassCardPool()	{}
	
	/**
	 * 清空对象数据
	 */
	public void doEmpty()	{
		cardMap.clear();
		optMap.clear();
	}
	
	public PassCard find(String tid)	{
		return cardMap.get(tid);		
	}
	
	public PassCard query(String optId)	{
		// Two-step lookup: the operation ID gives a pass ID, and that pass ID gives the card.
		return cardMap.get(optMap.get(optId));
	}
	
	public PassCard add(PassCard pc)	{
		//删除已经颁发的卡片
		clear(pc.getOperate().getOptID());
		
		// Without the clear above, a second card for the same operation would replace the mapping
		// and leave the first card behind in cardMap.
		optMap.put(pc.getOperate().getOptID(), pc.getPassID());
		
		cardMap.put(pc.getPassID(), pc);
		
		return pc;
	}
	
	public void remove(String tid)	{
		PassCard pc = cardMap.get(tid);
		
		//通行证存在时，清除操作码
		if(pc != null)	optMap.remove(pc.getOperate().getOptID());
		
		cardMap.remove(tid);
	}
	
	public void clear(String optId)	{
		String tid = optMap.get(optId);
		cardMap.remove(tid);
		optMap.remove(optId);	
	}
	
}
