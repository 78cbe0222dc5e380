package com.pelnelio.capture.event;

import com.pelnelio.capture.type.EventKey;

import java.util.Comparator;

public class EventSorter {

	static class TimeSorter implements Comparator<IEvent> {
		@Override
		public int compare(IEvent e1, IEvent e2) {
			return compareTime(e1, e2);
		}
	}
	
	/** Compares events by "group time":
	 * the start time of the top level parent of each event, then by the events' own times.
	 */
	static class GroupSorter implements Comparator<IEvent> {

		/**
		 * Walks PARENT links up to the top-level event and compares the root start times; the
		 * chain must end, since a cycle never terminates.
		 */
		@Override
		public int compare(IEvent e1, IEvent e2) { 
			IEvent l1 = e1;
			long t1 = 0;
			do {
				t1 = l1.startTime();
				l1 = (IEvent) l1.data().get(EventKey.PARENT);
			} while (l1 != null);
			
			IEvent l2 = e2;
			long t2 = 0;
			do {
				t2 = l2.startTime();
				l2 = (IEvent) l2.data().get(EventKey.PARENT);
			} while (l2 != null);
			
			if (t1 < t2) return -1;
			if (t1 > t2) return 1;
			
			return compareTime(e1, e2);
		}
		
	}
	
	public static Comparator<IEvent> TIME_SORTER = new TimeSorter();
	public static Comparator<IEvent> GROUP_SORTER = new GroupSorter();


	private static int compareTime(IEvent e1, IEvent e2) {
		// Earlier start sorts first; with equal starts the later end sorts first, so an enclosing
		// event precedes events inside it.
		if (e1.startTime() < e2.startTime()) return -1;
		if (e1.startTime() > e2.startTime()) return 1;
		
		// Start time identical.
		if (e1.endTime() > e2.endTime()) return -1;
		if (e1.endTime() < e2.endTime()) return 1;
		
		return 0;
	}
	
}
