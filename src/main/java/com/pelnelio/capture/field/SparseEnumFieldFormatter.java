/*
 * Maps non-contiguous ids to titles in a HashMap, built once from an array or a list of
 * ISparseFieldEnum values. Any id missing from the map formats as the given unknown text. When two
 * values share an id, the later one's title wins.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enum where the ids are non sequential and not starting at 0.
 */
public class SparseEnumFieldFormatter implements IFieldFormatter {
	private final Map<Integer, String> values; 
	private final String unknown;

	public SparseEnumFieldFormatter(ISparseFieldEnum[] values, String unknown) {
		this.unknown = unknown;
		this.values = new HashMap<Integer, String>();
		for (ISparseFieldEnum e : values) {
			this.values.put(Integer.valueOf(e.id()), e.title());
		}
	}
	
	public SparseEnumFieldFormatter(List<ISparseFieldEnum> values, String unknown) {
		this.unknown = unknown;
		this.values = new HashMap<Integer, String>();
		for (ISparseFieldEnum e : values) {
			this.values.put(Integer.valueOf(e.id()), e.title());
		}
	}

	@Override
	public String format(IEvent event, int value) {
		String t = this.values.get(Integer.valueOf(value));
		if (t == null) return unknown;
		return t;
	}
	

}
