// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.patterns.poolmanager;

/**
 * The settings that every pool has.
 */
public class ConnectionConfig {
	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String value) {
		userName = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		password = value;
	}

	/**
	 * Shows the user name, never the password.
	 */
	public String toString() {
		return getClass().getName() + "[userName: " + userName + "]";
	}
}
