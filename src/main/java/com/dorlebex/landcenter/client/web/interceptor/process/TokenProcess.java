/*
 * Decides whether a request carries a valid login token and, when it does not, tells the client
 * where to go. process finds the tid and checks it against the shared pass card pool or the remote
 * authentication driver, renews or re-checks it, and returns 1 or a status code. defaultResponse
 * turns codes 909, 901 and 900 into a bare HTTP status for JSON or asynchronous requests, or into
 * a redirect or forward for page requests. Redirect targets come from XmlEngine content keys, with
 * the Base64 main page url appended as toMainUrl. The session keys tid and tskey carry login state
 * between requests.
 */
package com.dorlebex.landcenter.client.web.interceptor.process;

import com.dorlebex.ge.context.cache.res.XmlEngine;
import com.dorlebex.ge.context.ce.HttpResponseStatusEnum;
import com.dorlebex.ge.model.bean.MessageBox;
import com.dorlebex.ge.utils.GEUtils;
import com.dorlebex.landcenter.client.core.cache.PassCardPool;
import com.dorlebex.landcenter.client.fun.AuthenDriver;
import com.dorlebex.landcenter.client.model.bean.pass.PassCard;
import com.dorlebex.landcenter.protocol.model.ClientParamEntity;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class TokenProcess {

	private static TokenProcess tp;

	public static String _TSKEY = "tskey";

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static TokenProcess createInstance() {
		if (tp == null)
			tp = new TokenProcess();

		return tp;
	}

	private TokenProcess() {
	}

	/**
	 * Returns 1 when process reported 909, 901 or 900 and the response has already been written
	 * here, so the caller should stop; otherwise it returns 0.
	 */
	public int defaultResponse(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// 效验是否登陆以及超时,中转
		int c = 0;
		int status = process(request, response);
		if (HttpResponseStatusEnum.s909.getNumeric() == status) {
			if (GEUtils.hasJsonRequest(request) || GEUtils.hasAsynRequest(request)) {
				response.setStatus(status);
			} else {
				response.sendRedirect(findLandRedirect());
			}
			c = 1;
		} else if (HttpResponseStatusEnum.s901.getNumeric() == status) {
			if (GEUtils.hasJsonRequest(request) || GEUtils.hasAsynRequest(request)) {
				response.setStatus(status);
			} else {

				try {
					// Removing tskey first means a later failed authentication in this session
					// counts as never logged in (909) rather than offline (901).
					request.getSession().removeAttribute(_TSKEY);
					// The main page url is Base64-encoded for both the message box value and the
					// toMainUrl parameter; a null url encodes as the empty string.
					String mainUrl = XmlEngine.createInstance().findContent("callback_mainpage").findTxt();
					MessageBox messageBox = new MessageBox();
					messageBox.setValue(Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes()));

					String u = XmlEngine.createInstance().findContent("landpage_url").findTxt();
					// A url without a ? gets ?toMainUrl=<encoded>, otherwise &toMainUrl=<encoded>
					// is added, e.g. /land becomes /land?toMainUrl=<encoded> and /land?a=1 becomes
					// /land?a=1&toMainUrl=<encoded>.
					if (u.indexOf("?") == -1) {
						u = u + "?toMainUrl=" + Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes());
					} else {
						u = u + "&toMainUrl=" + Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes());
					}

					messageBox.setUrl(u);

					request.setAttribute("messageBox", messageBox);

					// The page is forwarded to the be_offline_path view with the message box as a
					// request attribute; a ServletException falls back to the landing redirect.
					request.getRequestDispatcher(
							XmlEngine.createInstance().findContent("be_offline_path").findTxt()).forward(
							request, response);
				} catch (ServletException e) {
					response.sendRedirect(findLandRedirect());
				}
			}

			c = 1;
		} else if (HttpResponseStatusEnum.s900.getNumeric() == status) {
			if (GEUtils.hasJsonRequest(request) || GEUtils.hasAsynRequest(request)) {
				response.setStatus(status);
			} else {
				response.sendRedirect(findTimeOutRedirect());
			}
			c = 1;
		}

		return c;
	}

	/**
	 * Unlike the offline branch, toMainUrl is appended only when the main page url is non-blank
	 * after trimming.
	 */
	public String findTimeOutRedirect() {
		String u;
		String mainUrl = XmlEngine.createInstance().findContent("callback_mainpage").findTxt();
		u = XmlEngine.createInstance().findContent("timeout_url").findTxt();
		if (mainUrl != null && mainUrl.trim().length() > 0) {
			if (u.indexOf("?") == -1) {
				u = u + "?toMainUrl=" + Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes());
			} else {
				u = u + "&toMainUrl=" + Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes());
			}
		}
		return u;
	}

	/**
	 * Same rule as findTimeOutRedirect, but the base url is landpage_url.
	 */
	public String findLandRedirect() {
		String u;
		String mainUrl = XmlEngine.createInstance().findContent("callback_mainpage").findTxt();
		u = XmlEngine.createInstance().findContent("landpage_url").findTxt();
		if (mainUrl != null && mainUrl.trim().length() > 0) {
			if (u.indexOf("?") == -1) {
				u = u + "?toMainUrl=" + Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes());
			} else {
				u = u + "&toMainUrl=" + Base64.encodeBase64String((mainUrl == null ? "" : mainUrl).getBytes());
			}
		}
		return u;
	}

	/**
	 * 1如果正常, 909 需要重新登录, 901 已下线, 900超时
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public int process(HttpServletRequest request, HttpServletResponse response) {
		// The tid is looked up in order: request parameter, tid header, session attribute, then
		// the tid cookie; with several tid cookies the last one wins.
		String tid = request.getParameter("tid");
		if (tid == null)
			tid = request.getHeader("tid");

		if (tid == null)
			tid = (String) request.getSession().getAttribute("tid");

		if (tid == null) {
			Cookie[] cks = request.getCookies();
			if (cks != null) {
				for (Cookie tmp : cks) {
					if (tmp.getName().equals("tid"))
						tid = tmp.getValue();
				}
			}
		}

		if (tid == null) {
			return HttpResponseStatusEnum.s909.getNumeric();
		}

		// A card missing from the local pool is authenticated remotely with this point's code,
		// cancel callback and serial from XmlEngine.
		PassCard pass = PassCardPool.getPool().find(tid);
		if (pass == null) {
			// 验证数据库状态
			ClientParamEntity req = new ClientParamEntity(tid);
			req.setPcode(XmlEngine.createInstance().findContent("point_code").findTxt());
			req.setPcurl(XmlEngine.createInstance().findContent("callback_cancel").findTxt());
			req.setPsn(XmlEngine.createInstance().findContent("point_sn").findTxt());
			MessageBox<PassCard> msg = AuthenDriver.createInstance().authen(req);
			if (msg.getFlag() != 1) {
				// 验证未通过,会话中曾登录过则视为已下线
				String landedTid = (String) request.getSession().getAttribute(TokenProcess._TSKEY);
				if (StringUtils.isBlank(landedTid))
					return HttpResponseStatusEnum.s909.getNumeric();
				else
					return HttpResponseStatusEnum.s901.getNumeric();
			}

			// The returned card is cached; if its pass ID differs from the tid sent, that ID
			// replaces tid and is stored in a root-path tid cookie, so later requests send it.
			PassCardPool.getPool().add(msg.getData());

			if (!tid.equals(msg.getData().getPassID())) {
				tid = msg.getData().getPassID();
				Cookie ck = new Cookie("tid", tid);
				ck.setPath("/");
				response.addCookie(ck);
			}

		} else {
			// 验证持续状态
			if (pass.hasNeedContinue()) {
				// A card that needs continuing is renewed remotely; a failed renewal is ignored
				// and the request still passes.
				MessageBox<PassCard> msg = AuthenDriver.createInstance().continues(
						new ClientParamEntity(tid));

				if (msg.getFlag() == 1) {
					// 状态更新成功
					PassCardPool.getPool().find(tid).addContinueLangth();
				}
			} else {
				// 验证超时
				if (pass.hasTimeOut()) {
					// A timed-out card is checked for activity with only the point code; success
					// extends it and failure returns 900.
					ClientParamEntity req = new ClientParamEntity(tid);
					req.setPcode(XmlEngine.createInstance().findContent("point_code").findTxt());
					// 发送激活请求
					MessageBox<PassCard> msg = AuthenDriver.createInstance().checkActive(req);
					if (msg.getFlag() == 1) {
						PassCardPool.getPool().find(tid).addContinueLangth();
					} else {
						return HttpResponseStatusEnum.s900.getNumeric();
					}
				}
			}
		}

		// On each success path, the possibly replaced tid is written to the session, to the
		// request attribute read by PassCardCr, and to the tskey marker.
		request.getSession().setAttribute("tid", tid);
		request.setAttribute("tid", tid);
		request.getSession().setAttribute(_TSKEY, tid);

		return 1;
	}

	/**
	 * Applies the same test as defaultResponse: 1 for a JSON or asynchronous request, 0 otherwise.
	 */
	public int hasJsonRequest(HttpServletRequest request) {
		int c = 0;
		if (GEUtils.hasJsonRequest(request) || GEUtils.hasAsynRequest(request)) {
			c = 1;
		}
		return c;
	}
}
