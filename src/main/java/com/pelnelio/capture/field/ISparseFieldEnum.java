package com.pelnelio.capture.field;

/**
 * Field enum for a non-contiguous id.
 */
public interface ISparseFieldEnum {

	/**
	 * @return the title.
	 */
	public String title();

	/**
	 * @return the id of the value
	 */
	public int id();

}
