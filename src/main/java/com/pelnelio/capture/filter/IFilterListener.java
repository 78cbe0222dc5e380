package com.pelnelio.capture.filter;

import ca.odell.glazedlists.matchers.MatcherEditor;

import com.pelnelio.capture.event.IEvent;

/**
 * A filter listener is notified by the {@link IFilterList} when its filters change.
 */
public interface IFilterListener extends MatcherEditor.Listener<IEvent> {

}
