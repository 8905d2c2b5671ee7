package com.selsavik.as400.pool;

import org.ramm.jwaf.patterns.poolmanager.ConnectionConfig;

/**
 * AS/400 settings added to ConnectionConfig. AS400DirectPoolConfigLoader fills them and
 * AS400DirectPool reads them.
 */
public class AS400DirectPoolConfig extends ConnectionConfig {

	private String serverName;
	private String driverName;
	private String library;
	private String dbName;
	/**
	 * The -1 defaults stay when the properties give no value, and they are passed to the pool as
	 * is.
	 */
	private Integer maxUseCount = new Integer(-1);
	private Long maxUseTime = new Long(-1L);
	/**
	 * Kept as text. AS400DirectPool turns it into a boolean, which is false unless the text is
	 * "true".
	 */
	private String prompt;

	//Setter getters
	public String getDbName() {
		return dbName;
	}

	/**
	 * Returns the driverName.
	 * 
	 * @return String
	 */
	public String getDriverName() {
		return driverName;
	}

	/**
	 * Returns the library.
	 * 
	 * @return String
	 */
	public String getLibrary() {
		return library;
	}

	/**
	 * Returns the serverName.
	 * 
	 * @return String
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Sets the dbName.
	 * 
	 * @param value The dbName to set
	 */
	public void setDbName(String value) {
		dbName = value;
	}

	/**
	 * Sets the driverName.
	 * 
	 * @param value The driverName to set
	 */
	public void setDriverName(String value) {
		driverName = value;
	}

	/**
	 * Sets the library.
	 * 
	 * @param value The library to set
	 */
	public void setLibrary(String value) {
		library = value;
	}

	/**
	 * Sets the serverName.
	 * 
	 * @param value The serverName to set
	 */
	public void setServerName(String value) {
		serverName = value;
	}

	/**
	 * Returns the prompt.
	 * 
	 * @return String
	 */
	public String getPrompt() {
		return prompt;
	}

	/**
	 * Sets the prompt.
	 * 
	 * @param value The prompt to set
	 */
	public void setPrompt(String value) {
		prompt = value;
	}

	/**
	 * Returns the maxUseCount.
	 * 
	 * @return Integer
	 */
	public Integer getMaxUseCount() {
		return maxUseCount;
	}

	/**
	 * Returns the maxUseTime.
	 * 
	 * @return Long
	 */
	public Long getMaxUseTime() {
		return maxUseTime;
	}

	/**
	 * Sets the maxUseCount.
	 * 
	 * @param value The maxUseCount to set
	 */
	public void setMaxUseCount(Integer value) {
		// Must not be null, because AS400DirectPool unboxes this value when it builds the pool.
		maxUseCount = value;
	}

	/**
	 * Sets the maxUseTime.
	 * 
	 * @param value The maxUseTime to set
	 */
	public void setMaxUseTime(Long value) {
		// Must not be null, for the same reason as maxUseCount.
		maxUseTime = value;
	}
}
