/*
 * Declares creation of an IValue from a legacy ValueType, the opposite direction of
 * IGlobalValueToLegacyValueType.
 */
package de.telranix.pasw.value.core.legacy.bridgespi;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IGlobalValueTypeToValue {
  IValue create(ValueType legacyValueType);
}
