/*
 * A stage that both consumes and emits events; init and dispose default to doing nothing.
 */
package com.pelnelio.capture.synthesizer;

import com.pelnelio.capture.event.IEventListener;
import com.pelnelio.capture.event.IEventSource;

public interface ISynthesizer extends IEventListener, IEventSource
{
public SynthesizerInfo  synthesizerInfo();

default public void init() {}
default public void dispose() {}

}
