/*
 * Runs the pools of the test db.properties, made through AS400DirectPoolFactory, against an
 * AS400HostStandIn that the class starts once and stops after all tests. Each test builds its pool
 * through the createPool helper, which keeps it in a field so the @After method can close it.
 * JUnit makes a new instance for each test, so that field starts null every time.
 */
package com.selsavik.as400.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.as400.access.AS400JDBCConnectionPool;
import com.ibm.as400.access.AS400JDBCDataSource;
import com.ibm.as400.access.ConnectionPoolException;

import java.sql.Connection;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ramm.jwaf.sql.ConnectionFailedException;

import standin.AS400HostStandIn;

/**
 * The pools of the test db.properties, created through the factory, against the host stand-in.
 */
public class AS400DirectPoolTest {
	private static AS400HostStandIn host;
	private AS400DirectPool pool;

	@BeforeClass
	public static void startHost() throws Exception {
		host = new AS400HostStandIn();
		host.start();
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	private AS400DirectPool createPool(String name) throws ConnectionFailedException {
		pool = (AS400DirectPool) new AS400DirectPoolFactory().createPool(name);
		return pool;
	}

	@After
	public void closePool() throws Exception {
		// pool is null when createPool threw. pool.pool is null when the pool never built its
		// jt400 pool, which is how createPool leaves it. In either case there is nothing to close.
		if (pool != null && pool.pool != null)
			pool.closePool();
	}

	@Test
	public void getConnectionHandsOutALiveConnection() throws Exception {
		Connection conn = createPool("orders").getConnection();
		assertFalse(conn.isClosed());
		assertEquals(1, pool.getActiveConnectionCount());
		assertEquals(0, pool.getAvailableConnectionCount());
	}

	/**
	 * Eight threads block on one latch and then make their first getConnection calls together. The
	 * active count reaching 8 shows that each of their connections was counted in the one pool the
	 * wrapper reports on.
	 */
	@Test
	public void firstRequestsAtOnceShareOnePool() throws Exception {
		createPool("orders");
		final CountDownLatch start = new CountDownLatch(1);
		Thread[] threads = new Thread[8];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread() {
				public void run() {
					try {
						start.await();
						pool.getConnection();
					}
					catch (Exception e) {
						// An exception here ends only this thread, so a failed request shows up as
						// an active count below 8.
						throw new RuntimeException(e);
					}
				}
			};
			threads[i].start();
		}
		start.countDown();
		for (int i = 0; i < threads.length; i++)
			threads[i].join();
		assertEquals(threads.length, pool.getActiveConnectionCount());
	}

	@Test
	public void returnConnectionGivesItBackAndOnlyLogsNull() throws Exception {
		createPool("orders").returnConnection(pool.getConnection());
		assertEquals(0, pool.getActiveConnectionCount());
		assertEquals(1, pool.getAvailableConnectionCount());
		pool.returnConnection(null);
		assertEquals(1, pool.getAvailableConnectionCount());
	}

	@Test
	public void fillAddsIdleConnections() throws Exception {
		createPool("orders").returnConnection(pool.getConnection());
		// One connection came back idle and fill(2) adds two more: 1 + 2 = 3 available, 0 active.
		pool.fill(2);
		assertEquals(0, pool.getActiveConnectionCount());
		assertEquals(3, pool.getAvailableConnectionCount());
	}

	@Test
	public void useLimitsComeFromTheSettingsAndChange() throws Exception {
		createPool("orders");
		assertEquals(100, pool.getMaxUseCount());
		assertEquals(3600000L, pool.getMaxUseTime());
		pool.setMaxUseCount(5);
		pool.setMaxUseTime(60000L);
		assertEquals(5, pool.getMaxUseCount());
		assertEquals(60000L, pool.getMaxUseTime());
	}

	@Test
	public void settingsReachTheDataSource() throws Exception {
		AS400JDBCDataSource dataSource = createPool("orders").getDirectPool().getDataSource();
		assertEquals("ORDERS", dataSource.getUser());
		assertEquals("ORDLIB", dataSource.getLibraries());
		assertEquals("ORDDB", dataSource.getDatabaseName());
		assertEquals("localhost", dataSource.getServerName());
		// The string "false" of the settings becomes a false flag on the data source, and the
		// settings of the "prompted" pool turn it on.
		assertFalse(dataSource.isPrompt());
		assertTrue(createPool("prompted").getDirectPool().getDataSource().isPrompt());
	}

	@Test
	public void restartBuildsANewPool() throws Exception {
		AS400JDBCConnectionPool before = createPool("orders").getDirectPool();
		pool.getConnection();
		// restart drops the connection taken above along with the old pool. The new pool starts
		// with no connections and keeps the use count of the settings.
		pool.restart();
		assertNotSame(before, pool.getDirectPool());
		assertEquals(0, pool.getActiveConnectionCount());
		assertEquals(0, pool.getAvailableConnectionCount());
		assertEquals(100, pool.getMaxUseCount());
	}

	@Test
	public void closePoolClosesEveryConnection() throws Exception {
		createPool("orders").returnConnection(pool.getConnection());
		pool.getConnection();
		pool.closePool();
		assertEquals(0, pool.getActiveConnectionCount());
		assertEquals(0, pool.getAvailableConnectionCount());
	}

	@Test
	public void toStringShowsTheConfig() throws Exception {
		createPool("orders");
		assertEquals("[AS400JDBCConnectionPoolProxy: config: " + pool.getConfig() + "]",
			pool.toString());
	}

	@Test
	public void aHostThatIsNotThereFailsTheConnection() throws Exception {
		try {
			// The failure comes at getConnection as a ConnectionFailedException whose cause is
			// jt400's ConnectionPoolException.
			createPool("nohost").getConnection();
			fail("a connection was handed out");
		}
		catch (ConnectionFailedException e) {
			assertTrue(e.getCause() instanceof ConnectionPoolException);
		}
	}
}
