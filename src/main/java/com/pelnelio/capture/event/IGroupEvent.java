package com.pelnelio.capture.event;

/**
 * An event grouping other events, with addresses, a first packet and a first event.
 */
public interface IGroupEvent extends IEvent {
	   /** Source address */
    IEventAddress source();


    /** Destination address */
    IEventAddress destination();

	
    /** Get the first packet for this group. */
    IEvent firstPacket();
    

	/** Get the first detail event.
	 */
	IEvent firstEvent();
	
	/** True if the event group is COMPLETE */
	boolean isComplete();

}
