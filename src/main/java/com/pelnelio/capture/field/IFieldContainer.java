package com.pelnelio.capture.field;

/**
 * This is an interface to be implemented by classes that contain a field.
 */
public interface IFieldContainer {
	
	/**
	 * Returns the contained field; a Field returns itself.
	 */
	public Field field();
	
}
