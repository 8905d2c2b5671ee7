package com.selsavik.as400.pool;

import java.util.MissingResourceException;

import org.ramm.jwaf.locator.FailedLocatingPropertiesFileException;
import org.ramm.jwaf.locator.ResourceLocator;
import org.ramm.jwaf.patterns.poolmanager.ConnectionConfig;
import org.ramm.jwaf.patterns.poolmanager.DefaultConnectionConfigLoader;
import org.ramm.jwaf.patterns.poolmanager.PoolFactory;

/**
 * Default connection pool configuration. This classs load the general informatio for a pool
 * and then complete the config with specific information.
 */
public class AS400DirectPoolConfigLoader extends DefaultConnectionConfigLoader {

	/** Server name. */
	public static final String SERVER_NAME = "as400.server_name";

	/** Driver. */
	public static final String DRIVER = "as400.driver";

	/** Library. */
	public static final String LIBRARY = "as400.library";

	/** DBName. */
	public static final String DBNAME = "as400.dbname";

	/**
	 * @param poolName Name of the pool.
	 * @return ConnectionConfig
	 * @throws MissingResourceException if a configuration key is missing.
	 * @throws FailedLocatingPropertiesFileException if the properties file cannot be found.
	 */
	public ConnectionConfig getConfig(String poolName) throws MissingResourceException, FailedLocatingPropertiesFileException {
		// Defaults load first and AS400 keys second, both into the same object, so the AS400
		// values are set last.
		AS400DirectPoolConfig as = new AS400DirectPoolConfig();
		//load the defaults
		super.loadConfig(poolName, as);
		//load the as400 specific information
		loadAS400Config(poolName, as);
		return as;
	}
	/**
	 * This method load the as400 specific confgiration.
	 * @param as
	 * @throws MissingResourceException if a configuration key is missing.
	 * @throws FailedLocatingPropertiesFileException if the properties file cannot be found.
	 */
	private void loadAS400Config(String poolName, AS400DirectPoolConfig as) throws MissingResourceException, FailedLocatingPropertiesFileException {
		// Each key is the pool prefix followed by the constant, read from the "db" resource;
		// prefix "main." gives "main.as400.server_name". A null prefix becomes the text "null". A
		// missing key aborts the load with no partial fallback.
		as.setServerName(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(poolName) + SERVER_NAME));
		as.setDriverName(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(poolName) + DRIVER));
		as.setLibrary(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(poolName) + LIBRARY));
		as.setDbName(ResourceLocator.get("db").getString(PoolFactory.getPoolPrefix(poolName) + DBNAME));
	}
}
