/*
 * Represents a set of captured events as one event whose time span covers every member. The group
 * stores itself as each member's PARENT in that member's data map, and nested groups report growth
 * up the parent chain through subgroupChanged. A new group starts incomplete and carries
 * INCOMPLETE_GROUP corruption until complete() is called, and an out-of-order start time marks it
 * corrupt. Five int slots, four byte-array slots and a sequence hold grouper state that has no
 * fixed meaning here.
 */
package com.pelnelio.capture.group;

import com.pelnelio.capture.event.DecoratedMap;
import com.pelnelio.capture.event.Event;
import com.pelnelio.capture.event.EventAddress;
import com.pelnelio.capture.event.EventCorruption;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.IEventAddress;
import com.pelnelio.capture.event.IGroupEvent;
import com.pelnelio.capture.type.EventKey;
import com.pelnelio.java.utils.Time;
import com.pelnelio.java.utils.log.Log;
import com.pelnelio.pti.debugchannel.EventType;

import java.util.ArrayList;
import java.util.List;

public class GroupEvent implements IGroupEvent {

	private final EventType type;
	private final DecoratedMap data;

	/**
	 * MAX_VALUE means no start time yet; resetStartTime keeps the first value it sees.
	 */
	private long startTime = Long.MAX_VALUE;
	private long endTime = Long.MIN_VALUE;
	
	private List<IEvent> events;
	private IEventAddress source = new EventAddress();
	private IEventAddress destination = new EventAddress();

	private boolean isComplete = false;
	private String summary;

	//For local usage.
	private int flag = 0;
	
	private final byte[][] byteArrays = new byte[4][];
	/**
	 * All five slots start at Integer.MIN_VALUE, not zero, so incrInt1 on a fresh group gives
	 * Integer.MIN_VALUE + 1 unless setInt1 ran first.
	 */
	private final int[] ints = new int[] { Integer.MIN_VALUE,
			Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
			Integer.MIN_VALUE, };

	private int sequence;

	public GroupEvent(IEvent event, EventType type) {
		// A RADIO_ERROR event cannot seed a group: the constructor throws, whereas add silently
		// skips such events.
		if ( IEvent.Flag.RADIO_ERROR.isSet(event)) {
			throw new IllegalArgumentException("Corrupt event, failed to create group.");
		}
		
		this.type = type;
		this.data = new DecoratedMap();
		this.events = new ArrayList<>();

		// Runs before add, so the group carries INCOMPLETE_GROUP from the start; the summary is
		// taken from the first event.
		incomplete();
		
		summary = event.summary();

		add(event);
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
	
	public int int1() {
		return ints[0];
	}

	public void setInt1(int x) {
		ints[0] = x;
	}

	public void incrInt1() {
		ints[0]++;
	}

	public int int2() {
		return ints[1];
	}

	public void setInt2(int x) {
		ints[1] = x;
	}

	public void incrInt2() {
		ints[1]++;
	}

	public int int3() {
		return ints[2];
	}

	public void setInt3(int x) {
		ints[2] = x;
	}

	public void incrInt3() {
		ints[2]++;
	}

	public int int4() {
		return ints[3];
	}

	public void setInt4(int x) {
		ints[3] = x;
	}

	public void incrInt4() {
		ints[3]++;
	}

	public int int5() {
		return ints[4];
	}

	public void setInt5(int x) {
		ints[4] = x;
	}

	public void incrInt5() {
		ints[4]++;
	}

	public byte[] byteArray1() {
		return byteArrays[0];
	}

	public void setByteArray1(byte[] array) {
		byteArrays[0] = array;
	}

	public byte[] byteArray2() {
		return byteArrays[1];
	}

	public void setByteArray2(byte[] array) {
		byteArrays[1] = array;
	}

	public byte[] byteArray3() {
		return byteArrays[2];
	}

	public void setByteArray3(byte[] array) {
		byteArrays[2] = array;
	}

	public byte[] byteArray4() {
		return byteArrays[3];
	}

	public void setByteArray4(byte[] array) {
		byteArrays[3] = array;
	}

	public int sequence() {
		return sequence;
	}

	public void setSequence(int x) {
		sequence = x;
	}

	@Override
	public IEvent firstPacket() {
		return Event.firstSubevent(this);
	}

	@Override
	public String summary() {
		return summary;
	}

	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}

