/*
 * Maps each adapter service to its default TCP port, which defaultPort returns.
 */
package com.pelnelio.pti.adapter;

/**
 * The TCP ports of a capture adapter.
 */
public enum AdapterPort {
	/** Remote monitoring of captured data. */
	CAMP(4920);

	private final int defaultPort;

	AdapterPort(int defaultPort) {
		this.defaultPort = defaultPort;
	}

	public int defaultPort() {
		return defaultPort;
	}
}
