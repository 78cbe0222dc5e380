/*
 * Writes a log header and individual events as text to a PrintWriter.
 */
package com.pelnelio.capture.log;

import com.pelnelio.capture.event.IEvent;

import java.io.PrintWriter;

public interface IEventLogWriter
{
    void writeHeader( PrintWriter pw );
    void write( IEvent event, PrintWriter pw );
}
