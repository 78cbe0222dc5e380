/*
 * Collects the fragments of one payload and rebuilds its bytes from them. addEvent stores each new
 * fragment's event and FragmentData in two parallel lists at the same index. A fragment whose
 * payload CRC matches a stored one is only recorded as a duplicate of that index. A fragment that
 * matches only a stored multi-hop CRC is stored, but its size is left out of the total. bytes()
 * copies each counted fragment's range out of its own event's layer bytes, in arrival order, and
 * caches the result until another fragment is stored.
 */
package com.pelnelio.capture.fragment;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.payload.IPayloadBytes;
import com.pelnelio.capture.payload.Payload;
import com.pelnelio.capture.payload.PayloadLayer;
import com.pelnelio.java.utils.Time;
import com.pelnelio.java.utils.log.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FragmentAssembly implements IPayloadBytes {

	private final List<IEvent> events = new ArrayList<>();
	/**
	 * Maps each duplicate event to the index in fds of the fragment it repeats; insertion order
	 * decides where duplicates appear in events(true) and extractEvents.
	 */
	private final Map<IEvent,Integer> duplicates = new LinkedHashMap<>();
	/**
	 * Indices whose fragments matched an earlier multi-hop CRC; bytes() skips them and their size
	 * never reaches totalSize.
	 */
	private final Set<Integer> multiHopDuplicateIndices = new HashSet<>();
	private final List<FragmentData> fds = new ArrayList<>();
	private final PayloadLayer layer;
	
	/**
	 * Sum of the sizes of counted fragments only; it sizes the array bytes() fills, so it must
	 * equal what that loop copies.
	 */
	private int totalSize = 0;
	private byte[] cachedBytes = null;
	private int expectedSize = -1;
	private boolean isComplete = false;
	private long latestTime = Long.MIN_VALUE;
	
	public FragmentAssembly(PayloadLayer layer) {
		this.layer = layer;
	}
	
	/**
	 * Checks if there's a data fragment in this assembly that 
	 * matches the data in this {@link FragmentData}.
	 * 
	 * @param fd the fragment data to compare against
	 * @return the index of the fragment, or -1 if fragment not found
	 */
	public int locateDuplicate(FragmentData fd) {
		// A fragment counts as already present on an equal payload CRC alone, and the first
		// matching index is returned.
		for(int i = 0; i < fds.size(); i++) {
			if ( fds.get(i).payloadCrc() == fd.payloadCrc() ) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Checks if there's a data fragment in this assembly that 
	 * matches the multi-hop data in this {@link FragmentData}.
	 * 
	 * @param fd the fragment data to compare against
	 * @return true if a matching fragment was found, false otherwise
	 */
	public boolean locateMultiHopDuplicate(FragmentData fd) {
		for(int i = 0; i < fds.size(); i++) {
			if ( fds.get(i).multiHopCrc() == fd.multiHopCrc() ) {
				return true;
			}
		}
		return false;		
	}

	/**
	 * Returns true when the fragment was only recorded as a duplicate and false when it was
	 * stored. Both lookups run before anything is added, so the multi-hop check only compares
	 * against earlier fragments.
	 */
	public boolean addEvent(IEvent e, FragmentData fd) {
		int existingIndex = locateDuplicate(fd);
		boolean multiHopDuplicate = locateMultiHopDuplicate(fd);
		
		if (existingIndex > -1) {
			// A repeated event adds neither bytes nor size, so cachedBytes stays valid and only
			// the time is updated.
			duplicates.put(e, existingIndex);
			
			latestTime = e.endTime();
			return true;
		}
		
		events.add(e);
		fds.add(fd);
		
		if (multiHopDuplicate) {
			// fd was just appended, and FragmentData does not override equals, so indexOf finds it
			// by identity at its new index.
			multiHopDuplicateIndices.add(fds.indexOf(fd));
		} else {
			totalSize += fd.size();
		}
		
		cachedBytes = null;
		
		latestTime = e.endTime();
		return false;
	}
	
	public boolean isDuplicate(IEvent e) {
		return duplicates.containsKey(e);
	}
	
	public String getEventIndexDisplay(IEvent e) {
		for(int i = 0; i < events.size(); i++) {
			if ( events.get(i) == e ) {
				return "[" + (i + 1) + "/" + fds.size() + "]";
			}
		}
		
		Integer n = duplicates.get(e);
		if (n != null) {
			return "[" + (n + 1) + "*/" + fds.size() + "]";
		}
		return "[?/" + fds.size() + "]";
	}
	
	public int fragmentCount() {
		return fds.size();
	}
	
	public void setExpectedSize(int size) {
		this.expectedSize = size;
	}
			
	public long lastTouchedTime() {
		return latestTime;
	}

	public PayloadLayer layer() {
		return layer;
	}
	
	public IEvent firstEvent() {
		if (events.size() > 0) {
			return events.get(0);
		}
		return null;
	}
	
	public IEvent[] events(boolean includeDuplicate) {
		IEvent[] returnValue;
		if ( includeDuplicate && duplicates.size() > 0 ) {
			List<IEvent> returnedEvents = new ArrayList<>();
			for(IEvent e : events) {
				returnedEvents.add(e);
			}
			for(IEvent e : duplicates.keySet()) {
				returnedEvents.add(e);
			}
			returnValue = returnedEvents.toArray(new IEvent[] {});
		}else {
			returnValue = events.toArray(new IEvent[] {});
		}
		
		return returnValue;
	}
	
	public FragmentData[] fragments() {
		return fds.toArray(new FragmentData[] {}); 
	}
	
	/**
	 * Adds stored events and then duplicate events to the caller's set, changing it in place and
	 * skipping any it already holds; returns only the newly added ones, in that order.
	 */
	@Override
	public Set<IEvent> extractEvents(Set<IEvent> list) {
		Set<IEvent> returnList = new LinkedHashSet<>();
		for(IEvent e : events) {
			if ( list.contains(e) == false ) {
				list.add(e);
				returnList.add(e);
			}
		}
		
		for(IEvent e : duplicates.keySet()) {
			if ( list.contains(e) == false ) {
				list.add(e);
				returnList.add(e);
			}
		}
		
		return returnList;
	}

	@Override
	public boolean spansMultipleEvents() {
		return true;
	}
	
	@Override
	public int size() {
		return totalSize;
	}
	
	public int expectedSize() {
		return expectedSize;
	}
	
	public boolean isComplete() {
		return isComplete;
	}
	
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	@Override
	public byte byteAt(int index) {
		if ( cachedBytes == null ) {
			bytes();
		}
		
		return cachedBytes[index];
	}
	
	@Override
	public byte[] bytes() {
		if ( cachedBytes != null ) {
			return cachedBytes;
		}
		
		// Fragments are copied in arrival order, not by startIndex. Example: fragments [0:40] and
		// then [0:24] give a 64-byte array with the second fragment's bytes starting at offset 40.
		byte[] reassembledBytes = new byte[totalSize];
		int ind = 0;
		for(int i = 0; i < events.size(); i++) {
			// multi-hop duplicates are kept as events but their bytes aren't counted
			if (multiHopDuplicateIndices.contains(i)) {
				continue;
			}
			IEvent e = events.get(i);
			FragmentData fd = fds.get(i);
			Payload p = Payload.payload(e);
			byte[] data = p.bytes(fd.layer());
			
			if ( data != null ) {
				System.arraycopy(data, fd.startIndex(), reassembledBytes, ind, fd.size());
				ind += fd.size();
			}else {
				Log.error("INTERNAL ERROR: Empty layer for the fragment. Should not happen.");
			}
		}
		
		cachedBytes = reassembledBytes;
		return reassembledBytes;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
        sb.append("Fragment assembly:\n");
        sb.append("- totalSize:").append(totalSize).append("\n");
        sb.append("- defining events\n");
        int total = 0;
        for ( int i = 0; i < events.size(); i++ ) {
            IEvent e = events.get(i);
            sb.append(i + " event:").append("\n");
			sb.append("     t=").append(Time.formatMicrosecondTime(e.startTime())).append("\n");
            FragmentData fd = fds.get(i);
            sb.append(i + " fragment data:").append("\n");
            sb.append("     size=").append(fd.size()).append("\n");
            total += fd.size();
            // Running total over all stored fragments, multi-hop duplicates included, so it can
            // exceed totalSize.
            sb.append("     total=").append(total).append(" out of ").append(expectedSize).append("\n");
			sb.append("     index=").append(fd.startIndex()).append("-").append(fd.endIndex()).append("\n");
			sb.append("     key=").append(fd.key()).append("\n");
            sb.append("     payCrc=").append(fd.payloadCrc()).append("\n");
			sb.append("     layer=").append(fd.layer()).append("\n");
			sb.append("     type=").append(fd.type()).append("\n");
		}
        
        sb.append("- duplicate events (retries, etc)\n"); 
        Set<IEvent> set = duplicates.keySet();
        int i = 0;
        for ( IEvent e : set ) {
        	sb.append(i + " event: t=").append(Time.formatFriendlyMicrosecondTime(e.startTime())).append("\n");
			i += 1;
        }
        
		return sb.toString();
	}
}
