/*
 * Builds a Lookup of extra services bound to one alarm system.
 */
package de.telranix.pasw.alarm.impl.spi;

import de.telranix.pasw.alarm.api.IAlarmSystem;

import org.openide.util.Lookup;

public interface IAlarmSystemLookupProviderFactory {
    Lookup createFor(IAlarmSystem as);
}
