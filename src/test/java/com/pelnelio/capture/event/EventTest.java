/*
 * Checks the event layer: building events from debug messages, moving and flagging them, and
 * following parent chains and nested receptions. It also covers marker events, packet offsets,
 * fragment relevance, corruption and warnings, sorting, suspension and length slots.
 */
package com.pelnelio.capture.event;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.fragment.FragmentAssembly;
import com.pelnelio.capture.fragment.FragmentData;
import com.pelnelio.capture.fragment.FragmentType;
import com.pelnelio.capture.payload.Payload;
import com.pelnelio.capture.payload.PayloadLayer;
import com.pelnelio.capture.type.EventKey;
import com.pelnelio.core.util.SecurityMode;
import com.pelnelio.pti.debugchannel.DebugMessage;
import com.pelnelio.pti.debugchannel.EventType;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EventTest {

	private static final byte[] TEN_BYTES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

	@Test
	void createEventTurnsPacketTraceIntoSnifferPacketWithItsAirTime() {
		IEvent e = Event.createEvent("adapter", new DebugMessage(DebugMessage.Version.V2, 0x02, 1000, 5, TEN_BYTES));
		assertEquals(EventType.SNIFFER_PACKET, e.type());
		assertEquals(1000, e.startTime());
		// Air time at 32 µs per byte: 10 × 32 = 320, so the event ends at 1320.
		assertEquals(1000 + 10 * 32, e.endTime());
		// The raw payload is the whole message content, and the message's sequence number 5 is
		// stored under ORIGINATOR_SEQUENCE.
		assertArrayEquals(TEN_BYTES, Payload.rawPayload(e));
		assertEquals("adapter", Event.getOriginatorId(e));
		assertEquals(5, e.data().getInt(EventKey.ORIGINATOR_SEQUENCE));
		// This V2 message with sequence 5 leaves EXTENDED_SEQUENCE clear, unlike the V3 message
		// with sequence 300 in the next test.
		assertFalse(IEvent.Flag.EXTENDED_SEQUENCE.isSet(e));
	}

	@Test
	void createEventGivesEfrTypesDebugFallbackAndNull() {
		IEvent tx = Event.createEvent("a", new DebugMessage(DebugMessage.Version.V3, 0x03, 50, 300, new byte[4]));
		assertEquals(EventType.EFR_TX_PACKET, tx.type());
		// 4 bytes × 32 µs = 128, so the EFR transmit ends at 178.
		assertEquals(50 + 4 * 32, tx.endTime());
		assertTrue(IEvent.Flag.EXTENDED_SEQUENCE.isSet(tx));
		assertEquals(EventType.EFR_RX_PACKET,
				Event.createEvent("a", new DebugMessage(DebugMessage.Version.V3, 0x04, 50, 1, new byte[4])).type());

		// 0x01 is PRINTF and 0x7F is unknown; both fall back to DEBUG, end at their start, and
		// store no sequence for -1.
		for (int code : new int[] { 0x01, 0x7F }) {
			IEvent debug = Event.createEvent("a", new DebugMessage(DebugMessage.Version.V2, code, 70, -1, TEN_BYTES));
			assertEquals(EventType.DEBUG, debug.type());
			assertEquals(70, debug.endTime());
			assertFalse(debug.data().containsKey(EventKey.ORIGINATOR_SEQUENCE));
		}
		// A null message yields a null event, not an exception.
		assertNull(Event.createEvent("a", null));
	}

	@Test
	void eventsMoveKeepFlagsAndSummaries() {
		BasicEvent e = BasicEvent.make(EventType.DEBUG, 100, 150, null);
		assertNull(Payload.payload(e));
		// Made with null as the fourth argument, a BasicEvent reports an empty summary, while a
		// UserEvent reports null.
		assertEquals("", e.summary());
		// setTime moves the start and keeps the duration of 50; correctTime shifts both ends by a
		// signed delta.
		e.setTime(200);
		assertEquals(200, e.startTime());
		assertEquals(250, e.endTime());
		e.correctTime(-50);
		assertEquals(150, e.startTime());
		assertEquals(200, e.endTime());
		assertArrayEquals(new byte[] { 1 }, Payload.rawPayload(BasicEvent.make(EventType.DEBUG, 0, 0, "", new byte[] { 1 })));

		// All three event kinds share the flag bits. With DECRYPTED and FRAGMENT set the mask is
		// 0x84, and 0x80 once DECRYPTED is cleared, so FRAGMENT is 0x80 and DECRYPTED is 0x04.
		for (IEvent ev : new IEvent[] { e, UserEvent.make(EventType.DEBUG, 0, 0, null), new BookmarkEvent(5, null, false) }) {
			IEvent.Flag.DECRYPTED.set(ev);
			IEvent.Flag.FRAGMENT.set(ev);
			assertEquals(0x84, ev.flag());
			IEvent.Flag.DECRYPTED.unset(ev);
			assertEquals(0x80, ev.flag());
			assertFalse(IEvent.Flag.DECRYPTED.isSet(ev));
		}
		assertNull(UserEvent.make(EventType.DEBUG, 0, 0, null).summary());
		// The boolean picks the bookmark type, true for a group and false for a packet; the time 5
		// is also the end.
		BookmarkEvent bookmark = new BookmarkEvent(5, null, true);
		assertNull(bookmark.summary());
		assertEquals(EventType.BOOKMARK_GROUP, bookmark.type());
		assertEquals(EventType.BOOKMARK_PACKET, new BookmarkEvent(5, "b", false).type());
		assertEquals(5, bookmark.endTime());

		// Filter lookup ignores case, matching "radio_Error" to RADIO_ERROR, and gives null for
		// unknown names.
		assertEquals(IEvent.Flag.RADIO_ERROR, IEvent.Flag.findForFilter("radio_Error"));
		assertNull(IEvent.Flag.findForFilter("nothing"));
	}

	@Test
	void eventsRelateThroughParentsAndNestedRx() {
		IEvent root = UserEvent.make(EventType.TRANSACTION, 0, 10, null);
		IEvent middle = UserEvent.make(EventType.TRANSACTION, 0, 10, null);
		IEvent leaf = UserEvent.make(EventType.DEBUG, 0, 10, null);
		middle.data().put(EventKey.PARENT, root);
		leaf.data().put(EventKey.PARENT, middle);

		// Each PARENT link adds one ancestor: leaf → middle → root gives 2, while a root gives 0
		// and null gives 0.
		assertEquals(2, Event.ancestorCount(leaf));
		assertEquals(0, Event.ancestorCount(root));
		assertEquals(0, Event.ancestorCount(null));
		// Predecessors are listed nearest first; the root group is the top of the chain and is its
		// own root.
		assertEquals(List.of(middle, root), Event.getPredecesors(leaf));
		assertSame(root, Event.getRootGroup(leaf));
		assertSame(root, Event.getRootGroup(root));
		assertTrue(Event.isRootGroup(root));
		// A root group needs a group type and no parent, so middle and an unparented DEBUG event
		// both fail.
		assertFalse(Event.isRootGroup(middle));
		assertFalse(Event.isRootGroup(UserEvent.make(EventType.DEBUG, 0, 0, null)));
		assertSame(leaf, Event.firstSubevent(leaf));

		assertEquals(0, Event.nestedRx(root).length);
		// nestRx appends, so nestedRx returns receptions in the order they were nested.
		Event.nestRx(root, leaf);
		Event.nestRx(root, middle);
		assertArrayEquals(new IEvent[] { leaf, middle }, Event.nestedRx(root));

		assertFalse(Event.isNeighborExchange(leaf));
		IEvent.Flag.NEIGHBOR_EXCHANGE.set(leaf);
		assertTrue(Event.isNeighborExchange(leaf));
	}

	@Test
	void markerEventsCarryTheirData() {
		IEvent decryptor = Event.makeDecryptorTypeEvent(SecurityMode.Ble);
		assertEquals(EventType.DECRYPTOR_TYPE, decryptor.type());
		// The decryptor marker starts at Long.MIN_VALUE and stores the security mode's ordinal as
		// an int.
		assertEquals(Long.MIN_VALUE, decryptor.startTime());
		assertEquals(SecurityMode.Ble.ordinal(), decryptor.data().getInt(EventKey.DECRYPTOR_TYPE));

		IEvent segment = Event.makeSegmentStartEvent(40);
		assertEquals(EventType.SEGMENT_START, segment.type());
		assertEquals(40, segment.endTime());

		IEvent sequence = Event.makeOutOfSequenceEvent(60, "node", 5, 7);
		assertEquals(EventType.OUT_OF_SEQUENCE, sequence.type());
		assertEquals("Out of sequence: node", sequence.summary());
		assertEquals("node", Event.getOriginatorId(sequence));
		// The out-of-sequence marker records the originator and builds its corruption message from
		// the expected and received numbers.
		assertEquals("Expected #5, got #7", Event.corruptionMessage(sequence));
	}

	@Test
	void packetOffsetSkipsEfrPrefixAndSnifferHeader() {
		// EFR transmit packets skip one leading 0xF8 byte and receive packets skip nothing.
		// Sniffer packets skip a two-byte header, plus that byte when present, but payloads
		// shorter than two bytes give 0.
		assertEquals(1, Event.getPacketOffset(BasicEvent.make(EventType.EFR_TX_PACKET, 0, 0, null, new byte[] { (byte) 0xF8, 1, 2 })));
		assertEquals(0, Event.getPacketOffset(BasicEvent.make(EventType.EFR_RX_PACKET, 0, 0, null, new byte[] { 1, 2 })));
		assertEquals(2, Event.getPacketOffset(BasicEvent.make(EventType.SNIFFER_PACKET, 0, 0, null, new byte[] { 1, 2 })));
		assertEquals(3, Event.getPacketOffset(BasicEvent.make(EventType.SNIFFER_PACKET, 0, 0, null, new byte[] { (byte) 0xF8, 1, 2, 3 })));
		assertEquals(0, Event.getPacketOffset(BasicEvent.make(EventType.SNIFFER_PACKET, 0, 0, null, new byte[] { 1 })));
		assertEquals(0, Event.getPacketOffset(BasicEvent.make(EventType.SNIFFER_PACKET, 0, 0, null, new byte[0])));
		// A non-packet type has no offset, so the call throws.
		assertThrows(IllegalArgumentException.class, () -> Event.getPacketOffset(BasicEvent.make(EventType.DEBUG, 0, 0, null)));
	}

	@Test
	void relevantEventsComeFromAReassembledLayer() {
		IEvent first = BasicEvent.make(EventType.SNIFFER_PACKET, 0, 10, null, TEN_BYTES);
		IEvent second = BasicEvent.make(EventType.SNIFFER_PACKET, 20, 30, null, TEN_BYTES);
		// Without a reassembled layer, an event, with or without a payload, is relevant only to
		// itself.
		assertEquals(Set.of(first), Event.getRelevantEvents(first, PayloadLayer.LOWPAN_DEFRAGMENTED));
		IEvent noPayload = BasicEvent.make(EventType.DEBUG, 0, 0, null);
		assertEquals(Set.of(noPayload), Event.getRelevantEvents(noPayload, PayloadLayer.RAW));

		FragmentAssembly assembly = new FragmentAssembly(PayloadLayer.LOWPAN_DEFRAGMENTED);
		assembly.addEvent(first, new FragmentData(FragmentType.LOWPAN, PayloadLayer.RAW, 1, 0, 5, 11));
		assembly.addEvent(second, new FragmentData(FragmentType.LOWPAN, PayloadLayer.RAW, 1, 0, 5, 12));
		// Once second's LOWPAN_DEFRAGMENTED layer points at the assembly, both fragment events are
		// relevant, and the set must iterate first, then second.
		Payload.payload(second).setLayer(PayloadLayer.LOWPAN_DEFRAGMENTED, assembly);
		assertEquals(List.of(first, second), List.copyOf(Event.getRelevantEvents(second, PayloadLayer.LOWPAN_DEFRAGMENTED)));
	}

	@Test
	void corruptionAndWarningsFallBackToTheReasonText() {
		IEvent e = UserEvent.make(EventType.DEBUG, 0, 0, null);
		assertFalse(Event.isCorrupt(e));
		assertNull(Event.corruptionMessage(e));
		Event.setCorruption(e, EventCorruption.Reason.DECODING);
		assertTrue(Event.isCorrupt(e));
		// corruptReason gives the reason's own text, and a later call with a message sets the
		// corruption message.
		assertEquals("Decoding error", Event.corruptReason(e));
		Event.setCorruption(e, EventCorruption.Reason.DECODING, "bad length");
		assertEquals("bad length", Event.corruptionMessage(e));
		Event.clearCorruption(e);
		assertFalse(Event.isCorrupt(e));

		Event.setWarning(e, EventWarning.WarningReason.FLOW_CONTROL);
		assertTrue(Event.hasWarning(e));
		// Warnings work the same way: the reason reads "Flow control Warning", and an
		// EventWarning's text becomes its message.
		assertEquals("Flow control Warning", Event.warningReason(e));
		Event.setWarning(e, new EventWarning(EventWarning.WarningReason.OTHER, "slow"));
		assertEquals("slow", Event.warningMessage(e));
		Event.clearWarning(e);
		assertFalse(Event.hasWarning(e));

		assertTrue(Event.isCorruptionFilterCode("corrupt"));
		assertFalse(Event.isCorruptionFilterCode("warning"));
		assertTrue(Event.isWarningFilterCode("warning"));
	}

	@Test
	void sortersOrderByTimeAndByRootGroupTime() {
		IEvent shorter = UserEvent.make(EventType.DEBUG, 100, 200, null);
		IEvent longer = UserEvent.make(EventType.DEBUG, 100, 300, null);
		// With equal starts the longer event comes first; equal start and end compare as 0.
		assertTrue(EventSorter.TIME_SORTER.compare(longer, shorter) < 0);
		assertTrue(EventSorter.TIME_SORTER.compare(shorter, longer) > 0);
		assertEquals(0, EventSorter.TIME_SORTER.compare(shorter, UserEvent.make(EventType.DEBUG, 100, 200, null)));

		IEvent group = UserEvent.make(EventType.TRANSACTION, 50, 500, null);
		IEvent late = UserEvent.make(EventType.DEBUG, 400, 450, null);
		late.data().put(EventKey.PARENT, group);
		// GROUP_SORTER uses the root group's time, so late sorts by its group's start 50, ahead of
		// shorter at 100; TIME_SORTER puts it after.
		assertTrue(EventSorter.GROUP_SORTER.compare(late, shorter) < 0);
		assertTrue(EventSorter.TIME_SORTER.compare(late, shorter) > 0);
	}

	@Test
	void suspenderSuspendsOnlyWhenSuspended() {
		EventSuspender suspender = new EventSuspender();
		suspender.addToSuspensionList(EventType.DEBUG);
		// The list takes effect only once suspension is on, and with an empty list every type is
		// suspended.
		assertFalse(suspender.isEventTypeSuspended(EventType.DEBUG));
		suspender.setSuspend(true);
		assertTrue(suspender.isEventTypeSuspended(EventType.DEBUG));
		assertFalse(suspender.isEventTypeSuspended(EventType.SNIFFER_PACKET));
		suspender.clearSuspensionList();
		assertTrue(suspender.isEventTypeSuspended(EventType.SNIFFER_PACKET));
	}

	@Test
	void lengthsReadMinusOneUntilOneIsSet() {
		IEvent e = UserEvent.make(EventType.DEBUG, 0, 0, null);
		// Every length reads -1 until some length type is set; after that, unset types read 0.
		assertEquals(-1, EventLength.Type.OTA.value(e));
		EventLength.Type.PHYHEADER.set(e, 6);
		assertEquals(6, EventLength.Type.PHYHEADER.value(e));
		assertEquals(0, EventLength.Type.OTA.value(e));
	}
}
