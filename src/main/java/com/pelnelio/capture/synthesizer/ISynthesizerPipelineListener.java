/*
 * Notified when the contents of a synthesizer pipeline change.
 */
package com.pelnelio.capture.synthesizer;

public interface ISynthesizerPipelineListener
{
public void pipelineChanged();

}
