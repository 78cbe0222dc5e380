/*
 * Checks how GroupEvent gathers events into a group whose times cover all its members, and how
 * nested groups pass that growth up to their parents. It also checks when a group counts as
 * complete or corrupt. Building a group links its first event to it through the PARENT key.
 * GroupMark creates a marker event that stands in for a group at the group's end time when the
 * mark is created.
 */
package com.pelnelio.capture.group;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.event.Event;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.UserEvent;
import com.pelnelio.capture.type.EventKey;
import com.pelnelio.pti.debugchannel.EventType;

import org.junit.jupiter.api.Test;

class GroupEventTest {

	/**
	 * The summary "e" plus the start time shows which event a group or mark took its text from.
	 */
	private static IEvent event(long start, long end) {
		return UserEvent.make(EventType.SNIFFER_PACKET, start, end, "e" + start);
	}

	@Test
	void groupSpansItsEventsAndCompletes() {
		IEvent first = event(100, 200);
		GroupEvent group = new GroupEvent(first, EventType.TRANSACTION);
		// The constructor registers the group as the first event's parent, and the group takes its
		// summary from that event. Until complete is called, the group reports missing packets.
		assertSame(group, first.data().get(EventKey.PARENT));
		assertEquals("e100", group.summary());
		assertFalse(group.isComplete());
		assertEquals("Missing packets", group.corruptionMessage());

		// Re-adding the first event does not count twice, so the two events span 100 to 300.
		group.add(event(150, 300));
		group.add(first);
		assertEquals(2, group.eventCount());
		assertEquals(100, group.startTime());
		assertEquals(300, group.endTime());
		assertSame(first, group.firstPacket());

		group.complete();
		assertTrue(group.isComplete());
		assertFalse(group.isCorrupt());
		// A group with no parent of its own is a root group.
		assertTrue(Event.isRootGroup(group));
	}

	@Test
	void nestedGroupsWidenTheirParents() {
		GroupEvent inner = new GroupEvent(event(100, 200), EventType.TRANSACTION);
		GroupEvent outer = new GroupEvent(inner, EventType.TRANSACTION);
		GroupEvent top = new GroupEvent(outer, EventType.TRANSACTION);
		IEvent late = event(150, 500);
		// Growing the innermost group to end at 500 widens each enclosing group as well. The late
		// event has three ancestors, and the outermost group is its root.
		inner.add(late);
		assertEquals(500, outer.endTime());
		assertEquals(500, top.endTime());
		assertEquals(3, Event.ancestorCount(late));
		assertSame(top, Event.getRootGroup(late));
		assertEquals(100, Event.firstSubevent(top).startTime());
	}

	@Test
	void anEarlierStartRecordsTimeFlow() {
		GroupEvent group = new GroupEvent(event(100, 200), EventType.TRANSACTION);
		group.complete();
		// An event starting at 50, before the group's start of 100, leaves the start unchanged,
		// clears completion and records a time flow error.
		group.add(event(50, 60));
		assertEquals(100, group.startTime());
		assertFalse(group.isComplete());
		assertEquals("Time flow error", group.corruptionMessage());
	}

	@Test
	void radioErrorEventsAreRefused() {
		IEvent radioError = event(0, 10);
		IEvent.Flag.RADIO_ERROR.set(radioError);
		// An event flagged as a radio error cannot start a group, and add skips it without setting
		// its parent.
		assertThrows(IllegalArgumentException.class, () -> new GroupEvent(radioError, EventType.TRANSACTION));
		GroupEvent group = new GroupEvent(event(100, 200), EventType.TRANSACTION);
		group.add(radioError);
		assertEquals(1, group.eventCount());
		assertNull(radioError.data().get(EventKey.PARENT));
	}

	@Test
	void collapseKeepsTheLeafEvents() {
		IEvent a = event(100, 110);
		IEvent b = event(120, 130);
		IEvent c = event(140, 150);
		GroupEvent inner = new GroupEvent(a, EventType.TRANSACTION);
		inner.add(b);
		GroupEvent outer = new GroupEvent(inner, EventType.TRANSACTION);
		outer.add(c);
		// Collapsing replaces the nested group with its leaf events in order, while the inner
		// group keeps its own two events.
		outer.collapse();
		assertTrue(outer.isCollapsed());
		assertArrayEquals(new IEvent[] { a, b, c }, outer.events());
		assertEquals(2, inner.eventCount());
	}

	@Test
	void marksStandForTheirGroup() {
		IEvent e = event(100, 200);
		GroupEvent group = new GroupEvent(e, EventType.TRANSACTION);
		// The mark takes the group's end time at creation, 200, and keeps it after the group grows
		// to 400.
		IEvent mark = GroupMark.TRANSACTION_COMPLETED.create(group);
		group.add(event(150, 400));
		assertEquals(EventType.GROUP_MARK, mark.type());
		assertEquals(200, mark.startTime());
		assertEquals(200, mark.endTime());
		assertEquals("End:e100", mark.summary());
		assertTrue(GroupMark.is(mark));
		assertSame(group, GroupMark.group(mark));
		// groupOrSelf returns the group for a mark and the event itself otherwise.
		assertSame(group, GroupMark.groupOrSelf(mark));
		assertSame(e, GroupMark.groupOrSelf(e));
		assertNull(GroupMark.group(e));
		// Every action code that removes must also complete.
		for (GroupActionCode code : GroupActionCode.values())
			assertTrue(code.doComplete() || !code.doRemove());
	}
}
