package com.pelnelio.capture.event;

/**
 * Corruption comes in special types and designated a message
 * that describes the problem. The corruption is stored away
 * in event data, and not in the event type (enum).
 */
public class EventCorruption {
	/**
	 * The description of the problem
	 */
	final private String message;
	
	/**
	 * The reason for the corruption, each with its default message
	 */
	public enum Reason {
		DECRYPTION("Decryption failed"),
		SEQUENCE("Sequence out of order"),
		INCOMPLETE_GROUP("Missing packets"),
		MISSING_FRAGMENT("Missing fragment"),
		TRANSACTIONAL("Transactional error"),
		RADIO_ERROR("Radio error"),
		DECODING("Decoding error"),
		PAYLOAD_DECODING("Payload decoding error"),
		TIME_FLOW("Time flow error"),
		OTHER("Other reason");
		
		private String msg;
		
		Reason(String msg) {
			this.msg = msg;
		}
		
		public String message() {
			return msg;
		}
	};
	
	final private Reason reason;
	
	/**
	 * @param reason required
	 * @param message optional
	 */
	public EventCorruption(Reason reason, String message) {
		this.reason = reason;
		this.message = message;
	}
	
	/**
	 * @return message the message describing the corruption, falling back
	 * on the reason message if no message supplied
	 */
	public String message() {
		// A null message falls back to the reason's default text. This needs a non-null reason,
		// otherwise it throws NullPointerException.
		if (message == null)
			return reason.msg;
		else
			return message;
	}
	
	/**
	 * @return the reason for the corruption
	 */
	public Reason reason() {
		return reason;
	}
	
	@Override
	public String toString() {
		// Printing shows the effective message, including the fallback, and not the reason name.
		return message();
	}
}
