package com.pelnelio.capture.event;

import com.pelnelio.capture.payload.IPayloadBytes;
import com.pelnelio.capture.payload.Payload;
import com.pelnelio.capture.payload.PayloadLayer;
import com.pelnelio.capture.type.EventKey;
import com.pelnelio.core.util.SecurityMode;
import com.pelnelio.pti.debugchannel.DebugMessage;
import com.pelnelio.pti.debugchannel.DebugMessageType;
import com.pelnelio.pti.debugchannel.EventType;
import com.pelnelio.pti.debugchannel.PtiUtilities;
import com.pelnelio.pti.debugchannel.RadioConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers for creating and inspecting events.
 */
public class Event {
	
	private Event() {		
	}
	
	/**
	 * Get the originator id of the event
	 * 
	 * @param event not null
	 * @return the originator of the event
	 */
	public static String getOriginatorId(IEvent event) {
		return (String) event.data().get(EventKey.ORIGINATOR_ID);
	} 

	public static IEvent createEvent(String originatorId, DebugMessage debugMessage) {
		if (debugMessage == null)
			return null;
		
		// calculate the type of the debug message
		DebugMessageType dmt = DebugMessageType.get(debugMessage.debugType());
		
		// PACKET_TRACE is always forced to SNIFFER_PACKET, whatever fromDebugMessage returned.
		EventType type = EventType.fromDebugMessage(dmt);
		if (dmt == DebugMessageType.PACKET_TRACE)
			type = EventType.SNIFFER_PACKET;
		
		// fall back to a debug event if no event type matches
		if (type == null)
			type = EventType.DEBUG;
		
		// times[0] is used as the start time and times[1] as the end time.
		long[] times = PtiUtilities.startEndTime(dmt, debugMessage, RadioConfiguration.FIFTEENFOUR);
		
		IEvent event = BasicEvent.make(type, times[0], times[1], null, debugMessage.contents());
		
		event.data().put(EventKey.ORIGINATOR_ID, originatorId);
		// A sequence number of -1 means the message carries none, so ORIGINATOR_SEQUENCE is left
		// unset and reads as Integer.MIN_VALUE.
		if (debugMessage.seqNumber() != -1) {
			event.data().putInt(EventKey.ORIGINATOR_SEQUENCE, debugMessage.seqNumber());
			// A sequence field longer than one unit is flagged so later sequence checks can treat
			// the number as extended.
			if (debugMessage.version().sequenceLength() > 1)
				IEvent.Flag.EXTENDED_SEQUENCE.set(event);
		}
		
		return event;
	}

	/**
	 * compute how many nested levels of events this event sits at
	 * 
	 * @param event for which to find the ancestor count
	 * 
	 * @return the number of ancestors, zero if none, or the event is null
	 */
	public static int ancestorCount(IEvent event) {
		int n = 0;
	
		if (event == null)
			return n;
		
		IEvent parent = (IEvent) event.data().get(EventKey.PARENT);
		if (parent == null)
			return n;
		
		// The parent chain must end in null. A cycle of PARENT links would never terminate. A
		// direct child of a root counts 1.
		for ( ; parent != null; parent = (IEvent) parent.data().get(EventKey.PARENT))
			n++;
		
		return n;
	}
	
	/**
	 * @param event
	 * @param layer cannot be null
	 * @return a set of all underlying packet or group events that match the given layer
	 */
	public static Set<IEvent> getRelevantEvents(IEvent event, PayloadLayer layer) {
		// LinkedHashSet keeps the order in which events are extracted and drops duplicates.
		Set<IEvent> events = new LinkedHashSet<IEvent>();
		Payload p = Payload.payload(event);

		if (p == null)
			events.add(event);
		else {
			IPayloadBytes bytes = p.payloadBytes(layer);
			if (bytes != null && bytes.spansMultipleEvents())
				bytes.extractEvents(events);
			else
				events.add(event);
		}
		
		return events;
	}
	
