/*
 * Declares a factory contract that builds an IValue for a given ValueType.
 */
package de.telranix.pasw.value.core.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IValueGlobalFactory {

    IValue create(final ValueType valueType);
}
