/*
 * Checks how a FragmentAssembly joins byte ranges cut from sniffer packets into one reassembled
 * payload, and how it tells new fragments from repeats. addEvent returns true only when the
 * fragment's checksum matches one already held. Duplicates stay listed as events but add no bytes.
 * A fragment matching only on the multi-hop checksum is counted as a fragment yet contributes
 * nothing.
 */
package com.pelnelio.capture.fragment;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.event.BasicEvent;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.payload.PayloadLayer;
import com.pelnelio.pti.debugchannel.EventType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FragmentAssemblyTest {

	/**
	 * Each packet carries ten bytes counting up from first and ends five ticks after it starts, so
	 * a byte's value shows which packet and offset it came from.
	 */
	private static IEvent packet(long t, int first) {
		byte[] b = new byte[10];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (first + i);
		return BasicEvent.make(EventType.SNIFFER_PACKET, t, t + 5, null, b);
	}

	private static FragmentData fragment(int start, int end, int crc, int multiHopCrc) {
		return new FragmentData(FragmentType.LOWPAN, PayloadLayer.RAW, 7, start, end, crc, multiHopCrc);
	}

	@Test
	void fragmentsJoinInOrderAndRepeatsAreDuplicates() {
		FragmentAssembly assembly = new FragmentAssembly(PayloadLayer.LOWPAN_DEFRAGMENTED);
		IEvent first = packet(0, 0);
		IEvent second = packet(10, 20);
		IEvent repeat = packet(30, 0);
		// Bytes 2..5 of the first packet come first, then bytes 0..3 of the second, in the order
		// the fragments were added.
		assertFalse(assembly.addEvent(first, new FragmentData(FragmentType.LOWPAN, PayloadLayer.RAW, 7, 2, 6, 1)));
		assertFalse(assembly.addEvent(second, fragment(0, 4, 2, 2)));
		assertArrayEquals(new byte[] { 2, 3, 4, 5, 20, 21, 22, 23 }, assembly.bytes());

		// The checksum 1 matches the first fragment, which makes this a duplicate even though the
		// multi-hop value differs. Size stays 8, and the last touched time becomes the repeat's
		// end time, 30 + 5 = 35.
		assertTrue(assembly.addEvent(repeat, fragment(2, 6, 1, 9)));
		assertTrue(assembly.isDuplicate(repeat));
		assertFalse(assembly.isDuplicate(first));
		assertFalse(assembly.isDuplicate(packet(0, 0)));
		assertEquals(8, assembly.size());
		assertEquals(35, assembly.lastTouchedTime());

		// The display gives the position out of the non-duplicate count. A duplicate shows the
		// index of the fragment it repeats with a star, and an unknown event shows a question
		// mark.
		assertEquals("[2/2]", assembly.getEventIndexDisplay(second));
		assertEquals("[1*/2]", assembly.getEventIndexDisplay(repeat));
		assertEquals("[?/2]", assembly.getEventIndexDisplay(packet(0, 0)));
		assertArrayEquals(new IEvent[] { first, second }, assembly.events(false));
		assertArrayEquals(new IEvent[] { first, second, repeat }, assembly.events(true));

		// extractEvents adds to the given set every event it lacks and returns only those newly
		// added, keeping the set's existing order.
		Set<IEvent> seen = new LinkedHashSet<>(List.of(second));
		assertEquals(Set.of(first, repeat), assembly.extractEvents(seen));
		assertEquals(List.of(second, first, repeat), List.copyOf(seen));
	}

	@Test
	void aMultiHopDuplicateAddsNoBytes() {
		FragmentAssembly assembly = new FragmentAssembly(PayloadLayer.LOWPAN_DEFRAGMENTED);
		assembly.addEvent(packet(0, 0), fragment(0, 4, 1, 100));
		// Reading the bytes between adds checks that fragments added afterwards still appear in
		// the next result.
		assembly.bytes();
		// Multi-hop checksum 100 repeats the first fragment's, so this one counts as a fragment
		// but adds nothing. Size is therefore 4 + 0 + 2 = 6, with the last two bytes, 41 and 42,
		// coming from the third packet.
		assertFalse(assembly.addEvent(packet(10, 20), fragment(0, 4, 2, 100)));
		assembly.addEvent(packet(20, 40), fragment(1, 3, 3, 300));
		assertEquals(3, assembly.fragmentCount());
		assertEquals(6, assembly.size());
		assertArrayEquals(new byte[] { 0, 1, 2, 3, 41, 42 }, assembly.bytes());
		assertEquals(41, assembly.byteAt(4));
	}
}
