/*
 * Declares the separate formatting steps that ValueNameFormatter implements. They cover
 * translating a value or type name in a given style, translating a value for tree display,
 * appending a tariff label, and turning a timebase in seconds into text.
 */
package de.telranix.pasw.value.impl.format.api;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.Style;

/**
 * Provides details about formatter that should not be exposed by the interface.
 */
public interface IDetailedValueNameFormatter {
    public void appendTariff(StringBuilder sb, ITariff tariff, IIndex idx, Style style);
    public String translateValue(IValue value, Style style);
    public String translateValueForTree(IValue value, Style style);
    public String translateType(IType type, Style style);
    public String translateTimebase(int t);
}
