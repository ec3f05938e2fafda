/*
 * Static helpers that read the caller's member and channel codes from request headers; each
 * returns null when its header is absent.
 */
package cn.com.qj.bff.interceptor.service;

import javax.servlet.http.HttpServletRequest;

public class BaseInterUtil {

	public static String getMemberCode(HttpServletRequest request) {
		return request.getHeader("memberCode");
	}

	public static String getChannelCode(HttpServletRequest request) {
		return request.getHeader("channelCode");
	}
}
