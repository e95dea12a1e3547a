/*
 * Builder variant whose interval is set by explicit start and end values.
 */
package de.telranix.pasw.time.core.api;

public interface IFixedTimeCalculatorBuilder extends ITimeCalculatorBuilder {

    IFixedTimeCalculatorBuilder fixedStart(long start);

    IFixedTimeCalculatorBuilder fixedEnd(long end);
}
