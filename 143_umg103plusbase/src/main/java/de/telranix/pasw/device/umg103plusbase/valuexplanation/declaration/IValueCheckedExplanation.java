/*
 * Explanation that can also report, by legacy value type or by value object, whether it applies to
 * a value.
 */
package de.telranix.pasw.device.umg103plusbase.valuexplanation.declaration;

import de.telranix.pasw.device.core.api.values.IValueExplanation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IValueCheckedExplanation extends IValueExplanation
{
    boolean canHandleValue(ValueType vType);
    boolean canHandleValue(IValue iValue);
}
