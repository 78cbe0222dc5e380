package com.pelnelio.capture.event;

/**
 * An event listener that can also clean itself up when disposed.
 */
public interface IDisposableEventListener extends IEventListener {

	/** Clean up this listener.
	 */
	void dispose();
	
}
