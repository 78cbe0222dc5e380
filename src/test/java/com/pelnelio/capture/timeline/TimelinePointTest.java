/*
 * Checks how TimelinePoint takes its type and fields from events, and that a point survives a
 * write and read through object streams. It also checks that reading fails with IOException when
 * the stored type index is out of range. Source.needsSaving is checked here too, since it marks
 * which timeline origins must be kept.
 */
package com.pelnelio.capture.timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.event.BookmarkEvent;
import com.pelnelio.capture.event.Event;
import com.pelnelio.capture.event.UserEvent;
import com.pelnelio.pti.debugchannel.EventType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class TimelinePointTest {

	@Test
	void eventBasedPointsFollowTheEventType() {
		// The bookmark's boolean chooses the type: true gives BOOKMARK_GROUP, false gives
		// BOOKMARK_PACKET.
		TimelinePoint bookmark = TimelinePoint.makeEventBased(new BookmarkEvent(42, "mark", true));
		assertEquals(TimelinePointType.BOOKMARK_GROUP, bookmark.type());
		assertEquals(42, bookmark.time());
		assertEquals("mark", bookmark.description());
		assertEquals(TimelinePointType.BOOKMARK_PACKET, TimelinePoint.makeEventBased(new BookmarkEvent(1, "", false)).type());
		assertEquals(TimelinePointType.SEGMENT_BOUNDARY, TimelinePoint.makeEventBased(Event.makeSegmentStartEvent(1)).type());
		assertEquals(TimelinePointType.OUT_OF_SEQUENCE,
				TimelinePoint.makeEventBased(Event.makeOutOfSequenceEvent(1, "n", 1, 2)).type());
		// Any event type without a special mapping falls back to GENERIC.
		assertEquals(TimelinePointType.GENERIC,
				TimelinePoint.makeEventBased(UserEvent.make(EventType.SNIFFER_PACKET, 1, 2, "p")).type());
		// Only BACKGROUND points are flagged as needing saving, and NORMAL ones are not.
		assertTrue(ITimelineCache.Source.BACKGROUND.needsSaving());
		assertFalse(ITimelineCache.Source.NORMAL.needsSaving());
	}

	@Test
	void pointWrittenThenReadIsTheSame() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The try-with-resources closes the stream, which flushes buffered data so toByteArray
		// holds the whole record.
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			TimelinePoint.make(77, "note", "data", TimelinePointType.NODE_EVENT).write(oos);
		}
		TimelinePoint read = TimelinePoint.make(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(77, read.time());
		assertEquals("note", read.description());
		assertEquals(TimelinePointType.NODE_EVENT, read.type());
	}

	@Test
	void aBadTypeIndexThrowsIOException() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			// These writes copy the field order the reader expects (byte, long time, object
			// description, int type index), so only the index is bad.
			oos.writeByte(1);
			oos.writeLong(5);
			oos.writeObject("bad");
			// values().length is one past the last valid ordinal, the smallest index that must be
			// rejected.
			oos.writeInt(TimelinePointType.values().length);
		}
		assertThrows(IOException.class,
				() -> TimelinePoint.make(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
	}
}
