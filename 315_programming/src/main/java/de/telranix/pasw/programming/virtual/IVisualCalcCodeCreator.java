package de.telranix.pasw.programming.virtual;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * How to create code for the .calcValue(ValueType.(x) part.
 */
public interface IVisualCalcCodeCreator {

    /**
     * Expression assigned to result in calcValue when vType equals getResultValueType.
     */
    public String getResultCode();

    public ValueType getResultValueType();

}
