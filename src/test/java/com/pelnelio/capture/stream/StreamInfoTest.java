/*
 * Checks how StreamInfo writes its settings as commented key=value lines and when its change
 * consumer is called. It also checks how copy, clear and equality treat its fields. Alongside, it
 * checks the cache that maps a short id and PAN to the latest long id, and a per-originator value
 * cache.
 */
package com.pelnelio.capture.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.crypto.StandardSecurityLevel;
import com.pelnelio.core.util.SecurityMode;
import com.pelnelio.java.utils.enums.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.Test;

class StreamInfoTest {

	/**
	 * Autoflush on the PrintWriter, plus splitting on any line break, gives one list item per
	 * written line.
	 */
	private static List<String> written(StreamInfo info) {
		StringWriter out = new StringWriter();
		info.write(new PrintWriter(out, true), "Zigbee");
		return List.of(out.toString().split("\\R"));
	}

	@Test
	void writeListsTheSettings() {
		StreamInfo info = new StreamInfo(3, SecurityMode.Mac, StandardSecurityLevel.FIVE);
		info.setRealTime(1700000000000L);
		info.setKey(new byte[] { 0x0A, (byte) 0xFF });
		info.putCustomValue("channel", "11");
		// The key prints as upper-case hex pairs, and custom values follow their own heading.
		assertEquals(List.of("# Stream Info", "# Real time: 2023-11-14 22:13:20.000 UTC", "realTime=1700000000000",
				"decryptorType=Mac", "securityLevel=5", "# Stack: Zigbee", "stackId=3", "key=0A FF",
				"# Additional stack-specific keys: ", "channel=11"), written(info));
		assertTrue(info.toString().endsWith("  key=0A FF\n  channel=11\n"));

		// An unset real time, key and custom values are left out, and a null security level prints
		// as 0.
		assertEquals(List.of("# Stream Info", "decryptorType=Unknown", "securityLevel=0", "# Stack: Zigbee", "stackId=2"),
				written(new StreamInfo(2, SecurityMode.Unknown, null)));
	}

	@Test
	void changeConsumerHearsOnlyRealChanges() {
		StreamInfo info = new StreamInfo(1);
		int[] calls = { 0 };
		info.setChangeConsumer(i -> calls[0]++);
		// Only a real change calls the consumer. The same value again, null for an absent key and
		// putCustomValue do not.
		info.setCustomValue("a", "1");
		info.setCustomValue("a", "1");
		info.setCustomValue("b", null);
		info.putCustomValue("c", "3");
		assertEquals(1, calls[0]);
		info.setCustomValue("a", "2");
		assertEquals(2, calls[0]);
		assertEquals("2", info.getCustomValue("a"));
	}

	@Test
	void copyClearAndEquality() {
		StreamInfo info = new StreamInfo(4, SecurityMode.Ble, StandardSecurityLevel.ONE);
		info.setRealTime(0);
		info.setKey(new byte[] { 1, 2 });
		info.putCustomValue("x", "y");

		// The copy keeps the real time flag but not the custom values. It equals the source only
		// after the custom value and key are set again, and the stack id also takes part in
		// equality.
		StreamInfo copy = new StreamInfo(info);
		assertTrue(copy.isRealTimeSet());
		assertEquals(0, copy.customKeys().length);
		assertNotEquals(info, copy);
		copy.putCustomValue("x", "y");
		copy.setKey(new byte[] { 1, 2 });
		assertEquals(info, copy);
		assertEquals(info.hashCode(), copy.hashCode());
		copy.setStackId(5);
		assertNotEquals(info, copy);

		// clear unsets the real time but keeps the key object and the security mode.
		info.clear();
		assertFalse(info.isRealTimeSet());
		assertNotNull(info.key());
		assertEquals(SecurityMode.Ble, info.securityMode());

		// Only STORAGE and INTERNAL problems have error severity.
		for (IStreamProblemListener.StreamProblemType type : IStreamProblemListener.StreamProblemType.values())
			assertEquals(type.name().equals("STORAGE") || type.name().equals("INTERNAL"), type.severity() == Severity.ERROR);
	}

	@Test
	void shortIdsMapToTheLatestLongIdPerPan() {
		byte[] first = { 1, 1, 1, 1, 1, 1, 1, 1 };
		byte[] second = { 2, 2, 2, 2, 2, 2, 2, 2 };
		byte[] other = { 3, 3, 3, 3, 3, 3, 3, 3 };
		Short2LongIdMappingCache cache = new Short2LongIdMappingCache();
		// The arguments are time, long id, short id and PAN. A later mapping for the same short id
		// and PAN replaces the earlier one, and lookups hand back the same array instance.
		cache.addCurrentShort2LongIdMapping(new Short2LongIdMapping(10, first, 0x0002, 0x0001));
		cache.addCurrentShort2LongIdMapping(new Short2LongIdMapping(20, second, 0x0002, 0x0001));
		cache.manuallyAssignEui64(0x0002, 0x0005, other, false);
		assertEquals(second, cache.getCurrentLongIdByShortAndPan(2, 1));
		assertNull(cache.getCurrentLongIdByShortAndPan(2, 9));
		assertNull(cache.getCurrentLongIdByShortAndPan(3, 1));
		// Looking up by short id alone gives the current long id for each PAN, here PAN 1 and PAN
		// 5.
		List<byte[]> all = cache.getCurrentLongIdsByShortId(2);
		assertEquals(2, all.size());
		assertTrue(all.contains(second) && all.contains(other));
		cache.addOriginatorEui("adapter", first);
		assertEquals(first, cache.getOriginatorEui("adapter"));

		// Time 100 prints as 0.000100, with six decimals, and the ids print as four hex digits.
		assertEquals("Mapping at 0.000100, EUI:01:01:01:01:01:01:01:01 => ID:0002/ PAN:0001",
				new Short2LongIdMapping(100, first, 2, 1).toString());

		// A second put for the same originator replaces the value.
		OriginatorCache<String> originators = new OriginatorCache<>();
		originators.put("a", "x");
		originators.put("a", "y");
		assertEquals("y", originators.get("a"));
		assertEquals(List.of("y"), originators.values().toList());
	}
}
