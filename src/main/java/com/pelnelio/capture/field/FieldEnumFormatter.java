package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

/** IFieldFormatter implemented using an IFieldEnum. */
public class FieldEnumFormatter implements IFieldFormatter {
	private final String names[];
	private String defaultValue = null; 
	
	/**
	 * Construct the enum.
	 * @param values All the values, in ordinal order.
	 */
	public FieldEnumFormatter(IFieldEnum[] values) {
		this(values, null);
	}

	/**
	 * Construct the enum.
	 * @param values All the values, in ordinal order.
	 * @param defaultValue The default name string to use if the id does not match one of
	 * the values in fields. 
	 */
	public FieldEnumFormatter(IFieldEnum[] values, String defaultValue) {
		this.defaultValue = defaultValue;
		names = new String[values.length];
		// Names are stored by array position, not by ordinal(), so the array must be in ordinal
		// order.
		for (int i = 0; i < names.length; i++) {
			names[i] = values[i].title();
		}
	}
	
	
	@Override
	public String format(IEvent e, int value) {
		// Values outside the array give defaultValue, which may be null.
		if (value < 0 || value >= names.length) 
			return defaultValue;
		return names[value];
	}

}
