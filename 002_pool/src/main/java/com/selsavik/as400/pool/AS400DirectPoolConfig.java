package com.selsavik.as400.pool;

import org.ramm.jwaf.patterns.poolmanager.ConnectionConfig;

/**
 * Connection pool configuration handler for a simple configuration..
 */
public class AS400DirectPoolConfig extends ConnectionConfig {
	/** server. */
	private String serverName;

	/** driverName. */
	private String driverName;

	/** library. */
	private String library;

	/** dbName. */
	private String dbName;

	/**
	 * Retrieves the database name.
	 * @return dbName.
	 */
	public String getDbName() {
		return dbName;
	}
	/**
	 * Gets the driverName.
	 * @return Returns a String
	 */
	public String getDriverName() {
		return driverName;
	}
	/**
	 * Gets the library.
	 * @return Returns a String
	 */
	public String getLibrary() {
		return library;
	}
	/**
	 * Gets the server.
	 * @return Returns a String
	 */
	public String getServerName() {
		return serverName;
	}
	/**
	 * Sets the dbName.
	 * @param dbName The dbName to set
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	/**
	 * Sets the driverName.
	 * @param driverName The driverName to set
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	/**
	 * Sets the library.
	 * @param library The library to set
	 */
	public void setLibrary(String library) {
		this.library = library;
	}
	/**
	 * Sets the server.
	 * @param server The server to set
	 */
	public void setServerName(String server) {
		this.serverName = server;
	}

}
