/*
 * Enumerates the grouping kinds. Each constant is bound at construction to a dotted identifier
 * string that id() returns unchanged.
 */
package com.pelnelio.capture.group;

/**
 * Lists the various group types
 */
public enum BasicGrouper {
		/**
		 * Identifiers follow a group.category.name pattern such as group.ip.udp. Every identifier
		 * listed is distinct, but nothing in the enum enforces that.
		 */
		FIFTEEN_FOUR("group.fifteenfour.mac"),
		IP_FRAGMENT("group.fragment.assembly"), //Multi Event combined into one grouping
		IP("group.ip.network"),
		PANA("group.ip.pana"),
		UDP("group.ip.udp"),
		TCP("group.ip.tcp"),
		ICMP("group.ip.icmpv6"),
		DNS("group.ip.dns"),
		BOOTLOAD_QUERY_RESPONSE("group.bootload.response"),
		BOOTLOAD_QUERY_REQUEST("group.bootload.request"),
		BOOTLOAD_XMODEM("group.xmodem.transaction"),
		ZIGBEE_ASSOCIATION("group.fifteenfour.association"),	
		ZIGBEE_UNICAST("group.zigbee.unicast"),
		ZIGBEE_BROADCAST("group.zigbee.broadcast"),
		ZIGBEE_ROUTE_DISCOVERY("group.zigbee.routediscovery"),
		ZIGBEE_COMMAND("group.zigbee.command"),
		ZIGBEE_NETWORK_UPDATE("group.zigbee.networkupdate"),
		ZIGBEE_NETWORK_REJOIN("group.zigbee.networkrejoin"),
		ZIGBEE_LEAVE("group.zigbee.leave"),
		ZIGBEE_SKKE("group.zigbee.skke"),
		ZIGBEE_ENTITY_AUTHENTICATION("group.zigbee.authentication"),
		ZIGBEE_APS("group.zigbee.aps"),
		ZIGBEE_TRANSPORT_DATAGRAM("group.zigbee.transport"),
		ALARM("group.zigbee.alarm"),
		ZLL_COMMISSIONING("group.zll.commissioning"),
		MUSTANG("group.objectapi.requestresponse"),

		OWL("group.owl.sequencer"),

		
		//RF4CE Package Types
		RF4CE_NETWORK("group.rf4ce.network"),
		RF4CE_DISCOVERY("group.rf4ce.discovery"),
		RF4CE_PAIRING("group.rf4ce.pairing"),
		RF4CE_GDP("group.rf4ce.deviceprofile"),
		RF4CE_ZRC_1_X("group.rf4ce.remotecontrol1"),
		RF4CE_ZRC_2_X("group.rf4ce.remotecontrol2"),
		RF4CE_MSO("group.rf4ce.mso"),
		
		LATENCY("group.latency.report"),

		EMBERNET("group.embernet.retry"), //grouper that combines retries

		CONNECT_ASSOCIATION("group.connect.association"),
		/**
		 * The lone semicolon below ends the constant list, so new constants go before it,
		 * separated by commas.
		 */
		CONNECT_NETWORK_GROUPER("group.connect.network")
		;

	/**
	 * Set once per constant from a string literal, so it is never null.
	 */
	private final String id;

	BasicGrouper(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}
