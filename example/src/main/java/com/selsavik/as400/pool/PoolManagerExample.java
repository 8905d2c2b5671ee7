package com.selsavik.as400.pool;

import java.sql.Connection;

import org.ramm.jwaf.sql.ConnectionFailedException;

/**
 * Does the pool manager's part: asks AS400DirectPoolFactory for a pool by name and uses its
 * connections. The pool "orders" of the shipped db.properties needs the host stand-in of stubs/.
 */
public class PoolManagerExample {

	public static void main(String[] args) throws ConnectionFailedException {
		String poolName = args.length > 0 ? args[0] : "orders";
		AS400DirectPool pool = (AS400DirectPool) new AS400DirectPoolFactory().createPool(poolName);
		System.out.println(pool);

		Connection first = pool.getConnection();
		Connection second = pool.getConnection();
		printCounts("two connections taken", pool);
		pool.returnConnection(first);
		pool.returnConnection(second);
		printCounts("both returned", pool);
		pool.fill(2);
		printCounts("filled with 2", pool);
		pool.restart();
		printCounts("restarted", pool);
		pool.closePool();
	}

	private static void printCounts(String step, AS400DirectPool pool)
		throws ConnectionFailedException {
		System.out.println(step + ": active " + pool.getActiveConnectionCount() + ", available "
			+ pool.getAvailableConnectionCount());
	}
}
