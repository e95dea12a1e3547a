/*
 * Declares a conversion from an IValue to a legacy ValueType; implementations decide the mapping.
 */
package de.telranix.pasw.value.core.legacy.bridgespi;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IGlobalValueToLegacyValueType {
  ValueType convert(IValue value);
}
