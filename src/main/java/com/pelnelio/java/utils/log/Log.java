/*
 * Static loggers that write a level prefix and the message to standard error.
 */
package com.pelnelio.java.utils.log;

/**
 * Prints messages with their level to standard error.
 */
public class Log {

	private Log() {
	}

	public static void error(String msg) {
		System.err.println("ERROR: " + msg);
	}

	public static void warning(String msg) {
		System.err.println("WARNING: " + msg);
	}

	public static void info(String msg, Throwable t) {
		System.err.println("INFO: " + msg);
		// printStackTrace also writes to standard error; t must be non-null.
		t.printStackTrace();
	}
}