	/**
	 * Make a special start-of-trace event that
	 * contains information about the type of security
	 * in use for decryptions.
	 * 
	 * @param type the non-null type of security
	 * @return the non-null event with data
	 */
	public static IEvent makeDecryptorTypeEvent(SecurityMode type) {
		// The start time Long.MIN_VALUE places this event before any real timestamp when events
		// are ordered by start time.
		IEvent event = BasicEvent.make(EventType.DECRYPTOR_TYPE, Long.MIN_VALUE, 0L, null);
		// The enum ordinal is what gets stored. Reordering SecurityMode constants changes how
		// stored values are read back.
		event.data().putInt(EventKey.DECRYPTOR_TYPE, type.ordinal());
		return event;
	}
	
	/**
	 * Build a marker event that indicates the start of a
	 * new segment of a trace file. 
	 * 
	 * @param t the base time to the event
	 * @return a non-null event
	 */
	public static IEvent makeSegmentStartEvent(long t) {
		return BasicEvent.make(EventType.SEGMENT_START, t, t, "Segment Start");
	}
	
	/**
	 * Build a event that indicates out of sequence information. Marks
	 * the event as corrupt using the supplied information.
	 *  
	 * @param t the time to set for the event (to the start and end time)
	 * @param originator a non-null description of where the sequence information appeared
	 * @param expected the expected sequence number
	 * @param real the actual sequence number
	 * 
	 * @return a non-null event
	 */
	public static IEvent makeOutOfSequenceEvent(long t, Object originator, int expected, int real) {
		// The description is interned, so repeated events from the same originator share one
		// string instance.
		IEvent event = BasicEvent.make(EventType.OUT_OF_SEQUENCE, t, t, 
				(new StringBuilder("Out of sequence: ").append(originator)).toString().intern()); 
		event.data().put(EventKey.ORIGINATOR_ID, originator);
		// For example, expected 5 and real 7 give the message "Expected #5, got #7".
		setCorruption(event, EventCorruption.Reason.SEQUENCE, new StringBuilder("Expected #").append(expected)
			.append(", got #").append(real).toString());
		return event;
	}
	
	/**
	 * @param event
	 * @return an array, zero length if none of the Rx events nested under the event
	 */
	@SuppressWarnings("unchecked")
	public static IEvent[] nestedRx(IEvent event) {
		List<IEvent> l = (List<IEvent>) event.data().get(EventKey.NESTED_RX);
		if (l == null)
			return new IEvent[0];
		
		// Returns a fresh array. Changing it does not affect the stored list.
		return l.toArray(new IEvent[0]);
	}

	/**
	 * Add a nested Rx event onto the list of transmits.
	 * 
	 * @param rx a non-null event
	 */
	@SuppressWarnings("unchecked")
	public static void nestRx(IEvent event, IEvent rx) {
		List<IEvent> l = (List<IEvent>) event.data().get(EventKey.NESTED_RX);
		// The list is created on first use and stored in the event. Later calls append to that
		// same list in place.
		if (l == null) {
			l = new ArrayList<IEvent>();
			event.data().put(EventKey.NESTED_RX, l);
		}
		l.add(rx);
	}
	
	/**
	 * Get a list of the parent events of the
	 * provided event, nearest first.
	 */
	public static List<IEvent> getPredecesors(IEvent event) {
		List<IEvent> predecesors = new ArrayList<IEvent>();

		if (event == null)
			return predecesors;

		IEvent parent = (IEvent) event.data().get(EventKey.PARENT);
		if (parent == null)
			return predecesors;

		// Nearest first: index 0 is the direct parent, and the last element is the root.
		for (; parent != null; parent = (IEvent) parent.data().get(EventKey.PARENT))
			predecesors.add(parent);

		return predecesors;
	}

	/**
	 * @param event may or may not be root (can be null)
	 * @return the event most remotely related, or passed in event is root (or event is null)
	 */
	public static IEvent getRootGroup(IEvent event) {
		if (event == null)
			return null;

		IEvent finger = event;
		// finger walks upward while event trails one step behind. When finger becomes null, event
		// is the topmost ancestor, or the argument itself if it has no parent.
		do  {
			event = finger;
			finger = (IEvent) event.data().get(EventKey.PARENT);
		} while (finger != null);
		return event;
	}
	
