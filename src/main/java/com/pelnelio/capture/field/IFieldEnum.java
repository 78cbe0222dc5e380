package com.pelnelio.capture.field;

/**
 * Field to support enums in a per-protocol event.
 */
public interface IFieldEnum {
	/**
	 * 
	 * @return The ordinal value.
	 */
	public int ordinal();

	/**
	 * 
	 * @return The title.
	 */
	public String title();
}
