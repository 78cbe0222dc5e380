package com.pelnelio.capture.filter;

import com.pelnelio.capture.field.FieldType;

/**
 * Sub-key interface for a key based on a sub-extractor.
 */
public interface IExtensionSubKey {

	/**
	 * The (parent) key of the sub-extractor.
	 * 
	 * @return the main key
	 */
	public String keyName();
	
	/**
	 * The sub-key unique name. This string is used by a filter expression.
	 * 
	 * @return the sub-key unique name
	 */
	public String subKeyName();

	/**
	 * A short description for this sub-extractor.
	 * 
	 * @return a brief description of this sub-extractor
	 */
	public String shortDescription();
	
	/**
	 * A long description for this sub-extractor.
	 * 
	 * @return a detailed description of this sub-extractor
	 */
	public String longDescription();

	/**
	 * The field type of the content of this extractor.
	 * 
	 * @return the translated data type
	 */
	public FieldType fieldType();
}
