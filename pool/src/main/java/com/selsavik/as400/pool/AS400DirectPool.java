/*
 * Wraps a single lazily built AS400 JDBC connection pool behind the BasicConnectionPool contract.
 * The first synchronized call to getDirectPool builds a data source from the
 * AS400DirectPoolConfig, creates the pool and applies the use limits. Every other method goes
 * through getDirectPool, so any of them can trigger that first build. Failures from the underlying
 * pool are wrapped in ConnectionFailedException.
 */
package com.selsavik.as400.pool;

import com.ibm.as400.access.AS400JDBCConnectionPool;
import com.ibm.as400.access.AS400JDBCConnectionPoolDataSource;
import com.ibm.as400.access.ConnectionPoolException;

import java.sql.Connection;
import java.sql.SQLException;

import org.ramm.jwaf.logger.LogWriter;
import org.ramm.jwaf.patterns.poolmanager.BasicConnectionPool;
import org.ramm.jwaf.patterns.poolmanager.ConnectionConfig;
import org.ramm.jwaf.sql.ConnectionFailedException;

public class AS400DirectPool extends BasicConnectionPool {
	/**
	 * Null until the first getDirectPool call and set back to null only by restart; both run under
	 * the instance lock.
	 */
	AS400JDBCConnectionPool pool;

	public Connection getConnection() throws ConnectionFailedException {
		Connection conn_ = null;
		try {
			// Reuses an existing ConnectionFailedException as is, so only other exceptions get
			// wrapped.
			conn_ = getDirectPool().getConnection();
		}
		catch (ConnectionFailedException e) {
			throw e;
		}
		catch (Exception e) {
			throw new ConnectionFailedException(e);
		}
		return conn_;
	}

	public AS400DirectPoolConfig getConfigExt() {
		// Throws ClassCastException if the stored config is not an AS400DirectPoolConfig.
		return (AS400DirectPoolConfig) getConfig();
	}

	/**
	 * @see org.ramm.jwaf.patterns.poolmanager.BasicConnectionPool#setConfig(ConnectionConfig)
	 */
	public void setConfig(ConnectionConfig pConfig) {
		super.setConfig(pConfig);
	}

	/**
	 * Restarts the connection pool.
	 * 
	 * @throws ConnectionFailedException
	 */
	public synchronized void restart() throws ConnectionFailedException {
		// If no pool exists yet, this first builds one and then closes it, before the line below
		// lets getDirectPool build a fresh pool.
		getDirectPool().close();
		pool = null;
		getDirectPool();
	}

	/**
	 * Return the pool. If the pool hasn't been created yet,create a new pool.
	 * 
	 * @return the pool.
	 */
	public synchronized AS400JDBCConnectionPool getDirectPool() throws ConnectionFailedException {

		// Being synchronized, this check lets only one caller build the pool, even when several
		// threads arrive together.
		if (pool == null) {
			// 1st step create a DataSource
			AS400JDBCConnectionPoolDataSource dataSource =
				new AS400JDBCConnectionPoolDataSource(getConfigExt().getServerName());

			// Set all relevant parameters
			setDataSourceConfig(dataSource, getConfigExt());

			// 2nd step create a pool
			pool = new AS400JDBCConnectionPool(dataSource);

			// Set all relevant parameters
			setPoolConfig(pool, getConfigExt());
		}
		return pool;
	}

	/**
	 * Writes to the pool field, which getDirectPool sets just before calling this. A null limit in
	 * the config would throw NullPointerException; the config defaults both limits to -1.
	 */
	private void setPoolConfig(AS400JDBCConnectionPool pPool,
		AS400DirectPoolConfig pConfig) {
		pool.setMaxUseCount(pConfig.getMaxUseCount().intValue());
		pool.setMaxUseTime(pConfig.getMaxUseTime().longValue());
	}

	private void setDataSourceConfig(AS400JDBCConnectionPoolDataSource dataSource,
		AS400DirectPoolConfig pConfig) {
		dataSource.setUser(pConfig.getUserName());
		dataSource.setPassword(pConfig.getPassword());
		dataSource.setLibraries(pConfig.getLibrary());
		dataSource.setDatabaseName(pConfig.getDbName());
		dataSource.setServerName(pConfig.getServerName());
		// Boolean.valueOf gives true only for "true" in any letter case, so a null or other value
		// turns prompting off.
		dataSource.setPrompt(Boolean.valueOf(pConfig.getPrompt()).booleanValue());
	}

	public void returnConnection(Connection returned)
		throws ConnectionFailedException {
		// A null connection is only logged, not treated as an error.
		if (returned != null) {
			try {
				// Now close the connection.
				returned.close(); // Return connection to Pool
			}
			catch (SQLException e) {
				throw new ConnectionFailedException(e);
			}
		}
		else
			LogWriter.getLog().log(
				this,
				2,
				"returnConnection: Conn was Null:");
	}

	public void closePool() throws ConnectionFailedException {
		// Keeps the closed instance in the field, so later calls still reach it until restart
		// replaces it.
		getDirectPool().close();
	}

	public int getActiveConnectionCount() throws ConnectionFailedException {
		return getDirectPool().getActiveConnectionCount();
	}

	public int getAvailableConnectionCount() throws ConnectionFailedException {
		return getDirectPool().getAvailableConnectionCount();
	}

	public int getMaxUseCount() throws ConnectionFailedException {
		return getDirectPool().getMaxUseCount();
	}

	public long getMaxUseTime() throws ConnectionFailedException {
		return getDirectPool().getMaxUseTime();
	}

	public void setMaxUseCount(int pVal) throws ConnectionFailedException {
		getDirectPool().setMaxUseCount(pVal);
	}

	public void setMaxUseTime(long pVal) throws ConnectionFailedException {
		getDirectPool().setMaxUseTime(pVal);
	}

	/**
	 * Fills the pool with the given number of connections.
	 * 
	 * @param pNumConn number of connections
	 */
	public void fill(int pNumConn) throws ConnectionFailedException {
		try {
			getDirectPool().fill(pNumConn);

		}
		catch (ConnectionPoolException e) {
			throw new ConnectionFailedException(e);
		}
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[AS400JDBCConnectionPoolProxy:");
		buffer.append(" config: ").append(getConfig().toString());
		buffer.append("]");

		return buffer.toString();
	}
}
