package cn.com.qj.bff.core.auth;

public class UserSession {
	private String userName;
	private String ticketTokenid;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTicketTokenid() {
		return ticketTokenid;
	}

	public void setTicketTokenid(String ticketTokenid) {
		this.ticketTokenid = ticketTokenid;
	}
}
