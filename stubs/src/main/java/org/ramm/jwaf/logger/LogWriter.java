// Stand-in for the pool-manager framework's class of the same name: only what this project calls.
package org.ramm.jwaf.logger;

/**
 * Writes each message as one line to System.err.
 */
public class LogWriter {
	private static final LogWriter LOG = new LogWriter();

	public static LogWriter getLog() {
		return LOG;
	}

	public void log(Object source, int level, String message) {
		System.err.println("[" + level + "] " + source.getClass().getName() + ": " + message);
	}
}
