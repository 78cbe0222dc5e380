/*
 * Checks the layered payload kept on an event: raw bytes as the base layer, further layers set by
 * name, and trimming raw bytes after appending more.
 */
package com.pelnelio.capture.payload;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.event.BasicEvent;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.pti.debugchannel.EventType;

import org.junit.jupiter.api.Test;

class PayloadTest {

	/**
	 * Returns the bytes from..to-1, each byte equal to its own value.
	 */
	private static byte[] range(int from, int to) {
		byte[] b = new byte[to - from];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (from + i);
		return b;
	}

	@Test
	void layersGrowCountOnceAndReportTheHighest() {
		IEvent e = BasicEvent.make(EventType.SNIFFER_PACKET, 0, 0, null, range(0, 4));
		Payload p = Payload.payload(e);
		assertEquals(1, p.layerCount());
		assertEquals(PayloadLayer.RAW, p.highestLayer());
		// A missing layer reports size -1 and null bytes.
		assertEquals(-1, p.size(PayloadLayer.DECRYPTION_APS));
		assertNull(p.bytes(PayloadLayer.DECRYPTION_APS));
		assertFalse(Payload.hasMultiplePayloads(e));

		// Setting a layer twice keeps one layer holding the later bytes. An empty array still
		// counts as a layer of size 0. highestLayer reports DECRYPTION_APS even though
		// DECRYPTION_15_4 was set later, and the raw layer stays unchanged.
		p.setLayer(PayloadLayer.DECRYPTION_APS, range(1, 3));
		p.setLayer(PayloadLayer.DECRYPTION_APS, range(5, 8));
		assertEquals(2, p.layerCount());
		p.setLayer(PayloadLayer.DECRYPTION_15_4, new byte[0]);
		assertEquals(3, p.layerCount());
		assertEquals(0, p.size(PayloadLayer.DECRYPTION_15_4));
		assertEquals(PayloadLayer.DECRYPTION_APS, p.highestLayer());
		assertArrayEquals(range(5, 8), p.bytes(PayloadLayer.DECRYPTION_APS));
		assertTrue(Payload.hasPayloadLayer(e, PayloadLayer.DECRYPTION_15_4));
		assertFalse(Payload.hasPayloadLayer(e, PayloadLayer.TCP_STREAM));
		assertTrue(Payload.hasMultiplePayloads(e));
		assertArrayEquals(range(0, 4), Payload.rawPayload(e));
	}

	@Test
	void appendAndTrimCoversEachBranch() {
		Payload p = new Payload(range(0, 10));
		// The appended bytes join first, then the head and tail are cut. Ten bytes minus 2 and 1
		// leave 2..8. Fourteen bytes leave 2..12. Five bytes minus 0 and 3 leave 0 and 1, so the
		// tail cut can exceed the original length.
		p.appendAndTrimRawBytes(null, 2, 1);
		assertArrayEquals(range(2, 9), p.rawBytes());

		p = new Payload(range(0, 10));
		p.appendAndTrimRawBytes(range(10, 14), 2, 1);
		assertArrayEquals(range(2, 13), p.rawBytes());

		p = new Payload(range(0, 3));
		p.appendAndTrimRawBytes(range(3, 5), 0, 3);
		assertArrayEquals(range(0, 2), p.rawBytes());
	}

	@Test
	void layersAreFoundByConstantName() {
		// Lookup matches the lower-case constant name, not display text.
		assertEquals(PayloadLayer.TCP_STREAM, PayloadLayer.findForFilter("tcp_stream"));
		assertNull(PayloadLayer.findForFilter("TCP stream"));
	}
}
