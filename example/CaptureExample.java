/*
 * Builds three debug-channel messages and turns each into an event with the same originator. It
 * then gathers all three under one transaction group and feeds the first two to a LOWPAN fragment
 * assembly. Every result goes to standard output, and the group is completed only after its last
 * add.
 */
import com.pelnelio.capture.event.Event;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.fragment.FragmentAssembly;
import com.pelnelio.capture.fragment.FragmentData;
import com.pelnelio.capture.fragment.FragmentType;
import com.pelnelio.capture.group.GroupEvent;
import com.pelnelio.capture.payload.PayloadLayer;
import com.pelnelio.java.utils.FrameUtil;
import com.pelnelio.pti.debugchannel.DebugMessage;
import com.pelnelio.pti.debugchannel.DebugMessageType;
import com.pelnelio.pti.debugchannel.EventType;

/**
 * Turns debug-channel messages into events, groups them and reassembles a payload from two
 * fragments.
 */
public class CaptureExample {

	public static void main(String[] args) {
		// Code 0x02 is PACKET_TRACE, so this becomes a packet event whose end adds 32 µs per byte:
		// 6 × 32 = 192, ending at 1192.
		DebugMessage first = new DebugMessage(DebugMessage.Version.V3, 0x02, 1000, 7,
				new byte[] { 0x41, (byte) 0x88, 0x01, 0x02, 0x03, 0x04 });
		DebugMessage second = new DebugMessage(DebugMessage.Version.V3, 0x03, 2000, 8,
				new byte[] { (byte) 0xF8, 0x05, 0x06, 0x07 });
		// A V2 PRINTF message whose sequence -1 means it carries none; it becomes a DEBUG event
		// that ends where it starts.
		DebugMessage text = new DebugMessage(DebugMessage.Version.V2, 0x01, 2500, -1, "hello".getBytes());

		IEvent e1 = Event.createEvent("adapter-1", first);
		IEvent e2 = Event.createEvent("adapter-1", second);
		IEvent e3 = Event.createEvent("adapter-1", text);
		for (IEvent e : new IEvent[] { e1, e2, e3 })
			System.out.println("event " + e + " from " + Event.getOriginatorId(e));

		GroupEvent group = new GroupEvent(e1, EventType.TRANSACTION);
		group.add(e2);
		group.add(e3);
		group.complete();
		System.out.println("group " + group + ", " + group.eventCount() + " events, span "
				+ group.duration() + " us");

		FragmentAssembly assembly = new FragmentAssembly(PayloadLayer.LOWPAN_DEFRAGMENTED);
		assembly.addEvent(e1, new FragmentData(FragmentType.LOWPAN, PayloadLayer.RAW, 1, 2, 6, 0x1111));
		assembly.addEvent(e2, new FragmentData(FragmentType.LOWPAN, PayloadLayer.RAW, 1, 1, 4, 0x2222));
		System.out.println("reassembled " + assembly.size() + " bytes: " + FrameUtil.formatByteArray(assembly.bytes()));
	}
}
