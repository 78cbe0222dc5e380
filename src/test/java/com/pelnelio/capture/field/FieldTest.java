/*
 * Checks how a Field decodes raw values: bitmask selection and shifting, terminator lookup, the
 * length rule for EUI64, and how formatters turn numbers into display text. Every field is built
 * through one helper, so only type, length, mask, terminators and formatter vary. The formatters
 * are also called directly with a null first argument, which each of them accepts here.
 */
package com.pelnelio.capture.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.crypto.StandardSecurityLevel;
import com.pelnelio.capture.type.EventKey;

import java.util.BitSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class FieldTest {

	/**
	 * Fixes every constructor argument except the five a test varies, so big-endian order and the
	 * remaining flags are the same for every field here.
	 */
	private static Field field(FieldType type, int length, BitSet mask, byte[] terminators, IFieldFormatter formatter) {
		return new Field(EventKey.FRAME_ZIGBEE, "Name", "N", "name", "A field", type, length, Field.BIG_ENDIAN, mask,
				terminators, false, formatter, null, null);
	}

	@Test
	void bitmaskSelectsAndShiftsBits() {
		// Bits 4 and 5 give bitmask 0x30. bitValue masks, then shifts right by the lowest set bit,
		// so 0x3C & 0x30 = 0x30 gives 3 and 0xAF & 0x30 = 0x20 gives 2. An empty mask counts as no
		// bitmask and yields 0.
		BitSet mask = new BitSet();
		mask.set(4);
		mask.set(5);
		Field f = field(FieldType.INT, 1, mask, null, null);
		assertTrue(f.hasBitmask());
		assertEquals(0x30, f.bitmask());
		assertEquals(3, f.bitValue(0x3CL));
		assertEquals(2, f.bitValue(0xAF));
		assertEquals(0, field(FieldType.INT, 1, new BitSet(), null, null).bitValue(0x5A));
		assertFalse(field(FieldType.INT, 1, new BitSet(), null, null).hasBitmask());

		// convert sums 2^i over the set bits: bits 1 and 3 give 2 + 8 = 10.
		BitSet bits = new BitSet();
		bits.set(1);
		bits.set(3);
		assertEquals(10, Field.convert(bits));
	}

	@Test
	void terminatorsAndEui64Length() {
		// Only bytes listed as terminators match. A field built with null terminators is
		// unterminated and matches nothing, not even zero.
		Field terminated = field(FieldType.STRING_WITH_TERMINATOR, 0, new BitSet(), new byte[] { 0, 10 }, null);
		assertTrue(terminated.isTerminator((byte) 10));
		assertFalse(terminated.isTerminator((byte) 1));
		assertFalse(terminated.isUnterminated());
		Field open = field(FieldType.STRING, 4, new BitSet(), null, null);
		assertTrue(open.isUnterminated());
		assertFalse(open.isTerminator((byte) 0));

		// An EUI64 field must be exactly 8 bytes long; a length of 7 is rejected in the
		// constructor.
		field(FieldType.EUI64, 8, new BitSet(), null, null);
		assertThrows(IllegalArgumentException.class, () -> field(FieldType.EUI64, 7, new BitSet(), null, null));
	}

	@Test
	void valueNameGoesThroughTheFormatter() {
		// Without a formatter, valueName falls back to an empty string rather than null.
		assertEquals("on", field(FieldType.BOOLEAN, 1, new BitSet(), null, new StringFieldFormatter("off", "on")).valueName(1));
		assertEquals("", field(FieldType.BOOLEAN, 1, new BitSet(), null, null).valueName(1));
	}

	@Test
	void enumMapSparseAndStringFormattersHandleUnknownValues() {
		// The enum formatter indexes the values array by the raw number, so 5 picks the sixth
		// level. 8 and -1 fall outside the array and give the fallback text, or null when no
		// fallback was given.
		FieldEnumFormatter enums = new FieldEnumFormatter(StandardSecurityLevel.values(), "?");
		assertEquals("Encrypted, 4 byte MIC", enums.format(null, 5));
		assertEquals("?", enums.format(null, 8));
		assertEquals("?", enums.format(null, -1));
		assertNull(new FieldEnumFormatter(StandardSecurityLevel.values()).format(null, 8));

		// A second add for the same key replaces the first, and add returns the formatter so calls
		// chain. Unmapped keys give null.
		MapFieldFormatter map = new MapFieldFormatter().add(1, "one").add(1, "uno");
		assertEquals("uno", map.format(null, 1));
		assertNull(map.format(null, 2));

		ISparseFieldEnum ten = new ISparseFieldEnum() {
			public String title() {
				return "Ten";
			}

			public int id() {
				return 10;
			}
		};
		assertEquals("Ten", new SparseEnumFieldFormatter(List.of(ten), "unknown").format(null, 10));
		assertEquals("unknown", new SparseEnumFieldFormatter(new ISparseFieldEnum[] { ten }, "unknown").format(null, 0));

		// The string formatter indexes its array; out-of-range indexes and a null array give an
		// empty string, not null.
		StringFieldFormatter strings = new StringFieldFormatter("a", "b");
		assertEquals("b", strings.format(null, 1));
		assertEquals("", strings.format(null, 2));
		assertEquals("", strings.format(null, -1));
		assertEquals("", new StringFieldFormatter((String[]) null).format(null, 0));
	}

	@Test
	void physicalValuesRoundAndReadSignedInput() {
		// The value is raw times scale plus offset: 100 * 0.5 - 40 = 10.0, and 100 * 0.0314159 =
		// 3.14159 prints as 3.14. With the fourth argument true, 11 * 0.25 = 2.75 prints as 2,
		// dropping the fraction. With the fifth true, 0xFFFF is read as signed -1, giving -0.5.
		assertEquals("10.0 C", new PhysicalValueFieldFormatter(0.5f, -40f, "C").format(null, 100));
		assertEquals("3.14 V", new PhysicalValueFieldFormatter(0.0314159f, 0f, "V").format(null, 100));
		assertEquals("2 V", new PhysicalValueFieldFormatter(0.25f, 0f, "V", true).format(null, 11));
		assertEquals("-0.5 C", new PhysicalValueFieldFormatter(0.5f, 0f, "C", false, true).format(null, 0xFFFF));
	}

	@Test
	void ieee11073FloatsHaveSignedExponentsAndMantissas() {
		// The 32-bit form takes the top byte as a signed exponent and the low 24 bits as a signed
		// mantissa. So 0xFE000064 is 100 * 10^-2 = 1.0, and 0xFFFFFFFF is -1 * 10^-1 = -0.1.
		Ieee11073FloatFormatter float32 = new Ieee11073FloatFormatter("C", (byte) 32);
		assertEquals("1.0 C", float32.format(null, 0xFE000064));
		assertEquals("-0.1 C", float32.format(null, 0xFFFFFFFF));
		// The 16-bit form uses a signed 4-bit exponent and a signed 12-bit mantissa. So 0xF16D is
		// 365 * 10^-1 = 36.5, and 0x0FFB is -5 * 10^0 = -5.0.
		Ieee11073FloatFormatter float16 = new Ieee11073FloatFormatter("C", (byte) 16);
		assertEquals("36.5 C", float16.format(null, 0xF16D));
		assertEquals("-5.0 C", float16.format(null, 0x0FFB));
		// Any width other than 16 or 32 gives null.
		assertNull(new Ieee11073FloatFormatter("C", (byte) 8).format(null, 1));
	}
}
