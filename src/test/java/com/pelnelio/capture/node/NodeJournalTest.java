/*
 * Checks the time-indexed journal behind a node. Each key holds entries stamped with a time, a
 * lookup returns the entry in force at that time, and dropBefore discards entries no longer
 * needed. It also checks how a node names itself. Finally it checks that a journal and node
 * survive a write to an object stream and a read back, and that bad streams throw.
 */
package com.pelnelio.capture.node;

import static com.pelnelio.capture.node.INode.Key.APPLICATION;
import static com.pelnelio.capture.node.INode.Key.IPV6_ADDRESS;
import static com.pelnelio.capture.node.INode.Key.LONG_ID;
import static com.pelnelio.capture.node.INode.Key.SHORT_ID;
import static com.pelnelio.capture.node.INode.Key.TYPE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.core.util.network.Ipv6Address;
import com.pelnelio.java.utils.enums.ImageTransform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class NodeJournalTest {

	private static final byte[] EUI = { 0x00, 0x0D, 0x6F, 0x00, 0x01, 0x02, 0x03, 0x04 };

	private interface StreamWriter {
		void write(ObjectOutputStream oos) throws IOException;
	}

	/**
	 * Closing the ObjectOutputStream before copying its buffer flushes the header and any buffered
	 * block data, so the reader sees every value written.
	 */
	private static ObjectInputStream stream(StreamWriter writer) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
			writer.write(oos);
		}
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	/**
	 * Builds the 16-byte link-local address fe80::last.
	 */
	private static byte[] linkLocal(int last) {
		byte[] b = new byte[16];
		b[0] = (byte) 0xFE;
		b[1] = (byte) 0x80;
		b[15] = (byte) last;
		return b;
	}

	@Test
	void journalGivesTheValueInForceAndDropsSupersededEntries() {
		BasicNode n = BasicNode.make("n1", 100, EUI, 0x1234, 0xABCD, NodeType.ROUTER);
		// The long id is found even at time 0, before the node's start time of 100, while the
		// short id applies only from 100 on.
		assertArrayEquals(EUI, (byte[]) LONG_ID.get(n, 0));
		assertNull(SHORT_ID.get(n, 99));
		assertEquals(NodeType.ROUTER, TYPE.get(n, 100));
		// Entries are kept in time order whatever order they are entered in. Entering 300 before
		// 200 still gives 0x1234 at 150, 0x5678 at 250 and 0x9ABC after that.
		n.journal().enter(SHORT_ID, 300, 0x9ABC);
		n.journal().enter(SHORT_ID, 200, 0x5678);
		assertEquals(0x1234, SHORT_ID.get(n, 150));
		assertEquals(0x5678, SHORT_ID.get(n, 250));
		assertEquals(0x9ABC, SHORT_ID.get(n, Long.MAX_VALUE));
		assertEquals(0x1234, SHORT_ID.getFirst(n));

		// Dropping before 250 removes the entry at 100 but keeps the one at 200, since that entry
		// is still in force at 250. Two entries remain, and the first is now 0x5678.
		n.journal().dropBefore(250);
		assertEquals(2, n.journal().get(SHORT_ID).size());
		assertNull(SHORT_ID.get(n, 150));
		assertEquals(0x5678, SHORT_ID.get(n, 250));
		assertEquals(0x5678, SHORT_ID.getFirst(n));
		assertArrayEquals(EUI, (byte[]) LONG_ID.getFirst(n));

		// getFirst skips a null entry and returns the first real value; a key never entered gives
		// null.
		n.journal().enter(APPLICATION, 10, null);
		n.journal().enter(APPLICATION, 20, "app");
		assertEquals("app", APPLICATION.getFirst(n));
		assertNull(INode.Key.CHANNEL.getFirst(n));
	}

	@Test
	void nodeNamesItselfByEui64ShortIdOrId() {
		// The name is the EUI64 in colon-separated hex, else the short id in hex, else the id
		// string.
		assertEquals("00:0D:6F:00:01:02:03:04", BasicNode.make("n1", 0, EUI, 0x1234, 1, null).toString());
		assertEquals("0x1234", BasicNode.make("n2", 0, null, 0x1234, 1, null).toString());
		assertEquals("n3", BasicNode.make("n3", 0, "originator").toString());
		assertEquals(ImageTransform.NONE, NodeType.transformNodeType(null));
		assertEquals(ImageTransform.MAGENTA, NodeType.transformNodeType(NodeType.MULTINETWORK_DEVICE));
	}

	@Test
	void nodeWrittenThenReadKeepsItsJournal() throws IOException {
		BasicNode n = BasicNode.make("n1", 100, EUI, 0x1234, 0xABCD, NodeType.END_DEVICE);
		n.journal().enter(SHORT_ID, 200, 0x5678);
		// The stream is laid out in the order it is read back: start time, id, journal, then a
		// multinetwork flag.
		StreamWriter writer = oos -> {
			oos.writeLong(n.startTime());
			oos.writeUTF(n.id());
			n.journal().write(oos);
			oos.writeBoolean(true);
		};

		// With true, the trailing flag is read and the node is multinetwork. With false, the same
		// stream gives a node that is not.
		BasicNode read = BasicNode.make(stream(writer), true);
		assertEquals("n1", read.id());
		assertEquals(100, read.startTime());
		assertTrue(read.isMultinetwork());
		assertEquals(n.journal().toString(), read.journal().toString());
		assertEquals(0x1234, SHORT_ID.get(read, 150));
		assertArrayEquals(EUI, (byte[]) LONG_ID.get(read, 0));
		assertFalse(BasicNode.make(stream(writer), false).isMultinetwork());
	}

	@Test
	void rawIpv6BytesReadBackAsAddresses() throws IOException {
		JournaledMap journal = new JournaledMap();
		// Raw address bytes written to the journal come back as Ipv6Address values that print as
		// fe80::1 and fe80::2.
		journal.enter(IPV6_ADDRESS, 10, linkLocal(1));
		journal.enter(IPV6_ADDRESS, 20, linkLocal(2));
		JournaledMap read = JournaledMap.make(stream(journal::write));
		assertInstanceOf(Ipv6Address.class, read.getFirstValue(IPV6_ADDRESS));
		assertEquals("fe80::1", read.get(IPV6_ADDRESS, 15).toString());
		assertEquals("fe80::2", read.get(IPV6_ADDRESS, 25).toString());
	}

	@Test
	void badJournalStreamsThrowIOException() {
		// A zero entry count for a key fails with this message. An unknown key ordinal also throws
		// IOException.
		IOException e = assertThrows(IOException.class, () -> JournaledMap.make(stream(oos -> {
			oos.writeInt(1);
			oos.writeInt(SHORT_ID.ordinal());
			oos.writeInt(0);
		})));
		assertEquals("Count must be at least 1", e.getMessage());
		assertThrows(IOException.class, () -> JournaledMap.make(stream(oos -> {
			oos.writeInt(1);
			oos.writeInt(99);
		})));
	}
}
