/*
 * Names values by their index into the given string array, e.g. names ("off", "on") format 1 as
 * "on". A null array or an out-of-range value yields an empty string.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

public class StringFieldFormatter implements IFieldFormatter {
    private String[] valueNames = null;

    public StringFieldFormatter( final String... valueNames ) {
        this.valueNames = valueNames;
    }

    @Override
    public String format( final IEvent event, final int value ) {
        if ( this.valueNames == null ) { return ""; }
        if ( ( value < 0 ) || ( value >= this.valueNames.length ) ) { return ""; }
        return this.valueNames[value];
    }

    public String[] valueNames() {
        return this.valueNames;
    }
}
