/*
 * Receives span changes, added or removed points of interest, and clears from a timeline cache.
 */
package com.pelnelio.capture.timeline;

public interface ITimelineListener
{
public void timelineAdjusted(long newStartTime, long newEndTime);
public void newPointOfInterest(TimelinePoint tp);
public void deletePointOfInterest(TimelinePoint tp);
public void clear();
/** Called when the listener is started. */
public void listenerStarted(ITimelineCache tlc);
}
