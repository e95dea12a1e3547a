/*
 * Turns loaded text into an Integer; text that is not a whole number makes parseInt throw
 * NumberFormatException.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import com.google.common.base.Function;

public class IntegerParseMethod implements Function<String, Integer> {

  public IntegerParseMethod() {
  }

  @Override
  public Integer apply(String valueString) {
    return Integer.parseInt(valueString);
  }
}
