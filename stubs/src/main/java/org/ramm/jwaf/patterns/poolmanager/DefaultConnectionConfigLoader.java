// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.patterns.poolmanager;

import java.util.MissingResourceException;

import org.ramm.jwaf.locator.FailedLocatingPropertiesFileException;
import org.ramm.jwaf.locator.ResourceLocator;

/**
 * Reads the settings that every pool has from the "db" resource.
 */
public class DefaultConnectionConfigLoader {
	public static final String USER_NAME = "user_name";
	public static final String PASSWORD = "password";

	public ConnectionConfig getConfig(String pool)
		throws MissingResourceException, FailedLocatingPropertiesFileException {
		ConnectionConfig config = new ConnectionConfig();
		loadConfig(pool, config);
		return config;
	}

	protected void loadConfig(String pool, ConnectionConfig config)
		throws MissingResourceException, FailedLocatingPropertiesFileException {
		ResourceLocator db = ResourceLocator.get("db");
		String prefix = String.valueOf(PoolFactory.getPoolPrefix(pool));
		config.setUserName(db.getString(prefix + USER_NAME));
		config.setPassword(db.getString(prefix + PASSWORD));
	}
}
