package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.exception.AlarmException;

import org.openide.util.Lookup;

/**
 * isPersistenceAvailable must already answer before start(), so callers can check it first.
 */
public interface IAlarmSystem
{
    /**
     * Starts the alarm system
     */
    void start() throws AlarmException;

    /**
     * Lookup for dependent alarm system plugins
     */


    Lookup getLookup();

    /**
     * If this instance provides access to persistence context this method returns <b>true</b>. This method
     * must be available before #start() method was called!
     */
    boolean isPersistenceAvailable();
}
