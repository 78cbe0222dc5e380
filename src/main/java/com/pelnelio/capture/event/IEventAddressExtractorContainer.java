package com.pelnelio.capture.event;

import java.util.stream.Stream;

/** A container of address extractors.
 *
 */
public interface IEventAddressExtractorContainer {
	
	/** Get a stream of available address extractors.
	 * @return a stream of address extractors.
	 */
	Stream<IEventAddressExtractor> extractors();
	
}
