/*
 * Checks that each mutating call on CustomEventList sends listeners exactly one change event,
 * however many elements it touches, and no event when nothing changes.
 */
package com.pelnelio.capture.stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.UserEvent;
import com.pelnelio.pti.debugchannel.EventType;

import java.util.List;

import org.junit.jupiter.api.Test;

class CustomEventListTest {

	private final IEvent a = UserEvent.make(EventType.DEBUG, 1, 1, "a");
	private final IEvent b = UserEvent.make(EventType.DEBUG, 2, 2, "b");
	private final IEvent c = UserEvent.make(EventType.DEBUG, 3, 3, "c");
	private final IEvent d = UserEvent.make(EventType.DEBUG, 4, 4, "d");

	@Test
	void eachMutatingCallReachesListenersAsOneChange() {
		CustomEventList list = new CustomEventList();
		// The counter is an array so the listener lambda can update it.
		int[] changes = { 0 };
		list.addListEventListener(e -> changes[0]++);

		list.add(a);
		list.add(0, b);
		assertEquals(List.of(b, a), list);
		assertEquals(2, changes[0]);
		assertTrue(list.addAll(List.of(c, d)));
		assertFalse(list.addAll(List.of()));
		assertEquals(List.of(b, a, c, d), list);
		assertEquals(3, changes[0]);
		// set turns the list into b, c, c, d, and removeAll then drops both copies of c in one
		// change.
		list.set(1, c);
		assertTrue(list.removeAll(List.of(c)));
		assertEquals(List.of(b, d), list);
		assertEquals(5, changes[0]);
		assertFalse(list.remove(a));
		assertTrue(list.remove(d));
		assertEquals(6, changes[0]);

		// Inserting at index 1 gives b, a, c, d, and retainAll then keeps only a and d.
		list.addAll(1, List.of(a, c, d));
		assertTrue(list.retainAll(List.of(a, d)));
		assertEquals(List.of(a, d), list);
		assertEquals(8, changes[0]);
		list.addAll(List.of(b, c));
		list.removeBeforeIndex(2);
		assertEquals(List.of(b, c), list);
		assertEquals(10, changes[0]);
		// A second clear on an empty list sends no event, so the count stays at 11.
		list.clear();
		list.clear();
		assertTrue(list.isEmpty());
		assertEquals(11, changes[0]);
	}

	@Test
	void clearReportsEveryDeletion() {
		CustomEventList list = new CustomEventList();
		list.addAll(List.of(a, b, c));
		int[] deletes = { 0 };
		// The single clear event holds one deletion per removed element.
		list.addListEventListener(e -> {
			while (e.next())
				deletes[0]++;
		});
		list.clear();
		assertEquals(3, deletes[0]);
	}
}
