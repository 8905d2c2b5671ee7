// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.sql;

/**
 * Thrown when a pool can't be created or can't hand out or take back a connection.
 */
public class ConnectionFailedException extends Exception {

	public ConnectionFailedException(Throwable cause) {
		super(cause);
	}
}
