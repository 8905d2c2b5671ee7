package com.selsavik.as400.pool;

import java.util.MissingResourceException;

import org.ramm.jwaf.locator.FailedLocatingPropertiesFileException;
import org.ramm.jwaf.locator.ResourceLocator;
import org.ramm.jwaf.patterns.poolmanager.ConnectionConfig;
import org.ramm.jwaf.patterns.poolmanager.DefaultConnectionConfigLoader;
import org.ramm.jwaf.patterns.poolmanager.PoolFactory;

/**
 * Translate pooling parameters from the corresponding .properties file into an
 * instance of AS400DirectPoolConfig.
 */
public class AS400DirectPoolConfigLoader
	extends DefaultConnectionConfigLoader {
	/**
	 * Suffixes appended to the pool prefix to form the keys looked up in the "db" resource.
	 */
	public static final String SERVER_NAME = "as400.server_name"; //$NON-NLS-1$
	public static final String DRIVER = "as400.driver"; //$NON-NLS-1$
	public static final String LIBRARY = "as400.library"; //$NON-NLS-1$
	public static final String DBNAME = "as400.dbname"; //$NON-NLS-1$
	public static final String PROMPT = "as400.prompt"; //$NON-NLS-1$
	public static final String MAX_USE_COUNT = "as400.max_use_count";
	public static final String MAX_USE_TIME = "as400.max_use_time";
	//MAX_USE_COUNT = Maximum number of times that a connection should be 
	//re-used. After the maximum is reached the connection is physically 
	// closed.

	//MAX_USE_TIME = Maximum amount of time that a connection should be 
	//used. After the maximum is reached the connection is physically 
	//closed.

	public ConnectionConfig getConfig(String pPoolName)
		throws MissingResourceException, FailedLocatingPropertiesFileException {
		// The base loader fills the generic settings first, and the AS/400 settings then go into
		// the same object.
		AS400DirectPoolConfig asConfig_ = new AS400DirectPoolConfig();
		super.loadConfig(pPoolName, asConfig_);
		loadAS400Config(pPoolName, asConfig_);
		return asConfig_;
	}

	private void loadAS400Config(String pPoolName,
		AS400DirectPoolConfig asConfig_)
		throws MissingResourceException, FailedLocatingPropertiesFileException {
		// Each key is the pool prefix followed by a constant, so a prefix of "orders." reads
		// "orders.as400.server_name". A null prefix becomes the text "null".
		asConfig_.setServerName(ResourceLocator
			.get("db")
			.getString(PoolFactory.getPoolPrefix(pPoolName) + SERVER_NAME));

		asConfig_.setDriverName(ResourceLocator
			.get("db")
			.getString(PoolFactory.getPoolPrefix(pPoolName) + DRIVER));

		asConfig_.setLibrary(ResourceLocator
			.get("db")
			.getString(PoolFactory.getPoolPrefix(pPoolName) + LIBRARY));

		asConfig_.setDbName(ResourceLocator
			.get("db")
			.getString(PoolFactory.getPoolPrefix(pPoolName) + DBNAME));

		asConfig_.setPrompt(ResourceLocator
			.get("db")
			.getString(PoolFactory.getPoolPrefix(pPoolName) + PROMPT));

		String maxUseCount_ = ResourceLocator
		.get("db")
		.getString(PoolFactory.getPoolPrefix(pPoolName) + MAX_USE_COUNT); 
		// Only a value that is found replaces the -1 default. Text that is not a whole number,
		// such as "10 " with a trailing space, throws NumberFormatException.
		if (maxUseCount_ != null)
			asConfig_.setMaxUseCount(new Integer(maxUseCount_));
		
		String maxUseTime_ = ResourceLocator
		.get("db")
		.getString(PoolFactory.getPoolPrefix(pPoolName) + MAX_USE_TIME); 
		// Same rule for the time, which is parsed as a long.
		if (maxUseTime_ != null)
			asConfig_.setMaxUseTime(new Long(maxUseTime_));
		
	}
}
