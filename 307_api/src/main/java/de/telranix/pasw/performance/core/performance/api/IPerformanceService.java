/*
 * Declares one entry point that hands out named histograms, health checks, counters, gauges,
 * meters and timers, plus console and CSV reporters; callers fetch each metric here by name and
 * then update it through its own interface.
 */
package de.telranix.pasw.performance.core.performance.api;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public interface IPerformanceService {
	IHistogram getHistogram(String name);
	IHistogram getHistogramSlidingWindow(String name, int sampleSize);
	IHistogram getHistogramSlidingTimeWindow(String name, long window, TimeUnit windowUnit);

	IHealthCheck getHealthCheck(String name);

	ICounter getCounter(String name);
	<T> IGauge<T> getGauge(Class<T> type, String name);

	IMeter getMeter(String name);
	IMeter getMeter(String name, String eventType);
	
	IMetricTimer getTimer(String name);
	IMetricTimer getTimer(String name, String eventType);
	/**
	 * Takes a timeout with its own unit, and a set of intervals measured in a separate unit.
	 */
	IMetricTimer getLongIntervalTimer(String name, int timeout, TimeUnit tUnit, Set<Integer> intervals, TimeUnit iUnit);

	IReporter getConsoleReporter();
	IReporter getCsvReporter();
}
