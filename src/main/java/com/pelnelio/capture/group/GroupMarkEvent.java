/*
 * Marker event for the end of a group. Its start and end times are both copied from the group's
 * end time when it is created, its type is always GROUP_MARK, and its summary is the group's
 * summary prefixed with "End:". It keeps its own flag bits and creates its data map lazily on
 * first access.
 */
package com.pelnelio.capture.group;

import com.pelnelio.capture.event.DecoratedMap;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.pti.debugchannel.EventType;

public class GroupMarkEvent implements IEvent {

	private final long startTime;
	private final long endTime;
	private final GroupEvent g;
	private DecoratedMap map;
	private int flag;

	final GroupMark type;

	GroupMarkEvent(GroupEvent groupEvent, GroupMark type) {
		this.type = type;
		g = groupEvent;
		// Times are a snapshot taken at creation: if the group later grows, the mark keeps the old
		// end time.
		startTime = g.endTime();
		endTime = g.endTime();
	}

	public GroupMark completionType() {
		return type;
	}

	public GroupEvent group() {
		return g;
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
		flag &= ~bit;
	}

	@Override
	public EventType type() {
		return EventType.GROUP_MARK;
	}

	@Override
	public long startTime() {
		return startTime;
	}
	
	@Override
	public String summary() {
		return "End:" + g.summary();
	}

	@Override
	public void setSummary(String s) {
		// ignore
	}

	@Override
	public long endTime() {
		return endTime;
	}

	@Override
	public DecoratedMap data() {
		if (map == null) {
			map = new DecoratedMap();
		}
		return map;
	}

	@Override
	public String toString() {
		return "END GROUP: " + g.toString();
	}
}
