/*
 * Flags NaN and infinite float or double readings so that calculators can skip them.
 */
package de.telranix.pasw.database;

public class ValuesValidator {

  public static boolean ignoreValue(float value) {
    return Float.isNaN(value) || Float.isInfinite(value);
  }

  public static boolean ignoreValue(double value) {
    return Double.isNaN(value) || Double.isInfinite(value);
  }
}
