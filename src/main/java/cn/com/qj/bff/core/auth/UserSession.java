/*
 * Read-only holder for the user name and ticket token parsed from cached session JSON.
 */
package cn.com.qj.bff.core.auth;

public class UserSession {
	private String userName;
	private String ticketTokenid;

	public String getUserName() {
		return userName;
	}

	public String getTicketTokenid() {
		return ticketTokenid;
	}
}
