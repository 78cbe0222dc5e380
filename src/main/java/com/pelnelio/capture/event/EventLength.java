package com.pelnelio.capture.event;

import com.pelnelio.capture.type.EventKey;

/**
 * Adds functionality to the IEvent class.
 */
public class EventLength {

	/**
	 * Lengths live in one int array in the event data under LENGTHS, indexed by each type's
	 * ordinal, so reordering the constants remaps stored values.
	 */
	public enum Type
	{
		OTA,
		PHYHEADER;
		
		/**
		 * @param e The event.
		 * @return the length, or -1 if no lengths are stored.
		 */
		public int value(IEvent e) { return length(e, this); }
		/**
		 * Set the length.
		 * @param e the event.
		 * @param value the length.
		 */
		public void set(IEvent e, int value) { setLength(e, this, value); }
	}
	
	
	private EventLength() {
	}

	private static final EventKey KEY = EventKey.LENGTHS;

	private static int length(IEvent event, Type type) {
		int[] a = lengthArray(event, false);
		// No array yet means no length was ever set.
		if (a == null) return -1;
		return a[type.ordinal()];
	}
	
	private static void setLength(IEvent event, Type type, int value) {
		int[] a = lengthArray(event, true);
		a[type.ordinal()] = value;
	}
	
	private static int[] lengthArray(IEvent event, boolean createIfMissing) {
		int[] l = (int[]) event.data().get(KEY);
		if (l == null && createIfMissing) {
			// Once any length is set, the others read 0, not -1.
			l = new int[Type.values().length];
			event.data().put(KEY, l);
		}
		return l;
		
	}
}
