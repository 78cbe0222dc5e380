package com.pelnelio.capture.filter;

import com.pelnelio.capture.event.IEvent;

/**
 * Base interface for evaluators: 
 * <ul>
 *   <li>{@link Extractor}</li>
 *   <li>{@link Translator}</li>
 * </ul>
 */
public interface IEvaluator {

	/**
	 * Evaluates this extractor/translator for a particular event.
	 * 
	 * @param event the event to evaluate
	 * @return the evaluated value
	 */
	public Object getData(IEvent event);
	
}
