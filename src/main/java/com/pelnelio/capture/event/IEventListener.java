/*
 * Callback contract through which each new event is handed to a listener.
 */
package com.pelnelio.capture.event;

public interface IEventListener {
    void newEvent( final IEvent event );
}
