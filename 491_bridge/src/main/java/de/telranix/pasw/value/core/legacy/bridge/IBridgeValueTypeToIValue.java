package de.telranix.pasw.value.core.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Provides methods to import value identifications given by a
 * legacy {@link ValueType}.
 */
public interface IBridgeValueTypeToIValue {
  /**
   * Import a {@link IValue} by {@link ValueType}.
   *
   * @param valueType old provided value type
   * @return representing the notated {@link IValue}
   */
  IValue importByValueType(ValueType valueType);
}
