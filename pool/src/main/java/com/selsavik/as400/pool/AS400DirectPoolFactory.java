package com.selsavik.as400.pool;

import org.ramm.jwaf.locator.FailedLocatingPropertiesFileException;
import org.ramm.jwaf.patterns.poolmanager.BasicConnectionPoolFactory;
import org.ramm.jwaf.patterns.poolmanager.ConnectionConfig;
import org.ramm.jwaf.patterns.poolmanager.ConnectionPool;
import org.ramm.jwaf.patterns.poolmanager.PoolFactory;
import org.ramm.jwaf.sql.ConnectionFailedException;

/**
 * This factory create the AS400 pool.
 * 
 */
public class AS400DirectPoolFactory extends BasicConnectionPoolFactory {

	/**
	 * Creates an AS400 pool configured for the given pool name.
	 * @param poolName
	 * @return the configured pool
	 * @throws org.ramm.jwaf.sql.ConnectionFailedException
	 * @see org.ramm.jwaf.patterns.poolmanager.BasicConnectionPoolFactory#createPool(java.lang.String)
	 */
	protected ConnectionPool createPool(String poolName) throws ConnectionFailedException {
		//create a connection pool
		AS400DirectPool pool = new AS400DirectPool();
		try {
			// A missing properties file or a NumberFormatException becomes
			// ConnectionFailedException; MissingResourceException is unchecked and passes through
			// unwrapped.
			ConnectionConfig conf = PoolFactory.getConfig(poolName);
			pool.setConfig(conf);
			// The pool is returned unconnected; the AS400 pool itself is only built on first use.
			return pool;
		} catch (FailedLocatingPropertiesFileException e) {
			throw new ConnectionFailedException(e);
		} catch (NumberFormatException e) {
			throw new ConnectionFailedException(e);
		}
	}

}
