/*
 * Produces a name string either for a value or for a type alone.
 */
package de.telranix.pasw.value.core.format.valuename;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;

public interface IValueNameFormatter
{
  String format(IValue value);
  String format(IType type);
}