	/**
	 * @param event
	 *            the event to test
	 * @return non-null reason or null
	 */
	public static String corruptReason(IEvent event) {
		 return corruptionMessage(event);
	}
	
	/**
	 * @param event
	 *            the event to test
	 * @return non-null reason or null
	 */
	public static String warningReason(IEvent event) {
		return warningMessage(event);
	}
	
	/**
	 * @param event
	 * @return true if root group event
	 */
	public static boolean isRootGroup(IEvent event) {
		// Both conditions are required. A non-group event with no parent is not a root group.
		if (event.type().isGroup() && event.data().get(EventKey.PARENT) == null)
			return true;
		return false;
	}
	
	/**
	 * @param event
	 * @return true if this is an aggregate event composed of lower level Rx perspectives
	 */
	public static boolean isNeighborExchange(IEvent event) {
		return IEvent.Flag.NEIGHBOR_EXCHANGE.isSet(event);
	}
	
	/**
	 * @param event which is a packet event
	 * @return offset into the packet data where the payload begins
	 * @throws IllegalArgumentException if not a packet event
	 * @see EventType#isPacket()
	 */
	public static int getPacketOffset(IEvent event) throws IllegalArgumentException {
		if (!event.type().isPacket())
			throw new IllegalArgumentException("Event is of the wrong type, " + event.type().toString());
		
		EventType type = event.type();
		// An empty or missing payload has no prefix to skip, so the offset is 0.
		byte[] payload = Payload.rawPayload(event);
		if (payload == null || payload.length == 0)
			return 0;
		
		int cnt = 0;
		// For EFR packets, one leading 0xF8 or 0xFC byte is skipped.
		if (type.isFromEfr() && (payload[cnt] == (byte) 0xF8 || payload[cnt] == (byte) 0xFC)) 
			cnt++;
		
		// Sniffer packets skip two more bytes when at least two are present. An EFR sniffer packet
		// starting with 0xF8 therefore gets offset 3.
		if (EventType.SNIFFER_PACKET.equals(type) && payload.length >= 2) 
			cnt+=2;	
		return cnt;
	}
	
	/**
	 * @param event can be a group or packet event
	 * @return the first subevent. If the passed in event
	 * 		   is a group event, it recurses down to the first
	 * 		   leaf, or null if a group has no events.
	 */
	public static IEvent firstSubevent(IEvent event) {
		// Recurses only through IGroupEvent. A group whose first child is an empty group returns
		// null, even if later children have events.
		if (event instanceof IGroupEvent) {
			IEvent firstEvent = ((IGroupEvent) event).firstEvent();
			if (firstEvent == null)
				return null;
			else 
				return firstSubevent(firstEvent);
		} 
		else 
			return event;
	}
	
	/**
	 * @param filterCode value to test
	 * @return true if filter code refers to corruption
	 */
	public static boolean isCorruptionFilterCode(String filterCode) {
		return EventKey.CORRUPTION.filterCode().equals(filterCode);
	}
	
	/**
	 * @param filterCode value to test
	 * @return true if filter code refers to a warning
	 */
	public static boolean isWarningFilterCode(String filterCode) {
		return EventKey.WARNING.filterCode().equals(filterCode);
	}
	
	/**
	 * Remove a corruption flag from the event.
	 * @param event non-null event
	 */
	public static void clearCorruption(IEvent event) {
		clearCorruption(event.data());
	}
	
	/**
	 * Remove a warning from the event.
	 * @param event non-null event
	 */
	public static void clearWarning(IEvent event) {
		clearWarning(event.data());
	}
	
	/**
	 * Remove a corruption flag from the event data.
	 * @param m non-null event data
	 */
	public static void clearCorruption(DecoratedMap m) {
		m.remove(EventKey.CORRUPTION);
	}
	
	/**
	 * Remove a warning from the event data.
	 * @param m non-null event data
	 */
	public static void clearWarning(DecoratedMap m) {
		m.remove(EventKey.WARNING);
	}

