/*
 * Formats values by lookup in a map filled through chained add calls. A later add for the same
 * value replaces the earlier name, and values with no entry format as null.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

import java.util.HashMap;
import java.util.Map;

public class MapFieldFormatter implements IFieldFormatter {

    private final Map<Integer, String> map = new HashMap<Integer, String>();

    public MapFieldFormatter add( final int value, final String name ) {
        this.map.put( value, name );
        return this;
    }

    @Override
    public String format( final IEvent event, final int value ) {
        return this.map.get( value );
    }
}
