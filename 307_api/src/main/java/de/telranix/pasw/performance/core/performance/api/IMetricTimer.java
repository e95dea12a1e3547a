/*
 * Declares a timer controlled only through start and stop calls.
 */
package de.telranix.pasw.performance.core.performance.api;

public interface IMetricTimer {
	void start();
	void stop();
}
