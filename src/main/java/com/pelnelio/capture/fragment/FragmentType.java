/*
 * Protocol kinds that a FragmentData's fragment can belong to.
 */
package com.pelnelio.capture.fragment;

public enum FragmentType {

	LOWPAN,
	TCP,
	APS,
	BLE,
	BLE_PROXY,
	BLE_ADV,
	BTMESH,
	BTMESHPROVISIONING,
	OBJECT_API,
}
