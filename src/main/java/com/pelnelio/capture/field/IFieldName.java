package com.pelnelio.capture.field;

/** The name of a field of a frame type.
 */
public interface IFieldName {
	/** The name of the field. */
	public String name();
	
	/**
	 * Null unless an implementation gives this field a byte order.
	 */
	public default Endianess endianess() { return null; }
}
