/*
 * Base for MVC controllers that copies request parameters into a map and reads the tenant, app and
 * ticket headers. getUserSession chains getToken, the distributed-cache lookup and JSON binding,
 * so a session is found only when ticketTokenid names a cache key holding UserSession JSON.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.core.auth.UserSession;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SpringmvcController {
	/**
	 * Built from getClass(), so each subclass logs under its own class name.
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected abstract String getContext();

	/**
	 * Keeps only the first value of each parameter: for example, ?a=1&a=2 gives a=1. Every value
	 * stored is a String despite the Object type.
	 */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet())
			map.put(entry.getKey(), entry.getValue()[0]);
		return map;
	}

	protected String getToken(HttpServletRequest request) {
		return request.getHeader("ticketTokenid");
	}

	protected UserSession getUserSession(HttpServletRequest request) {
		return JsonUtil.buildNormalBinder().fromJson(SupDisUtil.getRemot(getToken(request)), UserSession.class);
	}

	protected String getTenantCode(HttpServletRequest request) {
		return request.getHeader("tenantCode");
	}

	protected String getProappCode(HttpServletRequest request) {
		return request.getHeader("proappCode");
	}
}
