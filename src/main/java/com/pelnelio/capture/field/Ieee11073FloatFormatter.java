package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

public class Ieee11073FloatFormatter implements IFieldFormatter {
    private String unit = "";
    private byte bitCount;

    public Ieee11073FloatFormatter( final String unit, final byte bitCount ) {
        this.unit = unit;
        this.bitCount = bitCount;
    }

    @Override
    public String format( final IEvent event, final int value ) {
        int mantissa = 0;
        byte exponent = 0;
        // For 32 bits the signed top byte is the exponent and the signed low 24 bits the mantissa,
        // e.g. 0xFE000064 gives 100 × 10^-2 = 1.0; 16 bits hold a signed 4-bit exponent and a
        // signed 12-bit mantissa.
        if ( this.bitCount == 32 ) {
            exponent = (byte)( value >> 24 );
            mantissa = ( value << 8 ) >> 8;
        } else if ( this.bitCount == 16 ) {
            exponent = (byte)( ( value << 16 ) >> 28 );
            mantissa = ( value << 20 ) >> 20;
        } else {
            // Any other bit count gives no text.
            return null;
        }
        float phyValue = (float)( mantissa * Math.pow( 10, exponent ) );
        // Round to 2 decimal places
        phyValue = Math.round( phyValue * 100.f ) / 100.f;
        return new StringBuilder( Float.toString( phyValue ) ).append( " " ).append( this.unit ).toString();
    }
}
