/*
 * Implements the performance service by handing each request to a wrapper class together with one
 * of two process-wide registries: METRICS for counters, gauges, meters, histograms and timers, and
 * HEALTH_CHECKS for health checks. The wrappers cache their instances by name, so repeated calls
 * with the same name return the same metric object. Both reporters read METRICS, so everything
 * recorded through the other getters appears in their output, while health checks are never passed
 * to them. The annotation makes the class discoverable through the NetBeans Lookup.
 */
package de.telranix.pasw.performance.impl.performance;

import org.openide.util.lookup.ServiceProvider;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.codahale.metrics.jmx.JmxReporter;

import de.telranix.pasw.performance.core.performance.api.ICounter;
import de.telranix.pasw.performance.core.performance.api.IGauge;
import de.telranix.pasw.performance.core.performance.api.IHealthCheck;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IMeter;
import de.telranix.pasw.performance.core.performance.api.IMetricTimer;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.performance.core.performance.api.IReporter;
import de.telranix.pasw.performance.impl.performance.counter.CounterWrapper;
import de.telranix.pasw.performance.impl.performance.gauge.GaugeWrapper;
import de.telranix.pasw.performance.impl.performance.healthcheck.HealthCheckWrapper;
import de.telranix.pasw.performance.impl.performance.histogram.HistogramWrapper;
import de.telranix.pasw.performance.impl.performance.longintervaltimer.LongIntervalTimerWrapper;
import de.telranix.pasw.performance.impl.performance.meter.MeterWrapper;
import de.telranix.pasw.performance.impl.performance.reporter.ConsoleReporterWrapper;
import de.telranix.pasw.performance.impl.performance.reporter.CsvReporterWrapper;
import de.telranix.pasw.performance.impl.performance.timer.TimerWrapper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

@ServiceProvider(service = de.telranix.pasw.performance.core.performance.api.IPerformanceService.class)
public class PerformanceService implements IPerformanceService {

  /**
   * Static, so every instance of the service records into the same registry, however many times
   * the service is looked up or created.
   */
  private static final MetricRegistry METRICS = new MetricRegistry();
  private static final HealthCheckRegistry HEALTH_CHECKS = new HealthCheckRegistry();

  static {
    // Boolean.valueOf accepts "true" in any letter case, and an absent property falls back to
    // "false", so JMX export stays off unless the JVM is started with the property set. Because
    // this runs in the static block, the reporter starts once per class load.
    if (Boolean.valueOf(System.getProperty("pasw-feature-performance-jmx", "false"))) {
      JmxReporter reporter = JmxReporter.forRegistry(METRICS).build();
      reporter.start();
    }
  }

  @Override
  public IHistogram getHistogram(final String name) {
    return HistogramWrapper.getHistogram(name, METRICS);
  }

  @Override
  public IHistogram getHistogramSlidingWindow(final String name, final int size) {
    return HistogramWrapper.getHistogramSlidingWindow(name, METRICS, size);
  }

  @Override
  public IHistogram getHistogramSlidingTimeWindow(final String name, final long window, final TimeUnit unit) {
    return HistogramWrapper.getHistogramSlidingTimeWindow(name, METRICS, window, unit);
  }

  @Override
  public IHealthCheck getHealthCheck(String name) {
    return HealthCheckWrapper.getHealthCheck(name, HEALTH_CHECKS);
  }

  @Override
  public ICounter getCounter(final String name) {
    return CounterWrapper.getCounter(name, METRICS);
  }

  @Override
  public <T> IGauge<T> getGauge(final Class<T> clazz, final String name) {
    return GaugeWrapper.getGauge(clazz, name, METRICS);
  }

  /**
   * No unit is given here, so null goes to the wrapper; the two-argument form below passes the
   * caller's unit instead.
   */
  @Override
  public IMeter getMeter(final String name) {
    return MeterWrapper.getMeter(name, null, METRICS);
  }

  @Override
  public IMeter getMeter(final String name, String countUnit) {
    return MeterWrapper.getMeter(name, countUnit, METRICS);
  }

  @Override
  public IReporter getConsoleReporter() {
    return ConsoleReporterWrapper.getReporter(METRICS);
  }

  @Override
  public IReporter getCsvReporter() {
    return CsvReporterWrapper.getReporter(METRICS);
  }

  /**
   * Same pattern as the meters: null stands for no event unit, and the overload below passes one
   * through.
   */
  @Override
  public IMetricTimer getTimer(final String name) {
    return TimerWrapper.getTimer(name, null, METRICS);
  }

  @Override
  public IMetricTimer getTimer(final String name, String eventUnit) {
    return TimerWrapper.getTimer(name, eventUnit, METRICS);
  }

  /**
   * All arguments go through unchanged, and the long-interval timer shares METRICS with the other
   * metrics.
   */
  @Override
  public IMetricTimer getLongIntervalTimer(String name, int sizeRecordingWindow, TimeUnit timeUnitIntervals, Set<Integer> avgIntervals, TimeUnit timeUnitValues) {
    return LongIntervalTimerWrapper.getTimer(name, sizeRecordingWindow, timeUnitIntervals, avgIntervals, timeUnitValues, METRICS);
  }

}
