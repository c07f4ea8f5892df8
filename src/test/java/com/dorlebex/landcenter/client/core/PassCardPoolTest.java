/*
 * Checks PassCardPool and AuthenSvc's view of it. Every test works on the one pool from
 * PassCardPool.getPool(), so @Before empties it to keep cards from leaking between tests. Adding a
 * card whose operation ID is already pooled drops the older card. AuthenSvc answers the same for
 * expired and unknown tids, even though the pool still holds the expired card.
 */
package com.dorlebex.landcenter.client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

import com.dorlebex.landcenter.client.core.cache.PassCardPool;
import com.dorlebex.landcenter.client.fun.service.AuthenSvc;
import com.dorlebex.landcenter.client.fun.service.base.IAuthenSvc;
import com.dorlebex.landcenter.client.model.bean.pass.Operate;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

public class PassCardPoolTest {

	private final PassCardPool pool = PassCardPool.getPool();
	private final IAuthenSvc svc = new AuthenSvc();

	private static PassCard card(String tid, String optId) {
		Operate opt = Operate.createNewInstance();
		opt.setOptID(optId);
		opt.setPassID(tid);
		return new PassCard(60000L, tid, opt);
	}

	@Before
	public void empty() {
		pool.doEmpty();
	}

	@Test
	public void addReplacesCardOfSameOperationAndRemoveClearsIt() {
		PassCard first = pool.add(card("t1", "op"));
		assertSame(first, pool.query("op"));
		PassCard second = pool.add(card("t2", "op"));
		assertNull(pool.find("t1"));
		assertSame(second, pool.query("op"));

		pool.remove("t2");
		assertNull(pool.find("t2"));
		assertNull(pool.query("op"));
	}

	@Test
	public void authenSvcSeesOnlyLiveCards() {
		pool.add(card("live", "op1"));
		PassCard expired = pool.add(card("dead", "op2"));
		// A lastTime one millisecond in the past expires the card at once, without waiting out its
		// 60000 ms length.
		expired.setLastTime(System.currentTimeMillis() - 1);

		assertEquals(0, svc.checkLocalTimeOut("live"));
		assertEquals(1, svc.checkLocalTimeOut("dead"));
		assertEquals(1, svc.checkLocalTimeOut("none"));
		assertNull(svc.findPassCard("dead"));
		assertSame(expired, pool.find("dead"));

		// A null tid cancels nothing; the live card still answers 0 afterwards.
		svc.cancelLocal(null);
		assertEquals(0, svc.checkLocalTimeOut("live"));
		svc.cancelLocal("live");
		assertEquals(1, svc.checkLocalTimeOut("live"));
	}
}
