/*
 * Turns loaded text into a Double; text that is not a number makes parseDouble throw
 * NumberFormatException.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import com.google.common.base.Function;

public class DoubleParseMethod implements Function<String, Double> {

  public DoubleParseMethod() {
  }

  @Override
  public Double apply(String valueString) {
    return Double.parseDouble(valueString);
  }
}
