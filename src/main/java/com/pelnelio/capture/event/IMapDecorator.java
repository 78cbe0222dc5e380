package com.pelnelio.capture.event;

/**
 * Interface to expose additional values stored within a DecoratedMap.
 */
public interface IMapDecorator {
	/**
	 * Get the names of the keys inside the DecoratedMap.
	 * 
	 * @return the keys
	 */
	public String[] keys(DecoratedMap map);

	/* Flag if this is a key stored in the map */
	public boolean containsKey(String key, DecoratedMap map);

	/** * return the raw value without decoration. */
	public Object get(String key, DecoratedMap map);

	/**
	 * Return the numeric value associated with the given key in the map.
	 */
	public int getInt(String key, DecoratedMap map);

	/** Return the boolean value for 'key' in 'map'. */
	public boolean getBoolean(String key, DecoratedMap map);
}
