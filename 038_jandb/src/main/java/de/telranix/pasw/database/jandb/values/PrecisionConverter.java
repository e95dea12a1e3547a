/*
 * Converts a measure-API ValueDouble into the database value class chosen by the precision. Float
 * builds a Value from getMin, getAvg and getMax. Double builds a database ValueDouble from
 * getMinimum, getAverage and getMaximum and also copies the flags.
 */
package de.telranix.pasw.database.jandb.values;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

public class PrecisionConverter
{

    private static final String ILLEGAL_ARG_MSG = "Can only process Value or ValueDouble";

    /**
     * The Float result carries no flags, since only the dates and min, avg and max are set on it.
     * Any precision other than Float or Double throws IllegalArgumentException.
     */
    public static Value valueToMeasurePoint(long start, long end, ValueDouble value, ValuePrecision precision)
    {
        Value v;
        switch (precision)
        {
            case Float:
                v = new Value();
                v.setStartDate(start);
                v.setEndDate(end);
                v.setMin(value.getMin());
                v.setAvg(value.getAvg());
                v.setMax(value.getMax());
                break;
            case Double:
                de.telranix.pasw.database.values.ValueDouble vDouble = new de.telranix.pasw.database.values.ValueDouble();
                vDouble.setStartDate(start);
                vDouble.setEndDate(end);
                vDouble.setMinimum(value.getMinimum());
                vDouble.setAverage(value.getAverage());
                vDouble.setMaximum(value.getMaximum());
                vDouble.setFlags(value.getFlags());
                v = vDouble;
                break;
            default:
                throw new IllegalArgumentException(ILLEGAL_ARG_MSG);
        }
        return v;
    }

}
