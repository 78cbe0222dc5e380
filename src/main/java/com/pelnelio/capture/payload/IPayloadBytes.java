package com.pelnelio.capture.payload;

import com.pelnelio.capture.event.IEvent;

import java.util.Set;

/**
 * One layer's bytes; byteAt takes an offset from 0 up to size() minus one.
 */
public interface IPayloadBytes {
    byte[] bytes();
    int size();
    byte byteAt(int offset);
    
    /** Spans multiple events? */
    boolean spansMultipleEvents();
    /** Gather all the events referenced within fetching their events. */
    Set<IEvent> extractEvents(Set<IEvent> events);
}
