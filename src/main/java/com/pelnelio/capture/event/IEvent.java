package com.pelnelio.capture.event;

import com.pelnelio.pti.debugchannel.EventType;

/** Interface for event classes
 */
public interface IEvent {
    /**
     * Constants used in filters and event classes
     */
    public enum Flag {
        /**
         * Each flag is a distinct single bit, so several combine in one int, e.g. DECRYPTED with
         * FRAGMENT is 0x84.
         */
        NEIGHBOR_EXCHANGE( 0x01 ), COLLAPSED( 0x02 ), DECRYPTED( 0x04 ), NOBATCH( 0x08 ), RADIO_ERROR( 0x10 ), SEQUENCEERROR(
                0x20 ), SEQUENCEOK( 0x40 ), FRAGMENT( 0x80 ), AUTO_COMPLETE( 0x100 ), EXTENDED_SEQUENCE( 0x200 );

        private final int bit;

        private Flag( final int bit ) {
            this.bit = bit;
        }

        public int bit() {
            return this.bit;
        }

        public void set( final IEvent event ) {
            event.setFlagBits( this.bit );
        }
        
        public void unset( final IEvent event ) {
        	event.clearFlagBits( this.bit );
        }

        public boolean isSet( final IEvent event ) {
            return ( event.flag() & this.bit ) != 0;
        }

        /**
         * Matches the constant name ignoring the argument's case; returns null when nothing
         * matches, and a null name throws.
         */
        public static Flag findForFilter( final String name ) {
            for ( Flag f : values() ) {
                if ( f.name().equals( name.toUpperCase() ) ) { return f; }
            }
            return null;
        }
    }

    /** The type of event */
    EventType type();
    
    /** Set the given bits in the event flags. */
    void setFlagBits(int bit);
    
    /** Clear the given bits in the event flags. */
    void clearFlagBits(int bit);

    /** The event flags (e.g. fragment, sequence error) */
    int flag();

    /** Start time of event */
    long startTime();

    /** End time (absolute) */
    long endTime();

    /** Duration of event.
     * @return end time minus start time.
     */
    public default long duration() {
        // Negative if the end time precedes the start time.
        return endTime() - startTime();
    }
    
    /** The data map of this event */
    public DecoratedMap data();

    /** Get the summary for this event */
    String summary();

    /** Set the summary for this event */
    void setSummary( final String s );
}
