/*
 * Runs the web app's Spring MVC configuration through MockMvc, with a LandCenterStub on the
 * landcenter_url port. It checks how /index.html and /free/land requests are answered depending on
 * the tid they carry. Each test logs in at the stub through AuthenDriver for a fresh tid and sends
 * it as a header, a parameter or through the session. It then checks redirects, status codes 900
 * and 909, forwarding to offline.jsp and what PassCardPool holds. The pool is never emptied here,
 * so the fresh tids keep the tests apart.
 */
package com.dorlebex.landcenter.client.web;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.IOException;
import java.net.URI;

import org.apache.commons.codec.binary.Base64;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.dorlebex.ge.context.cache.res.XmlEngine;
import com.dorlebex.ge.model.bean.MessageBox;
import com.dorlebex.landcenter.client.core.cache.PassCardPool;
import com.dorlebex.landcenter.client.fun.AuthenDriver;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;
import com.dorlebex.landcenter.client.web.controller.base.PassCardCr;
import com.dorlebex.landcenter.protocol.model.ClientEndingInf;
import com.dorlebex.landcenter.protocol.model.ClientParamEntity;
import com.dorlebex.landcenter.stub.LandCenterStub;
import com.sun.net.httpserver.HttpServer;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-mvc.xml")
public class TokenInterceptorTest {

	/**
	 * LIVE and GONE match the value field of /free/land/check's JSON: "0" while the pool holds the
	 * tid and "1" otherwise.
	 */
	private static final String LIVE = "\"value\":\"0\"", GONE = "\"value\":\"1\"";
	private static HttpServer center;
	private static String landPage;

	@Autowired
	private WebApplicationContext wac;
	private MockMvc mvc;
	private final PassCardPool pool = PassCardPool.getPool();

	@BeforeClass
	public static void startCenter() throws IOException {
		XmlEngine xml = XmlEngine.createInstance();
		center = LandCenterStub.start(URI.create(xml.findContent("landcenter_url").findTxt()).getPort(), 60000L);
		// landPage is landpage_url with toMainUrl set to the Base64 of callback_mainpage. It is
		// the expected redirect for a request without a tid, and its query part is reused in the
		// time-out URL.
		landPage = xml.findContent("landpage_url").findTxt() + "?toMainUrl="
				+ Base64.encodeBase64String(xml.findContent("callback_mainpage").findTxt().getBytes());
	}

	@AfterClass
	public static void stopCenter() {
		center.stop(0);
	}

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	private static String login() {
		return AuthenDriver.createInstance().login(new ClientParamEntity(null), new ClientEndingInf()).getData()
				.getPassID();
	}

	private static void leaveAtCenter(String tid) {
		AuthenDriver.createInstance().leave(new ClientParamEntity(tid), new ClientEndingInf());
	}

	@Test
	public void noTidGoesToLandPageOr909() throws Exception {
		mvc.perform(get("/index.html")).andExpect(status().isFound()).andExpect(redirectedUrl(landPage));
		// An XMLHttpRequest without a tid gets status 909 instead of a redirect, so no Location is
		// set.
		mvc.perform(get("/index.html").header("X-Requested-With", "XMLHttpRequest")).andExpect(status().is(909))
				.andExpect(redirectedUrl(null));
	}

	@Test
	public void validTidPassesIsPooledAndStaysInSession() throws Exception {
		String tid = login();
		MockHttpSession session = new MockHttpSession();
		// Here the tid travels as a header. The last request sends none, so after the first pass
		// the session alone must carry it.
		MvcResult res = mvc.perform(get("/index.html").header("tid", tid).session(session))
				.andExpect(status().isOk()).andReturn();
		PassCard pc = pool.find(tid);
		assertNotNull(pc);
		// PassCardCr returns the very instance that the pool holds for this tid.
		assertSame(pc, new PassCardCr().findPassCard(res.getRequest()));
		mvc.perform(get("/index.html").session(session)).andExpect(status().isOk());
	}

	@Test
	public void cardUnderHalfItsLengthIsRenewed() throws Exception {
		String tid = login();
		mvc.perform(get("/index.html").param("tid", tid)).andExpect(status().isOk());
		// With 1000 ms of 60000 left, the next request renews the pooled card from its old expiry,
		// to last + 60000.
		long last = System.currentTimeMillis() + 1000;
		pool.find(tid).setLastTime(last);
		mvc.perform(get("/index.html").param("tid", tid)).andExpect(status().isOk());
		assertEquals(last + 60000, pool.find(tid).getLastTime().longValue());
	}

	@Test
	public void timedOutCardIsReactivatedOnlyWhileTheCenterKnowsIt() throws Exception {
		String tid = login();
		mvc.perform(get("/index.html").param("tid", tid)).andExpect(status().isOk());
		// A card already past lastTime is still extended to last + 60000 while the stub knows its
		// tid.
		long last = System.currentTimeMillis() - 1;
		pool.find(tid).setLastTime(last);
		mvc.perform(get("/index.html").param("tid", tid)).andExpect(status().isOk());
		assertEquals(last + 60000, pool.find(tid).getLastTime().longValue());

		// Once the stub forgets the tid, the same expired card is not reactivated. A page request
		// is redirected to timeout_url with landPage's query string, and a JSON request gets
		// status 900.
		leaveAtCenter(tid);
		pool.find(tid).setLastTime(last);
		mvc.perform(get("/index.html").param("tid", tid)).andExpect(status().isFound())
				.andExpect(redirectedUrl(XmlEngine.createInstance().findContent("timeout_url").findTxt()
						+ landPage.substring(landPage.indexOf('?'))));
		mvc.perform(get("/index.html").param("tid", tid).accept("application/json")).andExpect(status().is(900));
	}

	@Test
	public void droppedCardOfALoggedInSessionGoesOffline() throws Exception {
		String tid = login();
		MockHttpSession session = new MockHttpSession();
		mvc.perform(get("/index.html").param("tid", tid).session(session)).andExpect(status().isOk());
		// The stub drops the tid and /free/land/cancel then clears it locally. The session that
		// held the card is forwarded to offline.jsp, with landPage as the message box URL.
		leaveAtCenter(tid);
		mvc.perform(get("/free/land/cancel").param("tid", tid)).andExpect(status().isOk());
		MvcResult res = mvc.perform(get("/index.html").session(session))
				.andExpect(forwardedUrl("/WEB-INF/offline.jsp")).andReturn();
		assertEquals(landPage, ((MessageBox<?>) res.getRequest().getAttribute("messageBox")).getUrl());
	}

	@Test
	public void checkAndCancelAnswerFromThePool() throws Exception {
		String tid = login();
		mvc.perform(get("/index.html").param("tid", tid)).andExpect(status().isOk());
		// check answers from the pool: the pooled tid is LIVE, an unknown tid sent as a header is
		// GONE, and after cancel the same tid is GONE.
		mvc.perform(get("/free/land/check").param("tid", tid)).andExpect(content().string(containsString(LIVE)));
		mvc.perform(get("/free/land/check").header("tid", "unknown")).andExpect(content().string(containsString(GONE)));
		mvc.perform(get("/free/land/cancel").param("tid", tid)).andExpect(status().isOk());
		mvc.perform(get("/free/land/check").param("tid", tid)).andExpect(content().string(containsString(GONE)));
	}
}
