/*
 * Enumerates the kinds of key the crypto code tells apart, each carrying a fixed display string
 * that title() returns. Several of those strings are shorter than the constant names, such as
 * TRANSPORT_KEY showing as "KTK".
 */
package com.pelnelio.capture.crypto;

public enum CipherType implements ICipherType {
	ROOT("ROOT"),
	MLE("MLE"),
	MAC("MAC"),
	TRANSPORT_KEY("KTK"),
	LOAD_KEY("KLK"),
	LINK_KEY("LINK"),
	LINK_TRANSPORT_KEY("LINK_KTK"),
	BT_MESH_NW_ENC_KEY("BT_MESH_NW_ENC_KEY"),
	BT_MESH_PROV_ENC_KEY("BT_MESH_PROV_ENC_KEY"),
	BLE_ENC_KEY("BLE_ENC_KEY"), LINK_LOAD_KEY("LINK_KLK");

	@Override
	public String title() {
		return friendlyName;
	}

	/**
	 * Set once by the constructor and never changed, so title() is stable per constant.
	 */
	private String friendlyName;

	private CipherType(String friendlyName) {
		this.friendlyName = friendlyName;
	}
}
