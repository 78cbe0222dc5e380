package com.pelnelio.capture.event;

import com.pelnelio.capture.field.IFieldName;
import com.pelnelio.capture.payload.Payload;
import com.pelnelio.capture.type.EventKey;
import com.pelnelio.capture.type.IEventKey;
import com.pelnelio.java.utils.FrameUtil;

/**
 * A map used by events to store their associated data.
 * <p>
 * Frame keys are stored as map decorators, int keys as primitive ints and
 * all other keys as objects.
 * <p>
 * The raw bytes of an event can be stored under the PAYLOAD key.
 */
public class DecoratedMap {
	/**
	 * A two-dimensional array of map decorators used for storage, indexed by
	 * frame group and index within the group.
	 */
	private IMapDecorator[][] frameDecorators = null;
	
	/**
	 * An array of integers used to store integer keys of the map in
	 */
	private int[] integers = null;
	
	/**
	 * An array of objects used to store all other map contents in
	 */
	private Object[] objects = null;
	
	/**
	 * The cached array of keys used to speed up the return of the keys() method. Needs to be invalidated and recalculated if the
	 * map contents change
	 */
	private EventKey[] cachedKeys = null;
	
	/**
	 * Create a new DecoratedMap whose payload contains the provided bytes
	 * 
	 * @param rawPayload the bytes used to initialize the payload storage space
	 */
	public DecoratedMap(byte[] rawPayload) {
		// The payload is stored under the PAYLOAD key like any other entry, so it shows up in
		// keys() and can be removed.
		put(EventKey.PAYLOAD, new Payload(rawPayload));
	}
	
	/**
	 * Create an empty DecoratedMap
	 */
	public DecoratedMap() {		
	}
	
	/**
	 * @return an array of keys for the items currently stored in this map
	 */
	public EventKey[] keys() {
		// The same array is returned on every call until a put or remove clears the cache. Callers
		// share it, so changing its elements changes what later callers see.
		if (cachedKeys == null)
			cachedKeys = recalculateKeys();
		
		return cachedKeys;
	}

	/**
	 * Constructs the key array cached by keys().
	 *   
	 * Iterates twice: the first time through we count up how many keys
	 * we need to create, the second time through
	 * we add them to the keys array.
	 * 
	 * @return the keys of all stored items
	 */
	private EventKey[] recalculateKeys() {
		// A null keys array marks the counting pass. It is allocated at the end of the first pass,
		// so the second pass fills it in the same order the first pass counted.
		EventKey[] keys = null;
		int keysCt = 0;
		int index = 0;
		// Both passes must visit exactly the same slots in the same order, or index will not match
		// keysCt. The order is frames by group and index, then objects, then ints.
		for (int c = 0; c < 2; c++) {
			// the first stage counts up what size the keys array
			// will need to be, the second stage puts the keys in
			if (frameDecorators != null) {
				for (int i = 0; i < frameDecorators.length; i++) {
					if (frameDecorators[i] != null) {
						for (int j = 0; j < frameDecorators[i].length; j++) {
							if (frameDecorators[i][j] != null) {
								if (keys == null)
									keysCt++;
								else
									keys[index++] = EventKey.findFrame(i, j);
							}
						}
					}
				}
			}
			if (objects != null) {
				for (int i = 0; i < objects.length; i++) {
					if (objects[i] != null) {
						if (keys == null)
							keysCt++;
						else
							keys[index++] = EventKey.findObject(i);
					}
				}
			}
			if (integers != null) {
				for (int i = 0; i < integers.length; i++) {
					// Integer.MIN_VALUE is the "absent" marker for int slots. An int key
					// explicitly set to that value is therefore not listed.
					if (integers[i] != Integer.MIN_VALUE) {
						if (keys == null)
							keysCt++;
						else
							keys[index++] = EventKey.findInt(i);
					}
				}
			}
			
			if (keys == null)
				keys = new EventKey[keysCt];
		}
		
		return keys;
	}

