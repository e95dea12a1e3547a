package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IEnergyCalcBuilder
{

    void setStartTime(long t);

    void setEndTime(long t);

    /**
     * Sets the valueType based on a default ValueType provided by PASW.
     *
     * @param valType to calculate the energy for.
     */
    @Deprecated
    void setValueType(ValueType valType);

    void setValue(IValue value);
    
    IEnergyCalc create();
    
    IEnergyCalcWithTime createWithTime();
    
    /**
     * The default ignores the fetcher and just calls createWithTime(); an implementation must
     * override this to make use of it.
     */
    default IEnergyCalcWithTime createWithTime(IValueFetcher valueFetcher) {
        return createWithTime();
    }
}
