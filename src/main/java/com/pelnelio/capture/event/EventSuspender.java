/*
 * Decides whether events of a given type are held back: nothing is suspended until
 * setSuspend(true), after which an empty type list suspends every type and a non-empty list
 * suspends only the listed ones. Every access to the list is synchronized on the list itself.
 */
package com.pelnelio.capture.event;

import com.pelnelio.pti.debugchannel.EventType;

import java.util.ArrayList;
import java.util.List;

public class EventSuspender implements IEventSuspensionFilter {

	private boolean suspended = false;
	
	private final List<EventType> suspensionList = new ArrayList<EventType>();

	public void setSuspend(boolean suspend) {
		suspended = suspend;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void clearSuspensionList() {
		synchronized( suspensionList ) {
			suspensionList.clear();
		}
	}

	public void addToSuspensionList( final EventType... eventTypes ) {
		if ( eventTypes.length > 0 )
		{
			synchronized( suspensionList ) {
				for ( EventType et : eventTypes ) {
					// Duplicates are skipped, so each type is stored only once.
					if ( !suspensionList.contains( et ) ) {
						suspensionList.add( et );
					}	
				}
			}	
		}
	}

	public boolean isEventTypeSuspended( final EventType eventType ) {
		if ( suspended ) {
			synchronized( suspensionList ) {
				// An empty list suspends all event types.
				if ( suspensionList.isEmpty() ) { 
					return true;
				} else {
					return suspensionList.contains( eventType );
				}	
			}
		}
		return false;
	}
}
