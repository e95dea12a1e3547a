/*
 * Provides settable gauges: each wrapper registers a gauge that reports the value last passed to
 * setValue, and wrappers are cached per name and value type.
 */
package de.telranix.pasw.performance.impl.performance.gauge;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.core.performance.api.IGauge;
import de.telranix.pasw.performance.impl.performance.helper.Helper;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GaugeWrapper<T> implements IGauge<T> {

  private static final Map<String, GaugeWrapper> HELPER = Collections.synchronizedMap(new HashMap<>());

  private final Gauge<T> m_GaugeInternal;
  /**
   * Volatile so a reporting thread sees the latest setValue; the gauge reports null until the
   * first call.
   */
  private volatile T m_Value = null;

  public static <T> GaugeWrapper<T> getGauge(final Class<T> clazz, final String name, final MetricRegistry metrics) {
    return HELPER.computeIfAbsent(createInternalName(clazz, name), n -> createNewGauge(clazz, name, metrics));
  }

  /**
   * For example, name "queue" with Integer.class gives "queue_java.lang.Integer", and a null class
   * leaves "queue". This string is both the cache key and the registered name.
   */
  private static <T> String createInternalName(final Class<T> clazz, final String name) {
    return Optional.ofNullable(clazz).map(type -> String.format("%s_%s", name, type.getName())).orElse(name);
  }

  private static <T> GaugeWrapper<T> createNewGauge(final Class<T> clazz, final String name, final MetricRegistry metrics) {
    return new GaugeWrapper<>(createInternalName(clazz, name), metrics);
  }

  private GaugeWrapper(final String name, final MetricRegistry metrics) {
    m_GaugeInternal = () -> m_Value;
    // If the registry already holds this name, register throws; the error is logged and the gauge
    // is registered under a randomized name instead.
    try {
      metrics.register(name, m_GaugeInternal);
    } catch (IllegalArgumentException ex) {
      Logger.getLogger(GaugeWrapper.class.getName()).log(Level.SEVERE, ">>> ", ex);
      metrics.register(Helper.randomize(name), m_GaugeInternal);
    }
  }

  @Override
  public void setValue(final T newValue) {
    m_Value = newValue;
  }

}
