/*
 * Classifies events with four flags and, for packet types, names the debug message type that
 * produces them. fromDebugMessage runs the reverse lookup, turning an incoming message type into
 * an event type.
 */
package com.pelnelio.pti.debugchannel;

/**
 * The kinds of events, each with the debug message type it comes from (null for none) and its
 * kind: packet, group, from the EFR radio, made by the user.
 */
public enum EventType {
	/**
	 * Only these three entries name a debug message type, so only PACKET_TRACE, EFR_TX and EFR_RX
	 * map to an event type; PRINTF maps to none.
	 */
	SNIFFER_PACKET(DebugMessageType.PACKET_TRACE, true, false, true, false),
	EFR_TX_PACKET(DebugMessageType.EFR_TX, true, false, true, false),
	EFR_RX_PACKET(DebugMessageType.EFR_RX, true, false, true, false),
	DEBUG(null, false, false, false, false),
	DECRYPTOR_TYPE(null, false, false, false, false),
	SEGMENT_START(null, false, false, false, false),
	OUT_OF_SEQUENCE(null, false, false, false, false),
	/**
	 * The only entry flagged as a group.
	 */
	TRANSACTION(null, false, true, false, false),
	GROUP_MARK(null, false, false, false, false),
	/**
	 * The two bookmark types are the only user-generated ones.
	 */
	BOOKMARK_GROUP(null, false, false, false, true),
	BOOKMARK_PACKET(null, false, false, false, true),
	STREAM_CLEAR(null, false, false, false, false),
	TIMER_TICK(null, false, false, false, false),
	STREAM_STOP(null, false, false, false, false);

	private final DebugMessageType debugMessageType;
	private final boolean packet;
	private final boolean group;
	private final boolean fromEfr;
	private final boolean userGenerated;

	EventType(DebugMessageType debugMessageType, boolean packet, boolean group, boolean fromEfr,
			boolean userGenerated) {
		this.debugMessageType = debugMessageType;
		this.packet = packet;
		this.group = group;
		this.fromEfr = fromEfr;
		this.userGenerated = userGenerated;
	}

	public boolean isPacket() {
		return packet;
	}

	public boolean isGroup() {
		return group;
	}

	public boolean isFromEfr() {
		return fromEfr;
	}

	public boolean isUserGenerated() {
		return userGenerated;
	}

	/**
	 * @return the event type of the given debug message type, or null where it has none (null
	 *         included)
	 */
	public static EventType fromDebugMessage(DebugMessageType dmt) {
		if (dmt == null)
			return null;
		// Returns the first match in declaration order; no two entries share a message type, so
		// each maps to at most one.
		for (EventType t : values()) {
			if (t.debugMessageType == dmt)
				return t;
		}
		return null;
	}
}
