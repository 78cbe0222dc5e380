/*
 * Represents a time window over captured events: its event list, start and end times, index bounds
 * and filter list. The time range can be changed, filter listeners can be added or removed, and
 * the interval can be disposed.
 */
package com.pelnelio.capture.stream;

import ca.odell.glazedlists.EventList;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.filter.IFilterList;
import com.pelnelio.capture.filter.IFilterListener;

public interface IInterval {

    EventList<IEvent> eventList();

    long startTime();

    long endTime();

    int minIndex();

    int maxIndex();

    IFilterList filterList();

    void dispose();

    void setTimeRange(long start, long end);

    void addFilterListener(IFilterListener listener);

    void removeFilterListener(IFilterListener listener);

    /**
     * The kinds of interval a stream cache creates and looks up.
     */
    public enum IntervalType {
        MAIN,
        EXPORT,
        TCP_STREAM
    }
}
