/*
 * Implements a three-step authorization-code exchange for an external client whose id, secret and
 * redirect address are read from the distributed settings map. A logged-in user calls
 * authorize.json, which checks the client id and redirect and stores the request parameters plus
 * the session's ticket token id in the cache under a fresh random code. It then redirects back
 * with that code. The client sends the code with its id and secret to token.json, which returns
 * the stored ticket token id and deletes the entry. userInfo.json then returns login, tenant,
 * member and channel details as JSON when the supplied token matches the caller's request token.
 */
package cn.com.qj.bff.controller.os;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.interceptor.service.BaseInterUtil;
import cn.com.qj.bff.service.os.OsOAuthAuthorizeService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 描述: 衡石授权控制器
 *
 */
@Controller
@RequestMapping(value = "/web/os/oauth", name = "衡石")
public class OauthConfigCon extends SpringmvcController {
	/**
	 * Prefix for every log key this controller writes.
	 */
	private static String CODE = "os.OauthConfigCon.con";

	@Autowired
	private OsOAuthAuthorizeService osOAuthAuthorizeService;

	// 获取临时码
	@RequestMapping(value = "authorize.json", name = "获取临时code")
	@ResponseBody
	public void getAuthorize(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String clientId = SupDisUtil.getMap("DdFalgSetting-key", "00000000-hsreport-clientId");// 客户端id
		String redirect = SupDisUtil.getMap("DdFalgSetting-key", "00000000-hsreport-redirect");// 回调地址
		// 请求参数列表
		Map<String, Object> map = assemMapParam(request);
		logger.info(CODE + ".getAuthorize.map", JsonUtil.buildNormalBinder().toJson(map));
		String client_id = String.valueOf(map.get("client_id"));
		// Any mismatch sends the browser to the configured redirect without a code, so an unknown
		// client or a different redirect address never receives one.
		if (StringUtils.isEmpty(client_id) || !client_id.equals(clientId) || !redirect.equals(map.get("redirect"))) {
			logger.error(CODE + ".getAuthorize.client_id.isnull");
			response.sendRedirect(redirect);
			return;
		}
		// UUID text is 36 characters with four hyphens, so removing them leaves a 32-character hex
		// code that also serves as the cache key.
		String code = UUID.randomUUID().toString().replace("-", "");
		// Storing the session's ticket token id here is what lets token.json later hand it to the
		// client.
		map.put("ticketTokenid", getUserSession(request).getTicketTokenid());
		SupDisUtil.set(code, JsonUtil.buildNormalBinder().toJson(map));
		logger.info(CODE + ".getAuthorize.code", code);
		// The target comes from the request, but the check above has already required it to equal
		// the configured address.
		response.sendRedirect(map.get("redirect")+"?auth_code="+code);
	}

	// 根据code换取token
	@RequestMapping(value = "token.json", name = "code换取token")
	@ResponseBody
	public String getTokenByCode(HttpServletRequest request) {
		String clientId = SupDisUtil.getMap("DdFalgSetting-key", "00000000-hsreport-clientId");// 客户端id
		String clientSecret = SupDisUtil.getMap("DdFalgSetting-key", "00000000-hsreport-clientSecret");// 密钥
		// 请求参数列表
		Map<String, Object> map = assemMapParam(request);
		// 日志中不输出密钥
		Map<String, Object> logMap = new HashMap<String, Object>(map);
		// Removing the secret from a copy keeps client_secret in map for the comparison below.
		logMap.remove("client_secret");
		logger.info(CODE + ".getTokenByCode.map", JsonUtil.buildNormalBinder().toJson(logMap));
		String client_id = String.valueOf(map.get("client_id"));
		String auth_code = String.valueOf(map.get("auth_code"));
		String client_secret = String.valueOf(map.get("client_secret"));
		// Checks run in order: missing parameter, wrong id, wrong secret, unknown code. Each
		// failure returns a plain-text message instead of a token.
		if (StringUtils.isEmpty(client_id) || StringUtils.isEmpty(client_secret) || StringUtils.isEmpty(auth_code))
			return "缺少参数";
		if (!client_id.equals(clientId))
			return "client_id错误";
		if (!client_secret.equals(clientSecret))
			return "client_secret错误";
		String remot = SupDisUtil.getRemot(auth_code);
		if (StringUtils.isEmpty(remot))
			return "auth_code错误";

		// The cached value is the JSON written by getAuthorize, so its ticketTokenid field is the
		// session id captured at authorization.
		String ticketTokenid = (String) JsonUtil.buildNormalBinder().fromJson(remot, Map.class).get("ticketTokenid");
		// Deleting after the read makes the code single-use, so a repeat exchange finds nothing
		// and gets the auth_code error.
		SupDisUtil.del(auth_code);
		return ticketTokenid;
	}

	@Override
	protected String getContext() {
		return "oauthConfigCon";
	}

	// 根据token获取用户信息
	@RequestMapping(value = "userInfo.json", name = "获取用户信息")
	@ResponseBody
	public String getUserInfoByToken(HttpServletRequest request) {
		// 请求参数列表
		Map<String, Object> map = assemMapParam(request);
		logger.info(CODE + ".getUserInfoByToken.map", JsonUtil.buildNormalBinder().toJson(map));
		getProappCode(request);
		String tenantCode = getTenantCode(request);
		String hsToken = String.valueOf(map.get("token"));
		String token = getToken(request);
		// The token parameter must equal the token derived from this same request, so only the
		// session that owns it can read these details.
		if (!StringUtils.isEmpty(hsToken) && hsToken.equals(token)) {
			UserSession userSession = getUserSession(request);
			// The response is rebuilt from the request parameters, so the inputs are echoed back
			// alongside the user fields.
			Map<String, Object> resMap = assemMapParam(request);
			resMap.put("sys.loginName", userSession.getUserName());
			resMap.put("sys.tenant_code", tenantCode);
			resMap.put("qj.tenant_code", tenantCode);
			resMap.put("member_code", BaseInterUtil.getMemberCode(request));
			resMap.put("dis_channel", BaseInterUtil.getChannelCode(request));
			return JsonUtil.buildNormalBinder().toJson(resMap);
		} else {
			logger.error(CODE + ".getUserInfoByToken.token.isnull");
			return "token为空";
		}
	}

	/**
	 * Prints a sample value in the same 32-character form that getAuthorize generates.
	 */
	public static void main(String[] args) {
		String code = UUID.randomUUID().toString();
		System.out.println(code.replace("-", ""));
	}

}
