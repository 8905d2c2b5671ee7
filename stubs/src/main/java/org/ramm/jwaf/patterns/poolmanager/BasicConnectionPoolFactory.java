// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.patterns.poolmanager;

import org.ramm.jwaf.sql.ConnectionFailedException;

/**
 * The pool manager asks a factory of this kind for a pool by name.
 */
public abstract class BasicConnectionPoolFactory {

	protected abstract ConnectionPool createPool(String pool) throws ConnectionFailedException;
}
