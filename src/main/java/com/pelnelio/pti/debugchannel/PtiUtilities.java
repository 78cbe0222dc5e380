/*
 * Works out a message's time span from its type and the radio's bit rate.
 */
package com.pelnelio.pti.debugchannel;

/**
 * Helpers for debug-channel messages.
 */
public class PtiUtilities {

	private PtiUtilities() {
	}

	/**
	 * @param type the message type, null if unknown
	 * @return {start, end}: the message's time stamp, and for a packet message that time plus its
	 *         payload's air time at the configuration's rate; any other message ends where it starts
	 */
	public static long[] startEndTime(DebugMessageType type, DebugMessage message, RadioConfiguration rc) {
		long start = message.timestamp();
		EventType eventType = EventType.fromDebugMessage(type);
		// Non-packet and unknown types end where they start, and rc is read only for packets; a
		// 10-byte PACKET_TRACE at 1000 under FIFTEENFOUR gives {1000, 1320}.
		if (eventType == null || !eventType.isPacket())
			return new long[] { start, start };
		return new long[] { start, start + rc.airTime(message.contents().length) };
	}
}
