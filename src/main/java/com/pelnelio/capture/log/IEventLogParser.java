/*
 * Parses captured log lines into events, checks whether a line has the expected format, and picks
 * a default decryption mode.
 */
package com.pelnelio.capture.log;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.core.util.SecurityMode;

public interface IEventLogParser
{
    IEvent parseLine( String line );
    boolean isCorrectFormat( String line );
    SecurityMode defaultDecryptorType( SecurityMode activeType, boolean isOverTheAir );
}