	/**
	 * @param event non-null event
	 * @param reason may be null
	 * @param msg may be null
	 */
	public static void setCorruption(IEvent event, EventCorruption.Reason reason, String msg) {
		setCorruption(event.data(), reason, msg);
	}
	
	public static void setWarning(IEvent event, EventWarning.WarningReason reason, String msg) {
		setWarning(event.data(), reason, msg);
	}
	
	/**
	 * @param event non-null event
	 * @param ec may be null
	 */
	public static void setCorruption(IEvent event, EventCorruption ec) {
		setCorruption(event.data(), ec);
	}
	
	/**
	 * @param event non-null event
	 * @param ew may be null
	 */
	public static void setWarning(IEvent event, EventWarning ew) {
		setWarning(event.data(), ew);
	}
	
	/**
	 * @param event non-null event
	 * @param reason may be null
	 */
	public static void setCorruption(IEvent event, EventCorruption.Reason reason) {
		setCorruption(event.data(), reason, null);
	}
	
	public static void setWarning(IEvent event, EventWarning.WarningReason reason) {
		setWarning(event.data(), reason, null);
	}

	/**
	 * @param m non-null event data
	 * @param reason may be null
	 * @param msg may be null
	 */
	public static void setCorruption(DecoratedMap m, EventCorruption.Reason reason, String msg) {		
		// A null msg is kept as null, so message() falls back to the reason's default text.
		setCorruption(m, new EventCorruption(reason, msg));
	}
	
	public static void setWarning(DecoratedMap m, EventWarning.WarningReason reason, String msg) {		
		setWarning(m, new EventWarning(reason, msg));
	}
	
	/**
	 * @param m non-null event data
	 * @param ec may be null
	 */
	public static void setCorruption(DecoratedMap m, EventCorruption ec) {
		m.put(EventKey.CORRUPTION, ec);
	}
	
	/**
	 * @param m non-null event data
	 * @param ew may be null
	 */
	public static void setWarning(DecoratedMap m, EventWarning ew) {
		m.put(EventKey.WARNING, ew);
	}
	
	/**
	 * @param m non-null event data
	 * @param reason may be null
	 */
	public static void setCorruption(DecoratedMap m, EventCorruption.Reason reason) {
		m.put(EventKey.CORRUPTION, new EventCorruption(reason, null));
	}
	
	public static void setWarning(DecoratedMap m, EventWarning.WarningReason reason) {
		m.put(EventKey.WARNING, new EventWarning(reason, null));
	}

	/**
	 * @param e non-null event
	 * @return the message describing the cause or null
	 */
	public static String corruptionMessage(IEvent e) {
		return corruptionMessage(e.data());
	}
	
	/**
	 * @param e non-null event
	 * @return the message describing the cause or null
	 */
	public static String warningMessage(IEvent e) {
		return warningMessage(e.data());
	}
	
	/**
	 * @param m non-null event data
	 * @return the message describing the cause or null
	 */
	public static String corruptionMessage(DecoratedMap m) {
		EventCorruption ec = (EventCorruption) m.get(EventKey.CORRUPTION);
		if (ec != null)
			return ec.message();
		else
			return null;
	}
	
	/**
	 * @param m non-null event data
	 * @return the message describing the warning or null
	 */
	public static String warningMessage(DecoratedMap m) {
		EventWarning ew = (EventWarning) m.get(EventKey.WARNING);
		if (ew != null)
			return ew.message();
		else
			return null;
	}

	/**
	 * @param e non-null event
	 */
	public static boolean isCorrupt(IEvent e) {
		return isCorrupt(e.data());
	}
	
	/**
	 * @param e non-null event
	 */
	public static boolean hasWarning(IEvent e) {
		return hasWarning(e.data());
	}

	/**
	 * @param m non-null event data
	 */
	public static boolean isCorrupt(DecoratedMap m) {
		return m.containsKey(EventKey.CORRUPTION);
	}
	
	/**
	 * @param m non-null event data
	 */
	public static boolean hasWarning(DecoratedMap m) {
		return m.containsKey(EventKey.WARNING);
	}
}
