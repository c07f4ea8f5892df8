/*
 * Drives AuthenDriver against a LandCenterStub HTTP server. The server is started once per class
 * on the port of the landcenter_url setting, so the driver's calls reach it, and it is stopped at
 * the end. The stub keeps its cards in memory, issues a new passID and optID on each login call
 * and forgets a tid on doLeave, so every test logs in afresh to get its own tid.
 */
package com.dorlebex.landcenter.client.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dorlebex.ge.context.cache.res.XmlEngine;
import com.dorlebex.ge.model.bean.MessageBox;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;
import com.dorlebex.landcenter.protocol.model.ClientEndingInf;
import com.dorlebex.landcenter.protocol.model.ClientParamEntity;
import com.dorlebex.landcenter.stub.LandCenterStub;
import com.sun.net.httpserver.HttpServer;

public class AuthenDriverTest {

	private static HttpServer center;
	private final AuthenDriver drv = AuthenDriver.createInstance();

	@BeforeClass
	public static void startCenter() throws IOException {
		String url = XmlEngine.createInstance().findContent("landcenter_url").findTxt();
		// 60000L is the length the stub adds on each doContinue and reports as continueLength.
		center = LandCenterStub.start(URI.create(url).getPort(), 60000L);
	}

	@AfterClass
	public static void stopCenter() {
		center.stop(0);
	}

	private PassCard login() {
		return drv.login(new ClientParamEntity(null), new ClientEndingInf()).getData();
	}

	@Test
	public void everyLoginIssuesANewCard() {
		List<BiFunction<ClientParamEntity, ClientEndingInf, MessageBox<PassCard>>> logins = Arrays.asList(drv::login,
				drv::stuLogin, drv::techLogin, drv::qqLogin, drv::wxLogin, drv::qqBland, drv::wxBland, drv::reg);
		Set<String> tids = new HashSet<String>();
		for (BiFunction<ClientParamEntity, ClientEndingInf, MessageBox<PassCard>> login : logins) {
			MessageBox<PassCard> msg = login.apply(new ClientParamEntity(null), new ClientEndingInf());
			assertEquals(1, msg.getFlag());
			assertNotNull(msg.getData().getOperate().getOptID());
			// Set.add returns false for a repeated passID, so all eight login paths must issue
			// distinct tids.
			assertTrue(tids.add(msg.getData().getPassID()));
		}
		// The stub serves its land page on this same path under landcenter_url.
		assertEquals(drv.getLandPageUrl(), XmlEngine.createInstance().findContent("landcenter_url").findTxt() + "/center/land");
	}

	@Test
	public void grantCallsKnowOnlyIssuedTids() {
		PassCard pc = login();
		MessageBox<PassCard> msg = drv.continues(new ClientParamEntity(pc.getPassID()));
		assertEquals(1, msg.getFlag());
		// The stub's doContinue adds the card length to lastTime: a card created at T with
		// lastTime T+60000 comes back with T+120000.
		assertEquals(pc.getLastTime() + pc.getContinueLength(), msg.getData().getLastTime().longValue());
		assertEquals(pc.getOperate().getOptID(), drv.authen(new ClientParamEntity(pc.getPassID())).getData().getOperate().getOptID());

		// For a tid the stub never issued it answers flag 0 with no data block, so data stays
		// null.
		msg = drv.checkActive(new ClientParamEntity("unknown"));
		assertEquals(0, msg.getFlag());
		assertNull(msg.getData());
	}

	@Test
	public void leaveForgetsTheTid() {
		ClientParamEntity req = new ClientParamEntity(login().getPassID());
		// The stub answers the first leave with flag 1 and removes the card; the second finds
		// nothing and answers flag 0, and leave reports true, then false.
		assertTrue(drv.leave(req, new ClientEndingInf()));
		assertFalse(drv.leave(req, new ClientEndingInf()));
		assertEquals(0, drv.load(req).getFlag());
	}
}
