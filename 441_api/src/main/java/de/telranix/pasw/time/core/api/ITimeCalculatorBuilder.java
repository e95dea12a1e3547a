/*
 * Common builder root, where build() yields the configured ITimeCalculator.
 */
package de.telranix.pasw.time.core.api;

public interface ITimeCalculatorBuilder {

    ITimeCalculator build();
}
