/*
 * Turns health checks into switches: callers set the state through the setters, and the health
 * check registry reads it back through check().
 */
package de.telranix.pasw.performance.impl.performance.healthcheck;

import com.codahale.metrics.health.HealthCheck;
import com.codahale.metrics.health.HealthCheckRegistry;

import de.telranix.pasw.performance.core.performance.api.IHealthCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HealthCheckWrapper extends HealthCheck implements IHealthCheck {

  private static final Map<String, HealthCheckWrapper> HELPER = Collections.synchronizedMap(new HashMap<>());

  /**
   * Volatile so a check run on another thread sees the last state set; the state starts as
   * healthy.
   */
  private volatile Result m_CheckState;

  /**
   * The wrapper is registered under the name only when it is first created. An exception from
   * register propagates out of computeIfAbsent, and no entry is cached.
   */
  public static HealthCheckWrapper getHealthCheck(final String name, final HealthCheckRegistry metrics) {
    return HELPER.computeIfAbsent(name, nameIn -> {
      HealthCheckWrapper result = new HealthCheckWrapper();
      metrics.register(nameIn, result);
      return result;
    });
  }

  private HealthCheckWrapper() {
    m_CheckState = Result.healthy();
  }

  /**
   * Only returns the stored result and computes nothing, so the reported state changes only
   * through the setters.
   */
  @Override
  protected Result check() throws Exception {
    Logger.getLogger(HealthCheckWrapper.class.getName()).log(Level.FINE, " +++ check ");
    return m_CheckState;
  }

  @Override
  public void setHealthy() {
    m_CheckState = Result.healthy();
  }

  @Override
  public void setUnhealthy() {
    m_CheckState = Result.unhealthy("");
  }

  @Override
  public void setUnhealthy(final String message) {
    m_CheckState = Result.unhealthy(message);
  }

  @Override
  public void setUnhealthy(final Throwable throwable) {
    m_CheckState = Result.unhealthy(throwable);
  }

}
