/*
 * Result produced by a builder: an interval given by its start and end times.
 */
package de.telranix.pasw.time.core.api;

public interface ITimeCalculator {

    long getStartTime();

    long getEndTime();
}
