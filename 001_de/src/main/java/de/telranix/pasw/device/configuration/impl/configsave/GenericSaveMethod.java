/*
 * Turns a value into its toString text; a null value would throw, so callers must filter null
 * first.
 */
package de.telranix.pasw.device.configuration.impl.configsave;

import com.google.common.base.Function;

public class GenericSaveMethod<T> implements Function<T, String> {

  public GenericSaveMethod() {
  }

  @Override
  public String apply(T value) {
    return value.toString();
  }
}
