/*
 * Declares a lookup that returns the format context to use for a given value.
 */
package de.telranix.pasw.value.core.format;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.value.core.api.IValue;

public interface IValueFormatContextProvider
{
  IFormatContext forValue(IValue value);
}
