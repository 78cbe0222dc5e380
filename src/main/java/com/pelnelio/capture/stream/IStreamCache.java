package com.pelnelio.capture.stream;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.IEventListener;
import com.pelnelio.capture.event.IEventModifier;
import com.pelnelio.capture.filter.IFilter;

public interface IStreamCache extends IEventListener {

    long startTime();

    long endTime();

    /**
     * Intervals are addressed by IntervalType. createInterval and disposeInterval take the same
     * type key.
     */
    IInterval interval(IInterval.IntervalType type);

    IInterval createInterval(IInterval.IntervalType type, long start, long end, IFilter[] filters);

    void disposeInterval(IInterval.IntervalType type);

    /**
     * Returns the events that fall within timeWindow of the given event.
     */
    IEvent[] getSimultaneousEvents(IEvent event, long timeWindow);

    void clear();

    void dispose();

    void modifyEvents(IEventModifier modifier);

    void removeEvent(IEvent event);

    /** @return the total number of events in this cache */
    int totalEventCount();

    /** @return the number of events in this cache */
    int size();

    void addStreamCacheListener(IStreamCacheListener listener);

    void removeStreamCacheListener(IStreamCacheListener listener);

    /** @return number of top level transactions in this cache. */
    int topLevelTransactionCount();

    /** @return number of all transactions and sub-transactions in this cache. */
    int transactionCount();
}
