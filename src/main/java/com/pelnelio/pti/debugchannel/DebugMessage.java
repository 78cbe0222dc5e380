/*
 * Holds one debug-channel message in final fields: version, wire type code, time stamp, sequence
 * number and payload, each read through its own accessor.
 */
package com.pelnelio.pti.debugchannel;

/**
 * One message received on the debug channel.
 */
public class DebugMessage {

	/**
	 * The message format versions, each with the size of its sequence field in bytes.
	 */
	public enum Version {
		V2(1),
		V3(2);

		/**
		 * V2 has a one-byte sequence field and V3 a two-byte one, so only V3 numbers can run past
		 * 255.
		 */
		private final int sequenceLength;

		Version(int sequenceLength) {
			this.sequenceLength = sequenceLength;
		}

		public int sequenceLength() {
			return sequenceLength;
		}
	}

	private final Version version;
	private final int debugType;
	private final long timestamp;
	private final int seqNumber;
	private final byte[] contents;

	/**
	 * @param debugType the wire code of the message type
	 * @param timestamp the time stamp in microseconds
	 * @param seqNumber the sequence number, -1 when the message carries none
	 * @param contents the payload
	 */
	public DebugMessage(Version version, int debugType, long timestamp, int seqNumber, byte[] contents) {
		this.version = version;
		this.debugType = debugType;
		this.timestamp = timestamp;
		this.seqNumber = seqNumber;
		// The array is kept as passed, not copied, so contents() returns that same array and
		// changes made through either reference are shared.
		this.contents = contents;
	}

	public Version version() {
		return version;
	}

	public int debugType() {
		return debugType;
	}

	public long timestamp() {
		return timestamp;
	}

	public int seqNumber() {
		return seqNumber;
	}

	public byte[] contents() {
		return contents;
	}
}