	/**
	 * @return true if there is a field identified by <code>key</code> in this map.
	 * 
	 * @param key the key to check for
	 */
	public boolean containsKey(IEventKey key) {
		// The group and index come from the key and are used without bounds checks. They must lie
		// within the sizes EventKey reports for that storage kind.
		if (key.isFrame()) {
			if (frameDecorators == null || frameDecorators[key.groupIndex()] == null || frameDecorators[key.groupIndex()][key.index()] == null)
				return false;
			else
				return true;
		} else if (key.isInt()) {
			// An int slot holding Integer.MIN_VALUE counts as missing, even if it was stored on
			// purpose through putInt.
			if (integers == null || integers[key.index()] == Integer.MIN_VALUE)
				return false;
			else
				return true;
		} else if (key.isObject()) {
			if (objects == null || objects[key.index()] == null)
				return false;
			else
				return true;
		} else
			return false;
	}

	/**
	 * @return the value stored in <code>key</code>
	 * 
	 * @param key the key whose associated value is to be returned
	 */
	public Object get(IEventKey key) {
		// For an int key this returns a boxed int, never null, once int storage exists. An unset
		// int slot yields Integer.MIN_VALUE, not null.
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null)
			return frameDecorators[key.groupIndex()][key.index()];
		else if (key.isObject() && objects != null)
			return objects[key.index()];
		else if (key.isInt() && integers != null)
			return integers[key.index()];
		else
			return null;
	}

	/**
	 * Create a new item
	 * 
	 * @param key
	 * @param value
	 */
	public void put(IEventKey key, Object value) {
		// The value must match the key kind. Frame keys need an IMapDecorator, and int keys need a
		// non-null Integer, because it is unboxed into the int array. A wrong type throws
		// ClassCastException.
		if (key.isFrame()) {
			ensureFrameDecoratorStorage(key.groupIndex());
			frameDecorators[key.groupIndex()][key.index()] = (IMapDecorator) value;
		} else if (key.isObject()) {
			ensureObjectStorage();
			objects[key.index()] = value;
		} else if (key.isInt()) {
			ensureIntegerStorage();
			integers[key.index()] = (Integer)value;
		}
		
		// Any write can add or replace a key, so the cached key list is dropped unconditionally.
		cachedKeys = null;
	}

	/**
	 * Removes the value stored under <code>key</code> from the map.
	 * 
	 * @param key the key to be removed
	 */
	public void remove(IEventKey key) {
		// Removing a key whose storage was never allocated does nothing, but the key cache is
		// still cleared.
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null)
			frameDecorators[key.groupIndex()][key.index()] = null;
		else if (key.isObject() && objects != null)
			objects[key.index()] = null;
		else if (key.isInt() && integers != null)
			integers[key.index()] = Integer.MIN_VALUE;
		
		// Clearing the cache here covers every removal path, including the no-op path.
		cachedKeys = null;
	}

	/** 
	 * Sets the value for the int key <code>key</code> to value.
	 * 
	 * @param key
	 * @param value
	 * 
	 * @throws IllegalStateException if the key is not an int key
	 */
	public void putInt(IEventKey key, int value) {
		if (key.isInt()) {
			ensureIntegerStorage();
			integers[key.index()] = value;
			cachedKeys = null;
		} else
			throw new IllegalStateException("Key " + key.name() + " is not an int");
	}

	/**
	 * Get the int stored in <code>key</code>. Integer.MIN_VALUE is returned if
	 * no value is stored.
	 * 
	 * @return the int stored in the key.
	 * 
	 * @param key the key used to access the int value
	 */
	public int getInt(IEventKey key) {
		if (key.isInt()) {
			// Reading allocates int storage, so an unset key returns Integer.MIN_VALUE instead of
			// failing on a null array.
			ensureIntegerStorage();
			return integers[key.index()];
		} else
			throw new IllegalStateException("Key " + key.name() + " is not an int");
	}

	/**
	 * @return the implicit keys of the FrameKey <code>in</code>
	 * @param in the FrameKey whose subkeys are to be retrieved
	 */
	public String[] subkeys(IEventKey in) {
		// Returns null both for a non-frame key and for a frame key with no decorator. Callers
		// cannot tell these cases apart.
		if (in.isFrame() && frameDecorators != null && frameDecorators[in.groupIndex()] != null && frameDecorators[in.groupIndex()][in.index()] != null)
			return frameDecorators[in.groupIndex()][in.index()].keys(this);
		else
			return null;
	}

	/**
	 * @return true if <code>key</code> contains an item identified by fieldkey <code>subkey</code>.
	 *  
	 * @param key the parent level key we wish to check a subkey of
	 * @param subkey the sub key to check for
	 */
	public boolean containsSubkey(IEventKey key, IFieldName subkey) {
		return containsSubkey(key, subkey.name());
	}

	/**
	 * @return true if <code>key</code> contains an item identified by fieldkey <code>subkey</code>.
	 *  
	 * @param key the parent level key we wish to check a subkey of
	 * @param subkey the sub key to check for
	 */
	public boolean containsSubkey(IEventKey key, String subkey) {
		
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null && frameDecorators[key.groupIndex()][key.index()] != null)
			return frameDecorators[key.groupIndex()][key.index()].containsKey(subkey, this);
		else return false;
	}

	/**
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the object stored in the subkey specified by 'subkey', for <code>key</code> if the parent key exists and the subkey exists
	 */
	public Object get(IEventKey key, IFieldName subkey) {
		return get(key, subkey.name());
	}

	/**
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the object stored in the subkey specified by 'subkey', for <code>key</code> if the parent key exists and the subkey exists
	 */
	public Object get(IEventKey key, String subkey) {
		// containsKey is checked first, so a missing subkey gives null rather than whatever the
		// decorator's get would do with an unknown name.
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null && frameDecorators[key.groupIndex()][key.index()] != null
				&& frameDecorators[key.groupIndex()][key.index()].containsKey(subkey, this))
			return frameDecorators[key.groupIndex()][key.index()].get(subkey, this);
		else
			return null;
	}
	
	/**
	 * Get an integer subkey from a map. The subkey must exist as an int
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the integer value stored in the subkey specified by 'subkey', for <code>key</code>
	 */
	public int getInt(IEventKey key, IFieldName subkey) {
		return getInt(key, subkey.name());
	}
	
	/**
	 * Get an integer subkey from a map, may return null if the subkey isn't there
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the integer value stored in the subkey specified by 'subkey', for <code>key</code>, null if it is missing
	 */
	public Integer getInteger(IEventKey key, IFieldName subkey) {
		return getInteger(key, subkey.name());
	}
	
	/**
	 * Get an integer subkey from a map. The subkey must exist as an int
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the integer value stored in the subkey specified by 'subkey', for <code>key</code>
	 */
	public int getInt(IEventKey key, String subkey) {
		// Unlike getInteger, this does not check containsKey. A missing subkey is left to the
		// decorator's getInt. A missing decorator always throws.
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null && frameDecorators[key.groupIndex()][key.index()] != null)
			return frameDecorators[key.groupIndex()][key.index()].getInt(subkey, this);
		else
			throw new IllegalStateException(subkey + " is not an int");
	}

	/**
	 * Get an integer subkey from a map, may return null if the subkey isn't there
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the integer value stored in the subkey specified by 'subkey', for <code>key</code>, null if it is missing
	 */
	public Integer getInteger(IEventKey key, String subkey) {
		// The decorator's int result is boxed, so null here means the subkey is missing, not a
		// particular int value.
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null && frameDecorators[key.groupIndex()][key.index()] != null
				&& frameDecorators[key.groupIndex()][key.index()].containsKey(subkey, this))
			return frameDecorators[key.groupIndex()][key.index()].getInt(subkey, this);
		else
			return null;
	}

	/**
	 * Get a boolean subkey from a map.
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the boolean value stored in the subkey specified by 'subkey', for <code>key</code>
	 */
	public boolean getBoolean(IEventKey key, IFieldName subkey) {
		return getBoolean(key, subkey.name());
	}
	
	/**
	 * Get a boolean subkey from a map.
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the boolean value stored in the subkey specified by 'subkey', for <code>key</code>
	 */
	public boolean getBoolean(IEventKey key, String subkey) {
		// A missing decorator throws. A missing subkey is handled entirely by the decorator.
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null && frameDecorators[key.groupIndex()][key.index()] != null)
			return frameDecorators[key.groupIndex()][key.index()].getBoolean(subkey, this);
		else
			throw new IllegalStateException(subkey + " is not a boolean");
	}
	
	/**
	 * Get a boolean subkey from a map. May return null if it doesn't exist
	 * 
	 * @param key the key to act on
	 * @param subkey the sub key to be retrieved
	 * @return the boolean value stored in the subkey specified by 'subkey', for <code>key</code>, null if it doesn't exist
	 */
	public Boolean getBooleanObject(IEventKey key, String subkey) {
		if (key.isFrame() && frameDecorators != null && frameDecorators[key.groupIndex()] != null && frameDecorators[key.groupIndex()][key.index()] != null
				&& frameDecorators[key.groupIndex()][key.index()].containsKey(subkey, this))
			return frameDecorators[key.groupIndex()][key.index()].getBoolean(subkey, this);
		else
			return null;
	}
	
	/**
	 * Ensures that the <code>integers</code> array is created, if it isn't
	 * already
	 * 
	 * Also, makes sure to clear the cache if it needs to be initialized
	 */
	private void ensureIntegerStorage() {
		if (integers != null)
			return;
		
		// Every slot starts at the absent marker Integer.MIN_VALUE. Java's default of 0 would make
		// every int key appear present.
		integers = new int[EventKey.intCount()];
		for (int i = 0; i < integers.length; i++)
			integers[i] = Integer.MIN_VALUE;
		
		// since the array was initialized, we need to clear the cache
		cachedKeys = null;
	}
	
	/**
	 * Ensures that the <code>frameDecorators</code> array is created, if it
	 * isn't already, in the specific groupIndex coordinate given.
	 * 
	 * Also, clears the key cache.
	 * 
	 * @param groupIndex the coordinate of the frameDecorators array to make sure is initialized
	 */
	private void ensureFrameDecoratorStorage(int groupIndex) {
		if (frameDecorators == null) {
			// Only the outer group array is sized here. Each group's inner array is allocated on
			// first use, so unused groups cost nothing.
			frameDecorators = new IMapDecorator[EventKey.frameGroups()][];
			for (int i = 0; i < frameDecorators.length; i++)
				frameDecorators[i] = null;
		}
		
		if (frameDecorators[groupIndex] == null) {
			// The inner length comes from the group index. For example, a group whose
			// frameGroupCount is 3 gets slots 0 to 2.
			frameDecorators[groupIndex] = new IMapDecorator[EventKey.frameGroupCount(groupIndex)];
			for (int i = 0; i < frameDecorators[groupIndex].length; i++)
				frameDecorators[groupIndex][i] = null;
		}
		
		cachedKeys = null;
	}
	
	/**
	 * Ensures that the <code>objects</code> array is created, if it isn't
	 * already
	 * 
	 * Also, makes sure to clear the cache if it needs to be initialized
	 */
	private void ensureObjectStorage() {
		if (objects != null)
			return;
		
		objects = new Object[EventKey.objectCount()];
		for (int i = 0; i < objects.length; i++)
			objects[i] = null;
		
		// since the array was initialized, we need to clear the cache
		cachedKeys = null;
	}
	
	@Override
	public String toString() {
		// Entries appear in keys() order. Frame entries expand to their subkeys, with Integer
		// subvalues printed as two-digit hex.
		StringBuffer sb = new StringBuffer();
		
		for (EventKey key : keys()) {
			Object value = get(key);
			
			if (value instanceof IMapDecorator) {
				sb.append("{").append(key).append("={");
				IMapDecorator mapDecorator = (IMapDecorator) value;
				for (String subKey : mapDecorator.keys(this)) {
					Object subValue = mapDecorator.get(subKey, this);
					sb.append("{").append(subKey).append("=");
					if (subValue == null)
						sb.append("null");
					else if (subValue instanceof byte[])
						sb.append(FrameUtil.formatByteArray((byte[]) subValue));
					else if (subValue instanceof Integer)
						sb.append("0x").append(FrameUtil.hex((Integer) subValue, 2));
					else
						sb.append(subValue.toString());
					sb.append("}");
				}
				sb.append("}}");
				
			} else {
				sb.append("{").append(key).append("=");
				if (value == null)
					sb.append("null");
				else if (value instanceof byte[])
					sb.append(FrameUtil.formatByteArray((byte[]) value));
				else
					sb.append(value.toString());
				sb.append("}");
			}
		}
		
		return sb.toString();
	}
}
