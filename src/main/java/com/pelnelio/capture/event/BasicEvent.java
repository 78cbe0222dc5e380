package com.pelnelio.capture.event;

import com.pelnelio.capture.payload.Payload;
import com.pelnelio.pti.debugchannel.EventType;

/**
 * Basic debug channel event data entity.
 * 
 * <p>
 * This simple class holds the following data:
 * <ul>
 * <li>Event type.
 * <li>Event start time.
 * <li>Event end time.
 * <li>Event data object, built lazily on first access.
 * <li>Event summary text, can be empty or null.
 * </ul>
 */
public final class BasicEvent implements IEvent {

	private final EventType type;
	private long startTime;
	private long endTime;
	private DecoratedMap data;
	private String summary;
	private int flag = 0;

	/**
	 * Creates a basic generic event with the given type, times and summary.
	 * 
	 * @param summary
	 *            May be null or empty.
	 * @return New event instance.
	 */
	public static BasicEvent make(EventType type, long startTime, long endTime, String summary) {
		return new BasicEvent(type, startTime, endTime, summary, null);
	}

	/**
	 * Creates a basic generic event with the given type, times and summary, and adds the raw payload to it.
	 * 
	 * @param summary
	 *            May be null or empty.
	 * @param rawPayload
	 *            Payload bytes added to the event.
	 * @return New event instance.
	 */
	public static BasicEvent make(EventType type, long startTime, long endTime, String summary,
			byte[] rawPayload) {
		// The raw payload goes through Payload.addToEvent after the event is built, not through a
		// field.
		BasicEvent e = new BasicEvent(type, startTime, endTime, summary, null);
		new Payload(rawPayload).addToEvent(e);
		return e;
	}

	private BasicEvent(EventType type, long startTime, long endTime, String summary, DecoratedMap data) {
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
		this.summary = summary;
		this.data = data;
	}

	/**
	 * @param endTime
	 *            Sets event end time.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Moves the event to start at t and keeps its duration; for example, 100..150 moved to 200
	 * becomes 200..250.
	 */
	public void setTime(long t) {
		long duration = endTime - startTime;
		startTime = t;
		endTime = t + duration;
	}

	/**
	 * Shifts both ends by tDiff, which may be negative, and leaves the duration unchanged.
	 */
	public void correctTime(long tDiff) {
		startTime += tDiff;
		endTime += tDiff;
	}

	@Override
	public int flag() {
		return flag;
	}

	@Override
	public void setFlagBits(int bit) {
		// ORs in the given bits and leaves all other bits as they were.
		flag |= bit;
	}

	@Override
	public void clearFlagBits(int bit) {
		// Clears only the bits set in the argument.
		flag  &= ~bit;
	}

	@Override
	public EventType type() {
		return type;
	}

	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public long startTime() {
		return startTime;
	}

	@Override
	public long endTime() {
		return endTime;
	}

	@Override
	public DecoratedMap data() {
		if (data == null) {
			// Lazy-build data map.
			data = new DecoratedMap();
		}
		return data;
	}

	@Override
	public String toString() {
		// Shows the enum name with the raw start and end times, without the summary.
		return (type.name() + " " + startTime + " " + endTime);
	}

	@Override
	public String summary() {
		// Never returns null, unlike BookmarkEvent.summary().
		return (summary == null) ? "" : summary;
	}

}
