package com.pelnelio.capture.event;

/** Callback interface to modify an event. */
public interface IEventModifier {
	/** Modify the given event.
	 * @param event The event to modify.
	 */
	void modify( IEvent event );
}
