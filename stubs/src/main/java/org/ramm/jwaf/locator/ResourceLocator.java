// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.locator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of one .properties file on the class path.
 */
public class ResourceLocator {
	private final Properties properties = new Properties();

	/**
	 * Reads name + ".properties" from the class path.
	 */
	public static ResourceLocator get(String name) throws FailedLocatingPropertiesFileException {
		String file = name + ".properties";
		InputStream in = ResourceLocator.class.getClassLoader().getResourceAsStream(file);
		if (in == null)
			throw new FailedLocatingPropertiesFileException(file + " is not on the class path");
		ResourceLocator locator = new ResourceLocator();
		try {
			try {
				locator.properties.load(in);
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			throw new FailedLocatingPropertiesFileException(file + ": " + e);
		}
		return locator;
	}

	/**
	 * @return the value of the key, or null when the key is absent.
	 */
	public String getString(String key) {
		return properties.getProperty(key);
	}
}
