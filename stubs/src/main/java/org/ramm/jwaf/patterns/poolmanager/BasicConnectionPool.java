// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.patterns.poolmanager;

/**
 * A pool that holds its settings.
 */
public abstract class BasicConnectionPool implements ConnectionPool {
	private ConnectionConfig config;

	public ConnectionConfig getConfig() {
		return config;
	}

	public void setConfig(ConnectionConfig pConfig) {
		config = pConfig;
	}
}
