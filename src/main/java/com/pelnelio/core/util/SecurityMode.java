/*
 * Enumerates the decryption kinds an event can record, with Unknown first at ordinal 0.
 */
package com.pelnelio.core.util;

/**
 * The kinds of decryption. The ordinal is stored in events, so the order must stay stable.
 */
public enum SecurityMode {
	Unknown,
	Mac,
	Network,
	Aps,
	Mle,
	Ezsp,
	Ble,
	BtMeshProvisioning,
	BtMeshNetwork,
	BtMeshApplication;
}
