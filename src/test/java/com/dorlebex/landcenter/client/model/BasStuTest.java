/*
 * Checks that BasStu equality and hashCode ignore spaces around string values, so " No.1 " matches
 * "No.1", while a scoreHis set on only one side breaks equality.
 */
package com.dorlebex.landcenter.client.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.dorlebex.landcenter.client.model.dto.BasStu;

public class BasStuTest {

	@Test
	public void equalityTrimsAndCountsEveryField() {
		BasStu a = new BasStu();
		a.setStuId(7L);
		a.setSchName(" No.1 ");
		a.setGrade("3 ");
		BasStu b = new BasStu();
		b.setStuId(7L);
		b.setSchName("No.1");
		b.setGrade(" 3");
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());

		b.setScoreHis(90);
		assertNotEquals(a, b);
	}
}