	private void resetStartTime(long newStartTime) {
		// Only the first start time is kept. An earlier time does not move it but marks the group
		// TIME_FLOW corrupt, which also clears isComplete. Example: with a start of 100, a new
		// time of 90 marks the group corrupt and the start stays 100; a new time of 120 changes
		// nothing.
		if (startTime == Long.MAX_VALUE) {
			startTime = newStartTime;
		}else if ( startTime > newStartTime ) {
			setCorruption(EventCorruption.Reason.TIME_FLOW, null);
			Log.warning(EventCorruption.Reason.TIME_FLOW.message() + " " + type.name() 
				+ ": START TIME: " + Time.formatMicrosecondTime(startTime)
				+ ", NEW TIME: " + Time.formatMicrosecondTime(newStartTime));
		}
	}
	
	void subgroupChanged(GroupEvent subgroup) {
		// Called when a nested group grows: the group's start time is checked against this one's,
		// the end time is widened, and the call repeats up the PARENT chain until a group has no
		// parent.
		resetStartTime(subgroup.startTime);
		
		if (endTime < subgroup.endTime()) {
			endTime = subgroup.endTime();
		}
		
		GroupEvent parent = (GroupEvent) data().get(EventKey.PARENT);
		if ( parent != null ) {
			parent.subgroupChanged(this);
		}
	}

	public void setSource(IEventAddress address) {
		this.source = address;
	}

	public void setDestination(IEventAddress address) {
		this.destination = address;
	}

	@Override
	public IEventAddress source() {
		return source;
	}

	@Override
	public IEventAddress destination() {
		return destination; 
	}

	/**
	 * Adds a {@code IEvent} into this group and makes this group
	 * the event's parent.
	 * 
	 * @param event to add to this group.
	 */
	public void add(IEvent event) {
			// Skips RADIO_ERROR events and events already in the list, so adding an event twice
			// leaves the time span and parent link unchanged.
			if ( IEvent.Flag.RADIO_ERROR.isSet(event) || events.contains(event)) return;  //prevent double add
			
			resetStartTime(event.startTime());
			
			if (endTime < event.endTime()) {
				endTime = event.endTime();
			}
			
			events.add(event);
			// Overwrites any earlier PARENT, so an event added to two groups points only at the
			// last one, even though both groups list it.
			event.data().put(EventKey.PARENT, this);
			
			GroupEvent parent = (GroupEvent) data().get(EventKey.PARENT);
			if ( parent != null ) {
				parent.subgroupChanged(this);
			}
	}

	/**
	 * Flattens out a group tree; That is, all the groups that are 
	 * a part of this group and in the list, has their subgroups replaced
	 * by the actual events.
	 */
	public void collapse() {
		// Replaces the members with leaf events gathered depth-first in member order. Nested
		// groups drop out of the list, but each leaf's PARENT still names its original subgroup.
		List<IEvent> list = new ArrayList<>();
		gather(list);
		events = list;
		
		IEvent.Flag.COLLAPSED.set(this);
	}
	
	public boolean isCollapsed() {
		return IEvent.Flag.COLLAPSED.isSet(this);
	}
	
	private void gather(List<IEvent> list) {
		for (IEvent e : events) {
			if (e instanceof GroupEvent) {
				((GroupEvent)e).gather(list);
			} else {
				list.add(e);
			}
		}
	}
	
	@Override
	public boolean isComplete() {
		return isComplete;
	}

	public void complete() {
		Event.clearCorruption(data);
		isComplete = true;
	}

	public void incomplete() {
		isComplete = false;
		Event.setCorruption(data, EventCorruption.Reason.INCOMPLETE_GROUP);
	}

	public String corruptionMessage() {
		return Event.corruptionMessage(data);
	}

	public String warningMessage() {
		return Event.warningMessage(data);
	}

	public boolean isCorrupt() {
		return Event.isCorrupt(data);
	}

	public boolean hasWarning() {
		return Event.hasWarning(data);
	}

	public void setCorruption(EventCorruption.Reason reason, String message) {
		// Any corruption also clears isComplete, so a group completed earlier reports incomplete
		// again.
		isComplete = false;
		Event.setCorruption(data, reason, message);
	}

	public IEvent[] events() {
		return events.toArray(new IEvent[] {});
	}
	
	public int eventCount() {
		return events.size();
	}
	
	@Override
	public IEvent firstEvent() {
		if (events.size() > 0) {
			return events.get(0);
		}
		return null;
	}
	
	@Override
	public String toString() {
		return type().name() + ": " + startTime + " " + endTime;
	}
	
	@Override
	public EventType type() {
		return type;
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
		return data;
	}

}
