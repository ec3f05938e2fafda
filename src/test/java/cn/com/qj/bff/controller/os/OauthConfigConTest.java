/*
 * Drives the OAuth endpoints under /web/os/oauth through MockMvc against the full Spring context.
 * authorize.json should redirect to the registered callback with a 32-hex auth_code. token.json
 * then swaps that code and the client credentials for a ticket, and userInfo.json turns a ticket
 * into user and tenant fields. Requests built by call carry fixed ticket, tenant, member and
 * channel headers.
 */
package cn.com.qj.bff.controller.os;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class OauthConfigConTest {
	@Autowired
	private MockMvc mockMvc;

	private ResultActions call(String path, String... params) throws Exception {
		return mockMvc.perform(get("/web/os/oauth/" + path + "?" + String.join("&", params)).header("ticketTokenid", "demo-ticket")
				.header("tenantCode", "t").header("memberCode", "m").header("channelCode", "c"));
	}

	@Test
	void codeIsSwappedOnceForTicket() throws Exception {
		String location = call("authorize.json", "client_id=report-client", "redirect=http://cb")
				.andReturn().getResponse().getRedirectedUrl();
		assertTrue(location.matches("http://cb\\?auth_code=[0-9a-f]{32}"));
		String token = "/web/os/oauth/token.json?client_id=report-client&client_secret=report-secret&" + location.substring(10);
		// This exchange is sent without call's headers, so the demo-ticket it expects is not read
		// from this request.
		mockMvc.perform(get(token)).andExpect(content().string("demo-ticket"));
		// Repeating the same exchange must fail with the auth_code error text, so a code works
		// only once.
		mockMvc.perform(get(token)).andExpect(content().string("auth_code错误"));
	}

	@Test
	void userInfoOfTicket() throws Exception {
		// content().json compares leniently, so the response may hold extra fields; the tenant,
		// member and channel values echo the t, m and c headers.
		call("userInfo.json", "token=demo-ticket").andExpect(content().json("{'token':'demo-ticket','sys.loginName':'demo',"
				+ "'sys.tenant_code':'t','qj.tenant_code':'t','member_code':'m','dis_channel':'c'}"));
		// An unknown token must be answered with the token-empty text.
		call("userInfo.json", "token=x").andExpect(content().string("token为空"));
	}

	@Test
	void mainPrintsCode() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output while main runs and restores it before the assertion.
		System.setOut(new PrintStream(printed));
		OauthConfigCon.main(null);
		System.setOut(out);
		assertTrue(printed.toString().trim().matches("[0-9a-f]{32}"));
	}

	@Test
	void errorPaths() throws Exception {
		call("authorize.json", "client_id=x", "redirect=http://cb").andExpect(redirectedUrl("http://cb"));
		call("authorize.json", "client_id=report-client", "redirect=http://x").andExpect(redirectedUrl("http://cb"));
		// Every case here uses the bad auth_code x, so the expected texts show that the parameter
		// and credential checks come before the code check.
		call("token.json", "client_id=report-client", "auth_code=x").andExpect(content().string("缺少参数"));
		call("token.json", "client_id=x", "client_secret=report-secret", "auth_code=x").andExpect(content().string("client_id错误"));
		call("token.json", "client_id=report-client", "client_secret=x", "auth_code=x").andExpect(content().string("client_secret错误"));
	}
}
