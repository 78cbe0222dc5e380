/*
 * Ordered chain of synthesizers that takes events itself, can be edited by instance or by name,
 * notifies listeners of changes, and reports input and output counts.
 */
package com.pelnelio.capture.synthesizer;

import com.pelnelio.capture.event.IEventListener;

public interface ISynthesizerPipeline extends IEventListener
{
public void appendSynthesizer(ISynthesizer synthesizer);
public void appendSynthesizer(String synthName);
public void removeSynthesizer(ISynthesizer synth);
public ISynthesizer[]   synthesizers();
public void dispose();

public void addListener(ISynthesizerPipelineListener l);
public void removeListener(ISynthesizerPipelineListener l);

public int  totalInputCount();
public int  totalOutputCount();
}
