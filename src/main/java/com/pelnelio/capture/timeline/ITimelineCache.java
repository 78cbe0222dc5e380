/*
 * Capture timeline exposing its time span, points of interest, packet rate and source, with change
 * listeners and a way to drop older data.
 */
package com.pelnelio.capture.timeline;

import com.pelnelio.core.util.IntSampler;

public interface ITimelineCache
{
public enum Source
   {BLANK,
    NORMAL,
    BACKGROUND;

    /**
     * Only BACKGROUND returns true; BLANK and NORMAL do not need saving.
     */
    public boolean needsSaving()
       {
       return this==BACKGROUND;
       }
   };

public long         startTime();
public long         endTime();
public void         addListener(ITimelineListener listener);
public void         removeListener(ITimelineListener l);
public TimelinePoint[]  pointsOfInterest();
public IntSampler   packetRate();
public Source       source();
public void         close();
public void         dropBefore(long beforeTime);
}
