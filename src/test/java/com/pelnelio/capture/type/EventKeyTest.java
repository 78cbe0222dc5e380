/*
 * Checks EventKey lookups by name, by frame group and index, and by int or object slot, and how
 * they return null when nothing matches. It also fixes the group and slot counts that the
 * declaration order produces.
 */
package com.pelnelio.capture.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EventKeyTest {

	@Test
	void keysAreFoundByNameAndIndex() {
		assertEquals(EventKey.FRAME_ZIGBEE, EventKey.findKey("zigbee"));
		// Name lookup is case-sensitive, and a null name gives null rather than throwing.
		assertNull(EventKey.findKey("Zigbee"));
		assertNull(EventKey.findKey(null));
		assertEquals(EventKey.FRAME_FIFTEENFOURCOMMAND, EventKey.findFrame(0, 6));
		assertEquals(EventKey.FRAME_GREENPOWERNETWORK, EventKey.findFrame(1, 0));
		assertEquals(EventKey.FRAME_RADIOINFOOWL, EventKey.findFrame(11, 15));
		// Group 0 has seven frames (indices 0 to 6), so index 7 is past its end.
		assertNull(EventKey.findFrame(0, 7));
		assertEquals(EventKey.PAYLOAD, EventKey.findObject(0));
		assertEquals(EventKey.OBJECT_REGISTER2, EventKey.findObject(15));
		assertEquals(EventKey.ORIGINATOR_SEQUENCE, EventKey.findInt(5));
		// There are six int keys, so index 6 is out of range.
		assertNull(EventKey.findInt(6));
	}

	@Test
	void groupsAndCountsFollowTheDeclarations() {
		assertEquals(12, EventKey.frameGroups());
		assertEquals(7, EventKey.frameGroupCount(0));
		assertEquals(16, EventKey.frameGroupCount(11));
		// Only groups 0 to 11 exist, and an out-of-range group counts as 0 instead of throwing.
		assertEquals(0, EventKey.frameGroupCount(12));
		assertEquals(6, EventKey.intCount());
		assertEquals(16, EventKey.objectCount());
		assertEquals(0, EventKey.ORIGINATOR_ID.groupIndex());
		assertTrue(EventKey.FRAME_BLE_ATT.isBleFrame());
		// Only the BLE sub-frames count as BLE frames, and the FRAME_BLE key itself does not.
		assertFalse(EventKey.FRAME_BLE.isBleFrame());
	}
}
