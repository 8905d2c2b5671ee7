// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.patterns.poolmanager;

import java.util.MissingResourceException;

import org.ramm.jwaf.locator.FailedLocatingPropertiesFileException;
import org.ramm.jwaf.locator.ResourceLocator;

/**
 * Finds a pool's settings through the loader that the "db" resource names for it.
 */
public class PoolFactory {
	public static final String CONFIG_LOADER = "config_loader";

	/**
	 * @return the pool name and a dot, so pool "orders" reads keys "orders.*"; null for no pool.
	 */
	public static String getPoolPrefix(String pool) {
		return pool == null ? null : pool + ".";
	}

	public static ConnectionConfig getConfig(String pool)
		throws MissingResourceException, FailedLocatingPropertiesFileException {
		String loader = ResourceLocator.get("db").getString(getPoolPrefix(pool) + CONFIG_LOADER);
		if (loader == null)
			return new DefaultConnectionConfigLoader().getConfig(pool);
		try {
			return ((DefaultConnectionConfigLoader) Class.forName(loader).newInstance()).getConfig(pool);
		}
		catch (ReflectiveOperationException e) {
			throw new MissingResourceException(e.toString(), loader, getPoolPrefix(pool) + CONFIG_LOADER);
		}
	}
}
