// Stand-in for the maker's framework (com.dorlebex.ge), which no registry serves:
// tells JSON and asynchronous requests from page requests.
package com.dorlebex.ge.utils;

import javax.servlet.http.HttpServletRequest;

public class GEUtils {

	/** The request asks for or sends JSON. */
	public static boolean hasJsonRequest(HttpServletRequest request) {
		return contains(request.getHeader("Accept")) || contains(request.getContentType());
	}

	/** The request comes from XMLHttpRequest. */
	public static boolean hasAsynRequest(HttpServletRequest request) {
		return "XMLHttpRequest".equalsIgnoreCase(request.getHeader("X-Requested-With"));
	}

	private static boolean contains(String header) {
		return header != null && header.toLowerCase().contains("application/json");
	}
}
