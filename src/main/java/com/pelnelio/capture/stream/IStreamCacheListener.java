package com.pelnelio.capture.stream;

import com.pelnelio.capture.event.IEvent;

/**
 * Receives notifications about content changes in an IStreamCache.
 */
public interface IStreamCacheListener {

    /** Called when the cache is cleared. */
    void streamCleared();

    /** Called when the stream is filtered. */
    void streamFiltered();

    /** Called each time events are added to the cache.
     * @param added the events that were added
     * @param source the source array of events that was added to the cache
     */
    void streamAppended(IEvent[] added, IEvent[] source);

    /** Called when the stream stops capturing */
    void streamStopped();

    /** Called when a user generated event is added to the cache */
    void userGeneratedEventCreated(IEvent event);

    /** Called when an event is removed from the cache */
    void eventRemoved(IEvent event);

    /** Called when segments are removed */
    void segmentsRemoved(long threadId);
}
