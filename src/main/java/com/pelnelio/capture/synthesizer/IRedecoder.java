/*
 * Asks for an ancestor event to be decoded again using a given payload layer.
 */
package com.pelnelio.capture.synthesizer;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.payload.PayloadLayer;

public interface IRedecoder
{
public void redecode(IEvent ancestor, PayloadLayer layer);

}
