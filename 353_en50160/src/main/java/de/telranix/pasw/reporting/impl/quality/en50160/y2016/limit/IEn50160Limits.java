/*
 * Shared contract for EN 50160 2016 limit sets, each exposing its Limits as a list.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit;

import java.util.List;

public interface IEn50160Limits {

  public List<Limits> getLimits();
}
