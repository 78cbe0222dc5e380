/*
 * Supplies a TimelinePoint; a point returns itself.
 */
package com.pelnelio.capture.timeline;

public interface ITimelinePointProvider
{
public TimelinePoint timelinePoint();
}
