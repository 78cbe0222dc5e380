/*
 * Exercises DecoratedMap with plain object keys, int keys, and frame keys whose values are
 * IMapDecorator objects read through subkeys. It also covers key ordering, the conventions for
 * absent values, and the text form.
 */
package com.pelnelio.capture.event;

import static com.pelnelio.capture.type.EventKey.FRAME_FIFTEENFOUR;
import static com.pelnelio.capture.type.EventKey.FRAME_IP;
import static com.pelnelio.capture.type.EventKey.FRAME_ZIGBEE;
import static com.pelnelio.capture.type.EventKey.INDEX;
import static com.pelnelio.capture.type.EventKey.ORIGINATOR_ID;
import static com.pelnelio.capture.type.EventKey.PAYLOAD;
import static com.pelnelio.capture.type.EventKey.TRANSMISSION_ID;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.type.EventKey;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DecoratedMapTest {

	/** A decorator handed in by the caller, as a frame decoder would. */
	private static IMapDecorator decorator(Map<String, Object> values) {
		// Each method answers from the captured map and ignores the DecoratedMap argument; getInt
		// and getBoolean unbox, so they are only called for keys that values holds.
		return new IMapDecorator() {
			public String[] keys(DecoratedMap map) {
				return values.keySet().toArray(new String[0]);
			}

			public boolean containsKey(String key, DecoratedMap map) {
				return values.containsKey(key);
			}

			public Object get(String key, DecoratedMap map) {
				return values.get(key);
			}

			public int getInt(String key, DecoratedMap map) {
				return (Integer) values.get(key);
			}

			public boolean getBoolean(String key, DecoratedMap map) {
				return (Boolean) values.get(key);
			}
		};
	}

	@Test
	void storesObjectIntAndFrameKeysInKeyOrder() {
		DecoratedMap m = new DecoratedMap();
		assertEquals(0, m.keys().length);
		m.putInt(INDEX, 3);
		m.put(ORIGINATOR_ID, "a");
		IMapDecorator zigbee = decorator(Map.of());
		m.put(FRAME_ZIGBEE, zigbee);
		m.put(FRAME_FIFTEENFOUR, decorator(Map.of()));

		// Keys go in as INDEX, ORIGINATOR_ID, FRAME_ZIGBEE, FRAME_FIFTEENFOUR, yet keys() must
		// list them in the reverse of that: an order set by the keys, not by insertion.
		EventKey[] keys = m.keys();
		assertArrayEquals(new EventKey[] { FRAME_FIFTEENFOUR, FRAME_ZIGBEE, ORIGINATOR_ID, INDEX }, keys);
		// keys() returns the identical array while nothing changes, and a fresh array once a key
		// is added.
		assertSame(keys, m.keys());
		assertSame(zigbee, m.get(FRAME_ZIGBEE));
		assertEquals("a", m.get(ORIGINATOR_ID));
		assertEquals(3, m.getInt(INDEX));
		m.remove(ORIGINATOR_ID);
		assertArrayEquals(new EventKey[] { FRAME_FIFTEENFOUR, FRAME_ZIGBEE, INDEX }, m.keys());
		keys = m.keys();
		m.put(ORIGINATOR_ID, "b");
		assertNotSame(keys, m.keys());
		assertTrue(m.containsKey(ORIGINATOR_ID));
		assertFalse(m.containsKey(FRAME_IP));
	}

	@Test
	void intKeysTreatMinValueAsAbsentAndOtherKeysThrow() {
		DecoratedMap m = new DecoratedMap();
		// Integer.MIN_VALUE marks an absent int: reading a missing int key yields it, and storing
		// it leaves the key absent.
		assertEquals(Integer.MIN_VALUE, m.getInt(TRANSMISSION_ID));
		m.putInt(TRANSMISSION_ID, Integer.MIN_VALUE);
		assertFalse(m.containsKey(TRANSMISSION_ID));
		assertEquals(0, m.keys().length);
		m.putInt(TRANSMISSION_ID, 0);
		assertTrue(m.containsKey(TRANSMISSION_ID));
		m.remove(TRANSMISSION_ID);
		assertFalse(m.containsKey(TRANSMISSION_ID));

		// Int access to keys that are not int keys throws IllegalStateException, whether writing
		// PAYLOAD or reading ORIGINATOR_ID.
		assertThrows(IllegalStateException.class, () -> m.putInt(PAYLOAD, 1));
		assertThrows(IllegalStateException.class, () -> m.getInt(ORIGINATOR_ID));
		// The byte-array constructor stores its argument under PAYLOAD.
		assertTrue(new DecoratedMap(new byte[] { 1 }).containsKey(PAYLOAD));
	}

	@Test
	void subkeysReadThroughTheDecorator() {
		Map<String, Object> values = new LinkedHashMap<>();
		values.put("length", 5);
		values.put("secure", true);
		values.put("raw", new byte[] { 1, 2 });
		DecoratedMap m = new DecoratedMap();
		m.put(FRAME_ZIGBEE, decorator(values));

		// Subkeys come from the decorator in its own order, which the LinkedHashMap keeps as
		// inserted.
		assertArrayEquals(new String[] { "length", "secure", "raw" }, m.subkeys(FRAME_ZIGBEE));
		// A subkey may be passed as a plain string or as a lambda that returns the string.
		assertTrue(m.containsSubkey(FRAME_ZIGBEE, () -> "length"));
		assertFalse(m.containsSubkey(FRAME_ZIGBEE, "missing"));
		assertEquals(5, m.get(FRAME_ZIGBEE, "length"));
		assertNull(m.get(FRAME_ZIGBEE, "missing"));
		assertEquals(5, m.getInt(FRAME_ZIGBEE, () -> "length"));
		// The object-returning forms give null for a missing subkey; the primitive getInt and
		// getBoolean are used only on present ones.
		assertEquals(5, m.getInteger(FRAME_ZIGBEE, "length"));
		assertNull(m.getInteger(FRAME_ZIGBEE, "missing"));
		assertTrue(m.getBoolean(FRAME_ZIGBEE, "secure"));
		assertEquals(Boolean.TRUE, m.getBooleanObject(FRAME_ZIGBEE, "secure"));
		assertNull(m.getBooleanObject(FRAME_ZIGBEE, "missing"));

		// subkeys is null both for an absent frame key and for a key that holds no decorator;
		// primitive reads through an absent frame key throw instead.
		assertNull(m.subkeys(FRAME_IP));
		assertNull(m.subkeys(ORIGINATOR_ID));
		assertThrows(IllegalStateException.class, () -> m.getInt(FRAME_IP, "length"));
		assertThrows(IllegalStateException.class, () -> m.getBoolean(FRAME_IP, "secure"));

		m.put(ORIGINATOR_ID, new byte[] { 10 });
		m.putInt(INDEX, 7);
		// Each key prints as {KEY=value} in key order, and a frame key nests its subkeys. The
		// decorator's int 5 shows as 0x05 while the top-level INDEX shows 7 in decimal, and byte
		// arrays print as space-separated hex.
		assertEquals("{FRAME_ZIGBEE={{length=0x05}{secure=true}{raw=01 02}}}{ORIGINATOR_ID=0A}{INDEX=7}", m.toString());
	}
}
