/*
 * Creates histograms with a chosen reservoir, registers them in the metric registry and caches one
 * wrapper per name. The three getters share one cache keyed by name alone, so whichever getter
 * first sees a name decides the reservoir. Later calls with that name get the same wrapper, and
 * their size or window arguments are not used.
 */
package de.telranix.pasw.performance.impl.performance.histogram;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Reservoir;
import com.codahale.metrics.SlidingTimeWindowReservoir;
import com.codahale.metrics.SlidingWindowReservoir;

import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.impl.performance.helper.Helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HistogramWrapper implements IHistogram {

  private static final Map<String, HistogramWrapper> HELPER = Collections.synchronizedMap(new HashMap<>());

  private final Histogram m_HistogramInternal;

  public static HistogramWrapper getHistogram(final String name, final MetricRegistry metrics) {

    // Runs under the synchronized map's lock, so a name is registered at most once while it stays
    // cached.
    return HELPER.computeIfAbsent(name, n -> createNewHistogram(name, metrics));

  }

  public static HistogramWrapper getHistogramSlidingWindow(final String name, final MetricRegistry metrics, final int size) {

    return HELPER.computeIfAbsent(name, n -> createNewHistogram(name, metrics, size));

  }

  public static HistogramWrapper getHistogramSlidingTimeWindow(final String name, final MetricRegistry metrics, final long window, final TimeUnit unit) {

    return HELPER.computeIfAbsent(name, n -> createNewHistogram(name, metrics, window, unit));

  }

  private static HistogramWrapper createNewHistogram(final String name, final MetricRegistry metrics) {
    // The default reservoir keeps only the last 10 values: after 15 updates getCount still reports
    // 15, but the statistics come from the latest 10.
    Reservoir reservoir = new SlidingWindowReservoir(10);
    Histogram histogram = new Histogram(reservoir);
    register(metrics, name, histogram);
    return new HistogramWrapper(histogram);
  }

  private static HistogramWrapper createNewHistogram(final String name, final MetricRegistry metrics, final int size) {
    // size is the number of most recent values kept for the statistics.
    Reservoir reservoir = new SlidingWindowReservoir(size);
    Histogram histogram = new Histogram(reservoir);
    register(metrics, name, histogram);
    return new HistogramWrapper(histogram);
  }

  private static HistogramWrapper createNewHistogram(final String name, final MetricRegistry metrics, final long window, final TimeUnit unit) {
    // Keeps the values recorded within the last window of the given unit; for example, 5 and
    // SECONDS keeps the last five seconds of updates.
    Reservoir reservoir = new SlidingTimeWindowReservoir(window, unit);
    Histogram histogram = new Histogram(reservoir);
    register(metrics, name, histogram);
    return new HistogramWrapper(histogram);
  }

  /**
   * If the name is already taken, the conflict is logged and the histogram is registered again
   * under a randomized name. It is still reported, but not under the requested name.
   */
  private static void register(final MetricRegistry metrics, final String name, final Histogram histogram) throws IllegalArgumentException {
    try {
      metrics.register(name, histogram);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(HistogramWrapper.class.getName()).log(Level.SEVERE, ">>> ", ex);
      metrics.register(Helper.randomize(name), histogram);
    }
  }

  private HistogramWrapper(final Histogram histogramInternal) {
    m_HistogramInternal = histogramInternal;
  }

  @Override
  public long getCount() {
    return m_HistogramInternal.getCount();
  }

  @Override
  public void update(final int value) {
    m_HistogramInternal.update(value);
  }

  @Override
  public void update(final long value) {
    m_HistogramInternal.update(value);
  }

}
