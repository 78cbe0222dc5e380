/*
 * Plain IEvent built through the static make factory. The type and the start and end times are
 * fixed at construction, while the summary, the flag bits and an opaque register object can change
 * later. The data map is created on the first call to data(), so an event whose map is never read
 * carries none. toString prints the type name, start time and end time, separated by spaces.
 */
package com.pelnelio.capture.event;

import com.pelnelio.pti.debugchannel.EventType;

public class UserEvent implements IEvent {
    private final EventType type;
    private final long startTime;
    private final long endTime;
    private DecoratedMap data;
    private String summary;
    private int flag;
    private Object register;

    protected UserEvent( final EventType type, final long startTime, final long endTime, final String summary ) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.summary = summary;
        // Data is allocated lazily in data().
        this.data = null;
    }

    public static UserEvent make( final EventType type, final long startTime, long endTime, final String summary ) {
        return new UserEvent( type, startTime, endTime, summary );
    }

    @Override
    public long startTime() {
        return this.startTime;
    }

    @Override
    public long endTime() {
        return this.endTime;
    }

    @Override
    public int flag() {
        return this.flag;
    }

    @Override
    public void setFlagBits( final int bit ) {
        // ORs the mask in, so several flags can be set in one call; e.g. flag 0x01 with bit 0x20
        // gives 0x21.
        this.flag |= bit;
    }

    @Override
    public void clearFlagBits( final int bit ) {
        // Clears only the bits in the mask; e.g. 0x21 with bit 0x01 leaves 0x20.
        this.flag &= ~bit;
    }

    @Override
    public EventType type() {
        return this.type;
    }

    @Override
    public String summary() {
        return this.summary;
    }

    @Override
    public void setSummary( final String s ) {
        this.summary = s;
    }

    public void setRegister( final Object o ) {
        this.register = o;
    }

    public Object register() {
        return this.register;
    }

    @Override
    public DecoratedMap data() {
        if ( this.data == null ) {
            this.data = new DecoratedMap();
        }
        return this.data;
    }

    @Override
    public String toString() {
        return new StringBuilder( this.type.name() ).append( " " ).append( this.startTime ).append( " " ).append(
                this.endTime ).toString();
    }
}
