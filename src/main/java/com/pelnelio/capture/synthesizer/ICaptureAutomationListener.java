/*
 * Callback told when a capture starts and when it stops.
 */
package com.pelnelio.capture.synthesizer;

public interface ICaptureAutomationListener
{
public void captureStarted();
public void captureStopped();
}
