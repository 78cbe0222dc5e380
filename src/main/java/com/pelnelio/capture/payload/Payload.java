/*
 * Holds one captured payload as a set of byte views, one slot per PayloadLayer ordinal, with the
 * raw capture always starting in slot 0. Decoding stages add or replace views through setLayer,
 * and readers query them by layer, getting null or -1 when a layer is absent. The static helpers
 * store a Payload in an event's data map under EventKey.PAYLOAD and read it back by casting that
 * entry.
 */
package com.pelnelio.capture.payload;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.type.EventKey;

import java.util.Map;

public class Payload {
	/**
	 * Slots are null for layers not set, and the array is only as long as the highest ordinal set
	 * so far plus one.
	 */
	private IPayloadBytes[] layers;
	/**
	 * Grows only when a null slot is filled, so replacing an existing layer leaves the count
	 * unchanged.
	 */
	private int layerCount = 0;
	
	public Payload(byte[] rawBytes) {
		// RAW is declared first in PayloadLayer, so its ordinal is 0 and the array starts with
		// exactly one slot.
		layers = new IPayloadBytes[PayloadLayer.RAW.ordinal()+1];
		layers[PayloadLayer.RAW.ordinal()] = new SimplePayloadBytes(rawBytes);
		layerCount++;
	}
	
	public void appendAndTrimRawBytes(byte[] bytes, int fromLeft, int fromRight) {
		// Replaces the RAW view with a new object and leaves the other layers and layerCount as
		// they were.
		layers[0] = SimplePayloadBytes.createAppendedAndTrimmedPayload(layers[0], bytes, fromLeft, fromRight);
	}
	
	public void addToEvent(IEvent e) {
		e.data().put(EventKey.PAYLOAD, this);
	}
	
	public void setLayer(PayloadLayer layer, byte[] bytes) {
		setLayer(layer,new SimplePayloadBytes(bytes));
	}
	
	public void setLayer(PayloadLayer layer, IPayloadBytes bytes) {
		// Grows to fit the requested ordinal, e.g. a length-1 array becomes length 2 when
		// DECRYPTION_15_4 (ordinal 1) is set.
		if (layers.length <= layer.ordinal()) {
			IPayloadBytes[] newLayers = new IPayloadBytes[layer.ordinal()+1];
			System.arraycopy(layers, 0, newLayers, 0, layers.length);
			layers = newLayers;
		}
		if (layers[layer.ordinal()]==null) layerCount++;
		layers[layer.ordinal()] = bytes;
	}
	
	public boolean hasLayer(PayloadLayer layer) {
		if (payloadBytes(layer)!=null) return true;
		return false;
	}
	
	public IPayloadBytes payloadBytes(PayloadLayer layer) {
		// Ordinals past the array's end are reported as absent rather than throwing.
		if (layers.length<=layer.ordinal()) return null;
		return layers[layer.ordinal()];
	}
	
	public byte[] bytes(PayloadLayer layer) {
		IPayloadBytes pb = payloadBytes(layer);
		if (pb!=null) {
			return pb.bytes();
		}
		return null;
	}
	
	public int size(PayloadLayer layer) {
		IPayloadBytes pb = payloadBytes(layer);
		if (pb!=null) {
			return pb.size();
		}
		// Returns -1 so an absent layer can be told apart from a present but empty one of size 0.
		return -1;
	}
	
	public byte[] rawBytes() {
		return layers[0].bytes();
	}
	
	public int layerCount() {
		return layerCount;
	}
	
	/** The highest level protocol for this payload */
	public PayloadLayer highestLayer() {
		// Scans from the top down, so the set layer with the largest ordinal wins, whatever order
		// the layers were added in.
		for(int i=layers.length-1; i>=0; i--) {
			if (layers[i]!=null) {
				return PayloadLayer.values()[i];
			}
		}
		// Reached only when every slot is null.
		return firstLayer();
	}

	/** The first level protocol for this payload */
	public PayloadLayer firstLayer() {
		return PayloadLayer.RAW;
	}

	/**
	 * Convenience routine for the most common use case.
	 */
	public static void addPayload(Map<EventKey,Object> map, byte[] rawBytes) {
	    Payload p = new Payload(rawBytes);
	    map.put(EventKey.PAYLOAD, p);
	}

	/**
	 * Convenience routine for the most common use case.
	 */
	public static void addPayload(IEvent event, byte[] rawBytes) {
        Payload p = new Payload(rawBytes);
        p.addToEvent(event);
	}

    public static boolean hasPayloadLayer(IEvent event, PayloadLayer layer) {
        Payload p = Payload.payload(event);
        if (p != null)
            return p.hasLayer(layer);
        return false;
    }

    public static boolean hasMultiplePayloads(IEvent event) {
        Payload p = Payload.payload(event);
        // layerCount starts at 1 for the raw bytes, so this is true once any other layer has been
        // set.
        if (p != null && p.layerCount() > 1)
            return true;
        return false;
    }
	
	public static byte[] rawPayload(IEvent event) {
		Payload p = payload(event);
		if (p==null) return null;
		return p.rawBytes();
	}
	
	public static Payload payload(IEvent event) {
		// The cast throws ClassCastException if some other kind of object is stored under PAYLOAD.
		return (Payload) event.data().get(EventKey.PAYLOAD);
	}

}
