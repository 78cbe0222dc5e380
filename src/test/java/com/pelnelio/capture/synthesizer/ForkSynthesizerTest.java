/*
 * Checks that ForkSynthesizer copies each event to a forked listener as well as to its own next
 * listener. With batching on, packets are held back from the forked listener until a flushing
 * event arrives, or until dispose() runs. The Recorder stub captures both deliveries so the tests
 * can compare exact event order.
 */
package com.pelnelio.capture.synthesizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.event.BookmarkEvent;
import com.pelnelio.capture.event.IDisposableEventListener;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.UserEvent;
import com.pelnelio.pti.debugchannel.EventType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ForkSynthesizerTest {

	/**
	 * Test listener that records events in arrival order and notes whether dispose() was called,
	 * so ownership of the forked listener can be checked.
	 */
	private static class Recorder implements IDisposableEventListener {
		final List<IEvent> events = new ArrayList<>();
		boolean disposed;

		public void newEvent(IEvent event) {
			events.add(event);
		}

		public void dispose() {
			disposed = true;
		}
	}

	/**
	 * A plain packet event that should only sit in the batch until something flushes it.
	 */
	private static IEvent packet() {
		return UserEvent.make(EventType.SNIFFER_PACKET, 0, 0, null);
	}

	@Test
	void batchIsHeldUntilAControlOrUserEvent() {
		// Each of these must flush the pending batch: two stream controls, a timer tick and a
		// bookmark.
		IEvent[] flushers = { UserEvent.make(EventType.STREAM_CLEAR, 0, 0, null),
				UserEvent.make(EventType.TIMER_TICK, 0, 0, null), UserEvent.make(EventType.STREAM_STOP, 0, 0, null),
				new BookmarkEvent(0, "b", false) };
		for (IEvent flusher : flushers) {
			Recorder forked = new Recorder();
			Recorder next = new Recorder();
			ForkSynthesizer fork = ForkSynthesizer.make("f", forked, true);
			fork.setEventListener(next);
			IEvent p = packet();
			fork.newEvent(p);
			// The packet must not reach the forked listener before the flusher, which proves it
			// was batched.
			assertEquals(List.of(), forked.events);
			fork.newEvent(flusher);
			assertEquals(List.of(p, flusher), forked.events);
			// The next listener gets the same events in the same order as the fork.
			assertEquals(List.of(p, flusher), next.events);
		}
	}

	@Test
	void withoutBatchEventsGoStraightOn() {
		Recorder forked = new Recorder();
		ForkSynthesizer fork = ForkSynthesizer.make("f", forked, false);
		IEvent p = packet();
		fork.newEvent(p);
		assertEquals(List.of(p), forked.events);
		// assertSame needs make to return the identical instance for the same text, not just an
		// equal one.
		assertSame(fork.synthesizerInfo(), SynthesizerInfo.make("Stream fork: f"));
	}

	@Test
	void disposeFlushesAndDisposesTheForkedListener() {
		Recorder forked = new Recorder();
		ForkSynthesizer fork = ForkSynthesizer.make("f", forked, true);
		IEvent p = packet();
		fork.newEvent(p);
		// dispose() must push out the held packet before disposing the forked listener it was
		// given.
		fork.dispose();
		assertEquals(List.of(p), forked.events);
		assertTrue(forked.disposed);
	}
}
