/*
 * Declares a factory that creates an IValueAccumulator from a given IValue.
 */
package de.telranix.pasw.value.core.transformation;

import de.telranix.pasw.value.core.api.IValue;

public interface IValueAccumulatorFactory {
  IValueAccumulator create(IValue value);
}
