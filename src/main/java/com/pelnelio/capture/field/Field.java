/*
 * Immutable description of one decoded field of a frame: its names, description, FieldType, byte
 * length, byte order, optional bitmask, optional terminator bytes, and the formatters that turn
 * raw values into display text. The constructor derives a bit shift from the lowest set bit of the
 * mask. bitValue then uses the mask and the shift together to pull a sub-field out of a raw value.
 * Field is also its own IFieldContainer and returns itself from field().
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.type.EventKey;

import java.util.BitSet;

public class Field implements IFieldContainer {
	
	public static final boolean BIG_ENDIAN = true;
	public static final boolean LITTLE_ENDIAN = false;

	private final String name;
	private final String shortName;
	private final String codeName;
	private final EventKey frameName;
	private final String description;
	private final int length;
	private final FieldType type;
	private final boolean bigEndian;
	private final BitSet bitmask;
	private byte[] terminators = null;
	private final boolean showAsHex;
	private final IFieldFormatter fieldFormatter;
	private final IByteFieldFormatter byteFieldFormatter;
	private final int bitshift;
    private final EventKey decoderFrameName;
	
    public Field( final EventKey frameName, final String name, final String shortName, final String codeName, final String description, final FieldType type, final int length, final boolean bigEndian, final BitSet bitmask, final byte[] terminators, final boolean showAsHex, final IFieldFormatter fieldFormatter, final IByteFieldFormatter byteFieldFormatter, final EventKey decoderFrameKey ) {
        this.frameName = frameName;
        this.name = name;
        this.shortName = shortName;
        this.codeName = codeName;
        this.description = description;
        this.type = type;
        this.length = length;
        this.bigEndian = bigEndian;
        this.bitmask = bitmask;
        this.fieldFormatter = fieldFormatter;
		this.byteFieldFormatter = byteFieldFormatter;
		this.terminators = terminators;
		this.showAsHex = showAsHex;
        this.decoderFrameName = decoderFrameKey;
		// The shift is the index of the lowest mask bit, e.g. mask 0x30 gives shift 4, and an
		// empty mask gives 0; bitmask must not be null because isEmpty is called on it here.
		if (!bitmask.isEmpty()) {
			this.bitshift = bitmask.nextSetBit( 0 );
		} else {
			this.bitshift = 0;
		}
	    // An EUI64 field with any length other than 8 is rejected: the message goes to standard
	    // error and construction fails with IllegalArgumentException.
	    if ( type == FieldType.EUI64 ) {
	        if ( length != 8 ) {
	            final String msg = new StringBuilder( "The EUI64 field " ).append( name ).append( " must have length 8. " ).append( "This is a bug in the IFrameDecoder.  Exiting." ).toString();
	            System.err.println( msg );
	            throw new IllegalArgumentException( msg );
	        }
	    }
	}

	public EventKey frameName() {
		return frameName;
	}

    public String codeName() {
        return codeName;
    }
    
    public FieldType type() {
		return type;
	}
	
	public int length() {
		return length;
	}
	
	/**
	 * Returns the mask folded into a long by convert.
	 */
	public long bitmask() {
		return convert(bitmask);
	}
	
	public boolean hasBitmask() {
		if (bitmask.cardinality() != 0) {
			return true;
		}
		return false;
	}
	
	public boolean isBigEndian() {
		return bigEndian;
	}
	
	public boolean isLittleEndian() {
		return !bigEndian;
	}

	public String shortName() {
		return shortName;
	}

	public String name() {
		return name;
	}

	public String description() {
		return description;
	}

    public EventKey decoderName() {
        return this.decoderFrameName;
    }
    

	public boolean isTerminator(byte c) {
		if (terminators != null) {
			for (byte ch: terminators) {
				if (ch == c) return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	
	/**
	 * A null terminator array means the field is unterminated, and isTerminator then returns false
	 * for every byte.
	 */
	public boolean isUnterminated() {
		if (terminators == null) return true;
		return false;
	}
	
	/** Get the bit value within this field.
	 * @param val the raw value.
	 * @return the bits of val selected by the bitmask, shifted down to bit 0.
	 */
	public long bitValue(long val) {
		// Masks val and shifts the result down; e.g. val 0xB5 with mask 0x30 keeps 0x30 and
		// returns 3.
		BitSet b = BitSet.valueOf(new long[] { val });
		b.and(bitmask);
		return convert(b) >> bitshift;
			
	}
	
	/** Get the bit value within this field.
	 * @param val the raw value.
	 * @return the bits of val selected by the bitmask, shifted down to bit 0.
	 */
	public int bitValue(int val) {
		// The cast to long sign-extends, so for a negative val any mask bits from 32 to 63 select
		// set bits.
		return (int)bitValue((long)val);
	}
	

	/**
	 * Convert bitset bits to a long value.
	 * 
	 * @param bits
	 *            The bitset to convert.
	 * @return The bitset converted to 64 bit value.
	 */
	public static long convert( BitSet bits ) {
	    long value = 0L;
	    // Adds 2^i for each set bit i up to the highest one; e.g. bits {0, 2} give 1 + 4 = 5.
	    for ( int i = 0; i < bits.length(); ++i ) {
	        value += bits.get( i ) ? ( 1L << i ) : 0L;
	    }
	    return value;
	}
	
	public boolean showAsHex() { return  this.showAsHex; }
	
	public IFieldFormatter fieldFormatter() { return this.fieldFormatter; }

	/**
	 * Formats without an event, passing null to the formatter.
	 */
	public String valueName( final int value ) { return valueName( null, value ); }
	
	public String valueName( final IEvent event, final int value ) {
		// With no formatter set, every value formats as an empty string.
		if (fieldFormatter == null) return "";
		return fieldFormatter.format( event, value );
	}
	
	
	public IByteFieldFormatter byteFieldFormatter() { return byteFieldFormatter; }
	


	@Override
	public Field field() {
		return this;
	}
	




}
