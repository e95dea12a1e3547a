/*
 * Wraps a registry Counter behind ICounter and caches one wrapper per name; each instance method
 * forwards directly to the counter.
 */
package de.telranix.pasw.performance.impl.performance.counter;

import com.codahale.metrics.Counter;
import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.core.performance.api.ICounter;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class CounterWrapper implements ICounter {

  /**
   * Weak keys let an entry vanish once the name string is no longer referenced elsewhere. The next
   * call then builds a new wrapper, but metrics.counter(name) returns the counter already
   * registered under that name, so the count carries on.
   */
  private static final Map<String, CounterWrapper> HELPER = Collections.synchronizedMap(new WeakHashMap<>());

  private final Counter m_CounterInternal;

  /**
   * computeIfAbsent on the synchronized map runs under its lock, so concurrent first calls for one
   * name create a single wrapper.
   */
  public static CounterWrapper getCounter(final String name, final MetricRegistry metrics) {
    return HELPER.computeIfAbsent(name, n -> createNewCounter(name, metrics));
  }

  private static CounterWrapper createNewCounter(final String name, final MetricRegistry metrics) {
    return new CounterWrapper(metrics.counter(name));
  }

  private CounterWrapper(final Counter counterInternal) {
    m_CounterInternal = counterInternal;
  }

  @Override
  public long getCount() {
    return m_CounterInternal.getCount();
  }

  @Override
  public void increment() {
    m_CounterInternal.inc();
  }

  @Override
  public void increment(final long n) {
    m_CounterInternal.inc(n);
  }

  @Override
  public void decrement() {
    m_CounterInternal.dec();
  }

  @Override
  public void decrement(final long n) {
    m_CounterInternal.dec(n);
  }

}
