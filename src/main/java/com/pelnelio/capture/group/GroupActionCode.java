/*
 * Pairs a complete flag with a remove flag for a group action; no constant removes without also
 * completing.
 */
package com.pelnelio.capture.group;

public enum GroupActionCode {
	COMPLETE_AND_REMOVE(true, true),
	COMPLETE_ONLY(true, false),
	DO_NOTHING(false, false);
	
	private final boolean doComplete;
	private final boolean doRemove;
	
	private GroupActionCode(boolean complete, boolean remove) {
		this.doComplete = complete;
		this.doRemove = remove;
	}
	
	public boolean doRemove() {
		return doRemove;
	}
	
	public boolean doComplete() {
		return doComplete;
	}
	
}
