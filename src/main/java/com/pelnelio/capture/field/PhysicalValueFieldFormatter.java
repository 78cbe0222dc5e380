/*
 * Converts a raw integer to a physical quantity as value times multiplicator plus offset, rounds
 * it to two decimals, and appends the unit after a space. The three constructors differ only in
 * whether the text is truncated to an integer and whether the input is first read as a signed
 * 16-bit value.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

public class PhysicalValueFieldFormatter implements IFieldFormatter {
    private float multiplicator = 0;
    private float offset = 0;
    private String unit = "";
    private boolean integerResult = false;
    private boolean signed16bitInput = false;

    public PhysicalValueFieldFormatter( final float multiplicator, final float offset, final String unit ) {
        this.multiplicator = multiplicator;
        this.offset = offset;
        this.unit = unit;
    }

    public PhysicalValueFieldFormatter( final float multiplicator, final float offset, final String unit,
            final boolean integerResult ) {
        this.multiplicator = multiplicator;
        this.offset = offset;
        this.unit = unit;
        this.integerResult = integerResult;
    }

    public PhysicalValueFieldFormatter( final float multiplicator, final float offset, final String unit,
            final boolean integerResult, final boolean signed16bitInput ) {
        this.multiplicator = multiplicator;
        this.offset = offset;
        this.unit = unit;
        this.integerResult = integerResult;
        this.signed16bitInput = signed16bitInput;
    }

    @Override
    public String format( final IEvent event, final int value ) {
        float phyValue = 0;
        if ( this.signed16bitInput ) {
            // The cast keeps only the low 16 bits, read as signed; e.g. 0xFFFE becomes -2, so
            // multiplicator 0.5 with offset 0 gives -1.0.
            phyValue = ( (short)value ) * this.multiplicator + this.offset;
        } else {
            phyValue = value * this.multiplicator + this.offset;
        }
        // Round to 2 decimal places
        phyValue = Math.round( phyValue * 100.f ) / 100.f;
        final String s;
        if ( this.integerResult ) {
            // The cast truncates toward zero after rounding, e.g. 23.75 gives 23.
            s = Integer.toString( (int)phyValue );
        } else {
            s = Float.toString( phyValue );
        }
        return new StringBuilder( s ).append( " " ).append( this.unit ).toString();
    }
}
