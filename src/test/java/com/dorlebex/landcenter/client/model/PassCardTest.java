/*
 * Exercises PassCard's expiry and renewal with a 60000 ms card length: the card times out once
 * lastTime has passed or after des(). It asks for renewal with 20000 ms left, but not with its
 * full length left or once expired.
 */
package com.dorlebex.landcenter.client.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dorlebex.landcenter.client.model.bean.pass.Operate;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;

public class PassCardTest {

	@Test
	public void timeOutAfterLastTimeOrDes() {
		PassCard pc = new PassCard(60000L, "t1", Operate.createNewInstance());
		assertFalse(pc.hasTimeOut());
		pc.des();
		assertTrue(pc.hasTimeOut());

		PassCard old = new PassCard(60000L, "t2", Operate.createNewInstance());
		old.setLastTime(System.currentTimeMillis() - 1);
		assertTrue(old.hasTimeOut());
		// An expired card is not offered renewal.
		assertFalse(old.hasNeedContinue());
	}

	@Test
	public void continueOnlyUnderHalfAndFromOldExpiry() {
		PassCard pc = new PassCard(60000L, "t1", Operate.createNewInstance());
		assertFalse(pc.hasNeedContinue());

		long last = System.currentTimeMillis() + 20000;
		pc.setLastTime(last);
		assertTrue(pc.hasNeedContinue());

		// Renewal adds the length to the old expiry, not to the current time: last + 60000 leaves
		// about 80000 ms, so the card no longer asks for renewal.
		pc.addContinueLangth();
		assertEquals(last + 60000, pc.getLastTime().longValue());
		assertFalse(pc.hasNeedContinue());
	}
}
