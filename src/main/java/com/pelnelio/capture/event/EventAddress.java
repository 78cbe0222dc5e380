/*
 * Keeps one value per address type in a hash map, plus an array of those types sorted by ascending
 * priority. The array is rebuilt after each set and on clone, so addressTypes, hashCode and equals
 * all see types in the same priority order, whatever order they were set in. Equality checks that
 * both sides list the same types, then lets each type compare its own values through areSame.
 */
package com.pelnelio.capture.event;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Essentially a wrapper for a mapping of IEventAddressTypes to values for those IEventAddressTypes.
 */
public final class EventAddress implements IEventAddress {
	private final Map<IEventAddressType<?>, Object> addressValues = new HashMap<IEventAddressType<?>, Object>();
	/**
	 * addressTypes returns this array itself, so callers share it until the next set replaces it.
	 */
	private IEventAddressType<?>[] sortedAddressTypes = new IEventAddressType<?>[0];
	
	private static final Comparator<IEventAddressType<?>> addressComparator = (o1, o2) -> Integer.compare(o1.priority(), o2.priority());
	
	@Override
	public IEventAddress clone() {
		EventAddress ea = new EventAddress();
		for (IEventAddressType<?> type : addressValues.keySet())
			ea.addressValues.put(type, addressValues.get(type));
		// The puts above go straight into the copy's map and skip setAddressType, so without this
		// call the copy's sorted array would stay empty.
		ea.recalculateSortedTypes();
		return ea;
	}
	
	@Override
	public Object getAddressType(IEventAddressType<?> type) {
		return addressValues.get(type);
	}
	
	private void recalculateSortedTypes() {
		sortedAddressTypes = addressValues.keySet().toArray(new IEventAddressType<?>[0]);
		Arrays.sort(sortedAddressTypes, addressComparator);
	}
	
	@Override
	public void setAddressType(IEventAddressType<?> type, Object value) {
		addressValues.put(type, value);
		recalculateSortedTypes();
	}
	
	@Override
	public boolean hasAddressType(IEventAddressType<?> type) {
		return addressValues.containsKey(type);
	}
	
	@Override
	public IEventAddressType<?>[] addressTypes() {
		return sortedAddressTypes;
	}
	
	@Override
	public boolean isVoid() {
		return addressValues.isEmpty();
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// This walks the HashMap's order, not priority order, so the order of the output lines is
		// not fixed.
		for (IEventAddressType<?> t : addressValues.keySet()) {
			Object value = addressValues.get(t);
			sb.append("[")
			  .append(t.title())
			  .append("(").append(t.shortName()).append(")")
			  .append(": ").append(t.format(value)).append("]\n");
		}
		
		return sb.toString();
	}
	
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		
		// The priority-sorted types, as equals compares them, whatever order they were set in.
		for (IEventAddressType<?> t : sortedAddressTypes) {
			Object value = addressValues.get(t);
			// Each term multiplies the type's hash by the hash of its formatted value text.
			result = result * prime + t.hashCode() * t.format(value).hashCode();
		}
		
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof IEventAddress) {
			IEventAddress ea = (IEventAddress) obj;
			IEventAddressType<?>[] typesThis = addressTypes();
			IEventAddressType<?>[] typesObj = ea.addressTypes();
			// This compares element by element with equals, so both sides must hold the same types
			// in the same order.
			if (!Arrays.equals(typesThis, typesObj))
				return false;
			
			for (IEventAddressType<?> type : typesThis)
				if (!type.areSame(this, ea))
					return false;
			
			return true;
		}
		
		return false;
	}
}
