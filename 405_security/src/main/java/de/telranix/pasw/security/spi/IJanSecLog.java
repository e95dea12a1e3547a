/*
 * Contract for a security log entry: message, type label, timestamp and lookup.
 */
package de.telranix.pasw.security.spi;

import org.openide.util.Lookup;

public interface IJanSecLog
{
	String getMessage();


	String getType();


	long getTimestamp();


	Lookup getLookup();
}
