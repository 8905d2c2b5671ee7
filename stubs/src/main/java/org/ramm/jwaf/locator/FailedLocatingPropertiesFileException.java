// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.locator;

/**
 * Thrown when a .properties file isn't on the class path.
 */
public class FailedLocatingPropertiesFileException extends Exception {

	public FailedLocatingPropertiesFileException(String message) {
		super(message);
	}
}
