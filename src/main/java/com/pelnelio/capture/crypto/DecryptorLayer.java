/*
 * Lists the protocol layers a decryptor can work at. Each layer pairs the EventKey under which its
 * MIC frame is recorded with a flag for packet-view visibility and a display title. frameKey() is
 * not unique per layer: BLE and BT_MESH_PROVISIONING both return FRAME_MIC_BLE. APS is the only
 * layer hidden from the packet view.
 */
package com.pelnelio.capture.crypto;

import com.pelnelio.capture.type.EventKey;

public enum DecryptorLayer {
	MAC(EventKey.FRAME_MIC_MAC, true, "MAC encryption"),
	NWK(EventKey.FRAME_MIC_NWK, true, "Network encryption"),
	APS(EventKey.FRAME_MIC_APS, false, "APS encryption"),
	MLE(EventKey.FRAME_MIC_MLE, true, "MLE encryption"),
	EZSP(EventKey.FRAME_EZSP, true, "ESZP encryption"),
	BLE(EventKey.FRAME_MIC_BLE, true, "BLE Encryption"),
	BT_MESH_PROVISIONING(EventKey.FRAME_MIC_BLE, true, "BT Mesh Provisioning Encryption"),
	BT_MESH_NETWORK(EventKey.FRAME_MIC_BT_MESH_NWK, true, "BT Mesh Network Encryption"),
	BT_MESH_APPLICATION(EventKey.FRAME_MIC_BT_MESH_APP, true, "BT Mesh App Encryption");

	private boolean showInPacketView;
	private EventKey micFrameKey;

	private String title;

	public String title() {
		return title;
	}

	DecryptorLayer(EventKey micKey, boolean showInPacketView, String title) {
		micFrameKey = micKey;
		this.showInPacketView = showInPacketView;
		this.title = title;
	}

	public boolean showInPacketView() {
		return showInPacketView;
	}

	public EventKey frameKey() {
		return micFrameKey;
	}
}
