package com.pelnelio.capture.fragment;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.IEventAddressExtractorContainer;

/**
 * Collects fragments into FragmentAssembly objects and returns one from processFragment only once
 * its data stream is complete.
 */
public interface IDefragmenter {
	
	/**
	 * Is this defragmenter interested in fragments with the input data?
	 * 
	 * @param event
	 * @param fd
	 * @return true if the defragmenter is interested in the fragments with the input data.
	 */
	public boolean isRelevant(IEvent event, FragmentData fd);
	
	/**
	 * Add the fragment to the defragmentation process. 
	 * 
	 * @param event Event of the input fragment
	 * @param fd the fragment to be defragmented
	 * @return If the fragment is part of a complete data stream, return the defragmentation 
	 * result. Otherwise, return null. 
	 */
	public FragmentAssembly processFragment(IEvent event, FragmentData fd);
	
	/**
	 * If this defragmenter needs {@link IEventAddressExtractorContainer}, return true.
	 * Otherwise return false. 
	 * Defaults to false.
	 * 
	 * @return true if this defragmenter needs {@link IEventAddressExtractorContainer}
	 */
	default public boolean isExtractorContainerRequired() { return false; };
	
	/**
	 * Does nothing by default; only matters for implementations that return true from
	 * isExtractorContainerRequired.
	 */
	default public void setExtractorContainer(IEventAddressExtractorContainer extractorContainer) {};
}
