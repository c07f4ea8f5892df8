/*
 * Admits a request to its Spring MVC handler only when TokenProcess's defaultResponse returns 0
 * for it; any other code makes preHandle return false, so Spring does not call the handler.
 */
package com.dorlebex.landcenter.client.web.interceptor;

import com.dorlebex.landcenter.client.web.interceptor.process.TokenProcess;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 令牌拦截器: 通过 TokenProcess 校验后才放行
 */
public class TokenInterceptor implements HandlerInterceptor {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		return TokenProcess.createInstance().defaultResponse(request, response) == 0;
	}
}
