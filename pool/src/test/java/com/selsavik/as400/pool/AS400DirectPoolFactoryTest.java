/*
 * Checks AS400DirectPoolFactory.createPool as the pool manager calls it: the pool it returns holds
 * the config read for its name but no jt400 pool yet, its pool field still null, and a setting
 * that fails to parse comes out as a ConnectionFailedException.
 */
package com.selsavik.as400.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.ramm.jwaf.sql.ConnectionFailedException;

/**
 * Creates pools as the pool manager does, through the loader that db.properties names.
 */
public class AS400DirectPoolFactoryTest {

	@Test
	public void createPoolReturnsAnUnconnectedPoolHoldingItsConfig() throws Exception {
		AS400DirectPool pool = (AS400DirectPool) new AS400DirectPoolFactory().createPool("orders");
		assertEquals("localhost", pool.getConfigExt().getServerName());
		assertEquals("ORDERS", pool.getConfigExt().getUserName());
		assertNull(pool.pool);
	}

	@Test
	public void createPoolTurnsABadNumberIntoConnectionFailedException() {
		try {
			new AS400DirectPoolFactory().createPool("badcount");
			fail("a bad number was taken");
		}
		catch (ConnectionFailedException e) {
			// The loader's NumberFormatException stays reachable as the cause.
			assertTrue(e.getCause() instanceof NumberFormatException);
		}
	}
}
