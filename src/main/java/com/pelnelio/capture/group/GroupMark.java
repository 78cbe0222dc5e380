package com.pelnelio.capture.group;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.IGroupEvent;

/**
 * Kind of end marker for a group; create wraps the group in a GroupMarkEvent.
 */
public enum GroupMark {

	/**
	 * The completion type reserved for releasing a transaction while leaving
	 * the associated group open.
	 */
	TRANSACTION_RELEASED,
	/**
	 * The <b>default</b> completion type.
	 */
	TRANSACTION_COMPLETED;
	
	public IEvent create(GroupEvent groupEvent) {
		return new GroupMarkEvent(groupEvent, this);
	}
	
	/**
	 * Returns null for any event that is not a mark.
	 */
	public static IGroupEvent group(IEvent e) {
		if ( e instanceof GroupMarkEvent ) {
			return ((GroupMarkEvent) e).group();
		}
		return null;
	}
	
	public static boolean is(IEvent event) {
		return event instanceof GroupMarkEvent;
	}

	/**
	 * Turns a mark into its group so callers can treat both alike; other events pass through
	 * unchanged.
	 */
	public static IEvent groupOrSelf(IEvent event) {
		if ( is(event) ) {
			return ((GroupMarkEvent) event).group();
		}
		
		return event;
	}

}
