package com.pelnelio.capture.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.pelnelio.capture.event.IEvent;

/**
 * A filter is used to test if data in a {@link IEvent} matches specific filter criteria.
 */
public interface IFilter extends Matcher<IEvent> {

	/**
	 * A readable text for this filter. This could be used for tracing and debugging and in 
	 * the UI.
	 * 
	 * @return the filter expression text.
	 */
	public String expressionText();
	
}
