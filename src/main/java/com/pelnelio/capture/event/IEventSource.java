/*
 * Contract for a producer that holds one event listener at a time.
 */
package com.pelnelio.capture.event;

public interface IEventSource {
    void setEventListener( final IEventListener listener );

    void removeEventListener();

    public IEventListener eventListener();
}
