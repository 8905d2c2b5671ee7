// Stand-in for the pool-manager framework's interface of the same name: only what this project calls.
package org.ramm.jwaf.patterns.poolmanager;

import java.sql.Connection;

import org.ramm.jwaf.sql.ConnectionFailedException;

/**
 * A pool that hands out connections and takes them back.
 */
public interface ConnectionPool {

	Connection getConnection() throws ConnectionFailedException;

	void returnConnection(Connection conn) throws ConnectionFailedException;

	void closePool() throws ConnectionFailedException;
}
