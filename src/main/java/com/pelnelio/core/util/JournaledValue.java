/*
 * Keeps a value's history as two parallel lists, times and values, that share indexes and stay
 * sorted by time. Entries are inserted in place, and lookups pick the latest entry not after a
 * given time. dropBefore trims old history but keeps the entry still in force, so the journal
 * never falls below one entry.
 */
package com.pelnelio.core.util;

import com.pelnelio.java.utils.FrameUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The history of a value: entries of (time, value) kept in time order.
 */
public class JournaledValue<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final T name;
	private final List<Long> times;
	private final List<Object> values;

	public JournaledValue(T name, long time, Object value) {
		this(name, time, value, 1);
	}

	/**
	 * @param expectedSize the number of entries the journal is expected to hold
	 */
	public JournaledValue(T name, long time, Object value, int expectedSize) {
		this.name = name;
		this.times = new ArrayList<>(expectedSize);
		this.values = new ArrayList<>(expectedSize);
		enter(time, value);
	}

	/**
	 * @return the key of this journal
	 */
	public T name() {
		return name;
	}

	/**
	 * Adds an entry, after any entries of the same or earlier time.
	 */
	public void enter(long time, Object value) {
		// Walks back from the end, past later times only, so entries that arrive in time order
		// need no shifting. An equal time lands after its peers: adding 20 to times 10, 20, 20
		// puts it at index 3.
		int i = times.size();
		while (i > 0 && times.get(i - 1) > time)
			i--;
		times.add(i, time);
		values.add(i, value);
	}

	/**
	 * @return the index of the latest entry at or before the time, -1 if none
	 */
	private int indexAt(long time) {
		int i = times.size() - 1;
		while (i >= 0 && times.get(i) > time)
			i--;
		return i;
	}

	/**
	 * @return the value in force at the time, null before the first entry
	 */
	public Object get(long time) {
		int i = indexAt(time);
		return i < 0 ? null : values.get(i);
	}

	public int size() {
		return times.size();
	}

	public long getTime(int i) {
		return times.get(i);
	}

	public Object getValue(int i) {
		return values.get(i);
	}

	/**
	 * Drops the entries superseded before the time, keeping the one still in force at it.
	 */
	public void dropBefore(long time) {
		// Example: with times 10, 20, 30 and time 25, indexAt gives 1, so only the entry at 10 is
		// cleared. Nothing is dropped when no entry, or only the first, is at or before the time.
		int i = indexAt(time);
		if (i > 0) {
			times.subList(0, i).clear();
			values.subList(0, i).clear();
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < times.size(); i++) {
			Object v = values.get(i);
			sb.append(i == 0 ? "" : ", ").append(times.get(i)).append(": ")
					.append(v instanceof byte[] ? FrameUtil.formatByteArray((byte[]) v) : String.valueOf(v));
		}
		return sb.append("]").toString();
	}
}
