package com.pelnelio.capture.fragment;

import com.pelnelio.capture.payload.PayloadLayer;

/**
 * One fragment: the half-open range [start, end) within a payload layer, plus the CRCs used to
 * spot duplicates.
 */
public class FragmentData {

	private final int startIndex;
	private final int endIndex;
	private final FragmentType type;
	private final PayloadLayer layer;
	private final int key;
	private final int duplicationCrc;
	private final int multiHopDuplicationCrc;
	
	/**
	 * @param start begin index
	 * @param end end index
	 */
	public FragmentData(FragmentType type, PayloadLayer layer, int key, int start, int end, int duplicationCrc) {
		this.type = type;
		this.layer = layer;
		this.key = key;
		this.startIndex = start;
		this.endIndex = end;
		this.duplicationCrc = duplicationCrc;
		this.multiHopDuplicationCrc = duplicationCrc;
	}
	
	/**
	 * @param start begin index
	 * @param end end index
	 * @param duplicationCrc CRC of the fragment payload(point to point) for duplication checking
	 * @param multiHopDuplicationCrc CRC of the fragment original payload(end to end) for duplication checking
	 */
	public FragmentData(FragmentType type, PayloadLayer layer, int key, int start, int end, int duplicationCrc, int multiHopDuplicationCrc) {
		this.type = type;
		this.layer = layer;
		this.key = key;
		this.startIndex = start;
		this.endIndex = end;
		this.duplicationCrc = duplicationCrc;
		this.multiHopDuplicationCrc = multiHopDuplicationCrc;
	}
	
	public PayloadLayer layer() {
		return layer;
	}
	
	public int startIndex() {
		return startIndex;
	}
	
	public int endIndex() {
		return endIndex;
	}
	
	public int payloadCrc() {
		return duplicationCrc;
	}
	
	public int multiHopCrc() {
		return multiHopDuplicationCrc;
	}
	
	public FragmentType type() {
		return type;
	}
	
	public int key() {
		return key;
	}
	
	/**
	 * End is exclusive; start 4 and end 20 give 16 bytes.
	 */
	public int size() {
		return endIndex - startIndex;
	}
	
	@Override
	public String toString() {
		return type.name() + " fragment: " + key + ", [" + startIndex + ":" + endIndex + "]";
	}
}
