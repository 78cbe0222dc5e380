/*
 * Contract for turning event suspension on or off and for choosing which event types a suspension
 * applies to.
 */
package com.pelnelio.capture.event;

import com.pelnelio.pti.debugchannel.EventType;

public interface IEventSuspensionFilter {

	public void setSuspend( boolean suspend );

	public boolean isSuspended();

	public void clearSuspensionList();

	public void addToSuspensionList( EventType... eventTypes );

	public boolean isEventTypeSuspended( EventType eventType );

}
