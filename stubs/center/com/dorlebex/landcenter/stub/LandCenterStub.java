// Stand-in for the land-center sign-in server, which is not rebuilt here. It keeps the cards it
// issued in memory and answers AuthenDriver's calls and the land page from them.
// Run: java stubs/center/com/dorlebex/landcenter/stub/LandCenterStub.java [port] [cardMillis]
package com.dorlebex.landcenter.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LandCenterStub {

	/** 颁发的通行卡: passID, optID, createTime, lastTime */
	private static class Card {
		String passID = newId();
		String optID = newId();
		long createTime = System.currentTimeMillis();
		long lastTime;
	}

	private final Map<String, Card> cards = new ConcurrentHashMap<>();
	private final long cardMillis;

	private LandCenterStub(long cardMillis) {
		this.cardMillis = cardMillis;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		long cardMillis = args.length > 1 ? Long.parseLong(args[1]) : 3600000L;
		start(port, cardMillis);
		System.out.println("land-center stand-in on http://localhost:" + port + ", card length " + cardMillis + " ms");
	}

	public static HttpServer start(int port, long cardMillis) throws IOException {
		LandCenterStub center = new LandCenterStub(cardMillis);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String p : new String[] { "doLogin", "doStuLogin", "doTechLogin", "doReg", "doQQLogin", "doWXLogin",
				"qqBland", "wxBland" })
			server.createContext("/center/" + p, ex -> center.answer(ex, 1, center.issue()));
		server.createContext("/center/grant/", center::grant);
		server.createContext("/center/land", center::land);
		server.start();
		return server;
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private Card issue() {
		Card c = new Card();
		c.lastTime = c.createTime + cardMillis;
		cards.put(c.passID, c);
		return c;
	}

	private void grant(HttpExchange ex) throws IOException {
		String tid = ex.getRequestHeaders().getFirst("tid");
		String op = ex.getRequestURI().getPath().substring("/center/grant/".length());
		Card c = tid == null ? null : cards.get(tid);
		if (op.equals("doLeave"))
			answer(ex, tid != null && cards.remove(tid) != null ? 1 : 0, null);
		else if (op.matches("doAuthen|doCheckActive|doContinue|doLoad")) {
			if (c != null && op.equals("doContinue"))
				c.lastTime += cardMillis;
			answer(ex, c == null ? 0 : 1, c);
		} else
			send(ex, 404, "text/plain", "unknown call " + op);
	}

	private void land(HttpExchange ex) throws IOException {
		Card c = issue();
		String main = null;
		String query = ex.getRequestURI().getRawQuery();
		for (String kv : query == null ? new String[0] : query.split("&"))
			if (kv.startsWith("toMainUrl="))
				main = new String(Base64.getDecoder().decode(URLDecoder.decode(
						kv.substring(10).replace("+", "%2B"), "UTF-8")), StandardCharsets.UTF_8);
		if (main == null || main.isEmpty()) {
			send(ex, 200, "text/plain", c.passID);
			return;
		}
		ex.getResponseHeaders().set("Location", main + (main.contains("?") ? "&" : "?") + "tid=" + c.passID);
		send(ex, 302, "text/plain", "");
	}

	/** 应答: {"messageBox":{"flag":…,"tid":…,"data":{…card…}}} */
	private void answer(HttpExchange ex, int flag, Card c) throws IOException {
		String box = "\"flag\":" + flag;
		if (c != null)
			box += ",\"tid\":\"" + c.passID + "\",\"data\":{\"passID\":\"" + c.passID + "\",\"createTime\":"
					+ c.createTime + ",\"lastTime\":" + c.lastTime + ",\"continueLength\":" + cardMillis
					+ ",\"status\":1,\"operate\":{\"optID\":\"" + c.optID + "\",\"passID\":\"" + c.passID + "\"}}";
		send(ex, 200, "application/json;charset=utf-8", "{\"messageBox\":{" + box + "}}");
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
