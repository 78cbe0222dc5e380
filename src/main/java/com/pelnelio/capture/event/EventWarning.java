package com.pelnelio.capture.event;

public class EventWarning {
	public enum WarningReason {
		FLOW_CONTROL("Flow control Warning"),
		OTHER("Other reason");
		
		private String msg;
		private WarningReason(String msg) {
			this.msg = msg;
		}
		
		public String message() { return msg; }
	}

	private final String message;
	private final WarningReason reason;
	
	
	/** Construct warning event with message
	 * @param reason the warning reason
	 * @param message the warning message
	 */
	public EventWarning(WarningReason reason, String message) {
		// With a null message, message() falls back to the reason text, so reason must then be
		// non-null.
		this.reason = reason;
		this.message = message;		
	}
	
	/**
	 * @return the warning message or the warning reason string if the message is null.
	 */
	public String message() { return (message == null) ?  reason.message(): message; }
	
	/**
	 * @return the warning reason.
	 */
	public WarningReason reason() { return reason; }
	
	/**
	 * Same text as message().
	 */
	public String toString() {
		return message();
	}

	
}
