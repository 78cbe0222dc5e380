/*
 * Turns an integer field value into display text; Field.valueName may pass a null event.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

public interface IFieldFormatter {
    public String format( IEvent event, int value );
}
