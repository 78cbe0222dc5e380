/*
 * Marks a single instant. Start and end time are the same value, the type is chosen by the
 * transaction flag, and the data map is created on first access. Apart from that map, only the
 * summary and the flag bits can change after construction.
 */
package com.pelnelio.capture.event;

import com.pelnelio.pti.debugchannel.EventType;

public class BookmarkEvent implements IEvent {

	/**
	 * One timestamp serves as both start and end, so the event has zero duration.
	 */
	private final long t;
	private String summary;
	private final boolean isTransaction;
	private int flag;

	public BookmarkEvent(long time, String summary, boolean isTransaction) {
		t = time;
		this.summary = summary;
		this.isTransaction = isTransaction;
	}

	private DecoratedMap data = null;

	@Override
	public DecoratedMap data() {
		// Lazy-build data map.
		if (data == null) {
			data = new DecoratedMap();
		}
		return data;
	}

	@Override
	public long endTime() {
		return t;
	}

	@Override
	public long startTime() {
		return t;
	}

	@Override
	public int flag() {
		return flag;
	}

	@Override
	public void setFlagBits(int bit) {
		flag |= bit;
	}

	@Override
	public void clearFlagBits(int bit) {
		flag  &= ~bit;
	}

	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public String summary() {
		// Returned unchanged, so this is null when the event was created with a null summary.
		return summary;
	}

	@Override
	public EventType type() {
		// A transaction bookmark reports BOOKMARK_GROUP; any other bookmark reports
		// BOOKMARK_PACKET.
		if (isTransaction) {
			return EventType.BOOKMARK_GROUP;
		} else {
			return EventType.BOOKMARK_PACKET;
		}
	}

}
