/*
 * Turns a field's raw bytes into display text, with the owning event for context.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.event.IEvent;

public interface IByteFieldFormatter {
    public String format( IEvent event, byte[] buffer );
}
