/*
 * Checks what AS400DirectPoolConfigLoader reads for a pool name from the test db.properties: each
 * setting of "orders" with its type, the values that absent keys leave for "plain", and the
 * NumberFormatException that a malformed count in "badcount" raises.
 */
package com.selsavik.as400.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Reads the pools of the test db.properties.
 */
public class AS400DirectPoolConfigLoaderTest {

	@Test
	public void getConfigReadsEverySettingOfAPool() throws Exception {
		AS400DirectPoolConfig config =
			(AS400DirectPoolConfig) new AS400DirectPoolConfigLoader().getConfig("orders");
		assertEquals("ORDERS", config.getUserName());
		assertEquals("ORDERS", config.getPassword());
		assertEquals("localhost", config.getServerName());
		assertEquals("com.ibm.as400.access.AS400JDBCDriver", config.getDriverName());
		assertEquals("ORDLIB", config.getLibrary());
		assertEquals("ORDDB", config.getDbName());
		assertEquals("false", config.getPrompt());
		// The use limits are read as numbers, an Integer count and a Long time, while prompt is
		// kept as the string of the settings.
		assertEquals(Integer.valueOf(100), config.getMaxUseCount());
		assertEquals(Long.valueOf(3600000L), config.getMaxUseTime());
	}

	@Test
	public void absentPromptAndMaxUseKeysKeepNullAndMinusOne() throws Exception {
		AS400DirectPoolConfig config =
			(AS400DirectPoolConfig) new AS400DirectPoolConfigLoader().getConfig("plain");
		assertNull(config.getPrompt());
		assertEquals(Integer.valueOf(-1), config.getMaxUseCount());
		assertEquals(Long.valueOf(-1L), config.getMaxUseTime());
	}

	@Test(expected = NumberFormatException.class)
	public void maxUseCountWithTrailingBlankIsRefused() throws Exception {
		// getConfig lets the parse failure out as it is, without wrapping it in another exception.
		new AS400DirectPoolConfigLoader().getConfig("badcount");
	}
}
