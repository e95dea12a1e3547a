/*
 * Named time-range choices whose display text comes from the NetBeans message bundle under keys of
 * the form StartPoint.<name>.
 */
package de.telranix.pasw.device.tools;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * All start end points.
 */
public enum StartEndPoints {

  FreeSelection,
  Unlimited,
  Today,
  Yesterday,
  ThisWeek,
  LastWeek,
  ThisMonth,
  LastMonth,
  ThisQuarter,
  LastQuarter,
  ThisYear,
  LastYear;

  @Override
  public String toString() {
    final String keyI18N = "StartPoint." + this.name();
    String retI18N;
    try {
      // A missing key logs a warning and falls back to the raw key, such as StartPoint.Today, so
      // display never throws.
      retI18N = NbBundle.getMessage(StartEndPoints.class, keyI18N);
    } catch (MissingResourceException e) {
      retI18N = keyI18N;
      Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
    }
    return retI18N != null ? retI18N : keyI18N;
  }
}
