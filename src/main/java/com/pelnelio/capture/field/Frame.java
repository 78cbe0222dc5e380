/*
 * Immutable record for a compound field: a display name, a short name, the EventKey that
 * identifies it, and a description. codeName() returns that EventKey rather than a string name.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.type.EventKey;

/**
 * Info for a compound field in an IEvent.
 *
 */
	public class Frame {
		private final String name;
		private final String shortName;
		private final EventKey key;
		private final String description;
		
		public Frame( final String name, final String shortName, final EventKey key, final String description ) {
			super();
			this.name = name;
			this.shortName = shortName;
			this.key = key;
			this.description = description;
		}

		public String name() { return name; }

        public String shortName() { return shortName; }
		
		public EventKey codeName() { return key; }
		
		public String description() {return description; }
	}
