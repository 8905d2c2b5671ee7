package com.selsavik.as400.pool;

import com.ibm.as400.access.AS400JDBCConnectionPool;
import com.ibm.as400.access.AS400JDBCConnectionPoolDataSource;
import com.ibm.as400.access.ConnectionPoolException;

import java.sql.Connection;
import java.sql.SQLException;

import org.ramm.jwaf.logger.LogWriter;
import org.ramm.jwaf.patterns.poolmanager.BasicConnectionPool;
import org.ramm.jwaf.sql.ConnectionFailedException;

/**
 * Pool backed by a single AS400JDBCConnectionPool, built on first use from the
 * AS400DirectPoolConfig set on this object.
 */
public class AS400DirectPool extends BasicConnectionPool {

	/** Our connection pool */
	AS400JDBCConnectionPool pool;

	/**
	 * This function returns a connectio from the pool.
	 * @return Connection coming from the pool.
	 * @throws ConnectionFailedException if the pool cannot supply a connection.
	 */
	public Connection getConnection() throws ConnectionFailedException {
		Connection conn = null;
		try {
			// Any failure other than ConnectionFailedException is wrapped, so callers only ever
			// handle that one exception type.
			conn = getDirectPool().getConnection();
		} catch (ConnectionFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new ConnectionFailedException(e);
		}
		return conn;

	}
	/**
	 * Retrieves the current pool config..
	 * @return ConnectionConfig
	 */
	public AS400DirectPoolConfig getConfigExt() {
		// Throws ClassCastException if the config set on this pool is not an
		// AS400DirectPoolConfig.
		return (AS400DirectPoolConfig) getConfig();
	}

	/**
	 * This method returns our connection pool. The first time it's call it
	 * construct it and then return it.
	 * @return Our connection pool.
	 * @throws ConnectionFailedException if the pool cannot be created.
	 */
	public synchronized AS400JDBCConnectionPool getDirectPool() throws ConnectionFailedException {
		//create a connection pool
		if (pool == null) {
			// Built only once, so config changes made after the first call never reach the pool.
			AS400JDBCConnectionPoolDataSource s = new AS400JDBCConnectionPoolDataSource(getConfigExt().getServerName());
			s.setUser(getConfig().getUserName());
			s.setPassword(getConfig().getPassword());
			s.setLibraries(getConfigExt().getLibrary());
			s.setDatabaseName(getConfigExt().getDbName());
			s.setServerName(getConfigExt().getServerName());
			pool = new AS400JDBCConnectionPool(s);
		}
		return pool;
	}

	/**
	 * Closes the given connection, giving it back to the pool.
	 * @param conn
	 * @see org.ramm.jwaf.patterns.poolmanager.ConnectionPool#returnConnection(java.sql.Connection)
	 */
	public void returnConnection(Connection conn) throws ConnectionFailedException {
		if (null != conn) {
			try {
				// For a connection taken from this pool, close hands it back to the pool rather
				// than ending the session.
				conn.close();
			} catch (SQLException e) {
				throw new ConnectionFailedException(e);
			}
		} else {
			// A null connection is only logged, at level 2, not reported to the caller.
			LogWriter.getLog().log(this, 2, "returnConnection: Conn was Null:");
		}
	}


	/**
	 * Closes the underlying connection pool.
	 * @throws org.ramm.jwaf.sql.ConnectionFailedException
	 */
	public void closePool() throws ConnectionFailedException {
		// If the pool was never used, it is created here just to be closed.
		getDirectPool().close();
	}

	/**
	 * Fills the pool with the given number of connections.
	 * @param num
	 * @throws org.ramm.jwaf.sql.ConnectionFailedException
	 */
	public void fill(int num) throws ConnectionFailedException {
		try {
			// Creates the pool first if needed, so a bad config fails here too.
			getDirectPool().fill(num);
		} catch (ConnectionPoolException e) {
			throw new ConnectionFailedException(e);
		}
	}

	/**
	 * Converts to string this connection proxy.
	 * @return A string representation of this object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[AS400JDBCConnectionPoolProxy:");
		buffer.append(" config: ").append(getConfig().toString());
		buffer.append("]");
		return buffer.toString();
	}
}
