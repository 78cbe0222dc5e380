package com.pelnelio.capture.event;

/** An IEventAddressExtractor extracts an address for an event
 */
public interface IEventAddressExtractor  {

	/** Extract the source address of the given event.
	 * @param event the event to extract the address from
	 * @param s The source address object to fill in.
	 * @param container the container of the extractors
	 */
	void extractSource( IEvent event, IEventAddress s, IEventAddressExtractorContainer container );
	/** Extract the destination address of the given event.
	 * @param event the event to extract the address from
	 * @param d The destination address object to fill in.
	 * @param container the container of the extractors
	 */
	void extractDestination( IEvent event, IEventAddress d, IEventAddressExtractorContainer container );
	

	/** Called to initialize the address extractor.
	 * Derived address extractors may override this method to initialize their state.
	 * @param state additional state information.
	 */
	public default void init( Object state ) { }
}
