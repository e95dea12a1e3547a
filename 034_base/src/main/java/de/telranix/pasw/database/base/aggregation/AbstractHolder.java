/*
 * Base for accumulation holders that gather values under a weighting factor in a multimap, which
 * subclasses read from m_ValuesFaktorMap and empty with clearValuesToAccumulate. ArrayListMultimap
 * keeps duplicates, so one factor can collect several values, and the same value added twice is
 * stored twice.
 */
package de.telranix.pasw.database.base.aggregation;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

public abstract class AbstractHolder implements IAccumulateHolder
{
    protected final ValueType m_ValueType;
    protected final ValuePrecision m_ValuePrecision;
    protected final Multimap<Double, Value> m_ValuesFaktorMap = ArrayListMultimap.create();

    public AbstractHolder(ValueType vt, ValuePrecision precision)
    {
        m_ValueType = vt;
        m_ValuePrecision = precision;
    }

    @Override
    public void accumulate(double factor, Value value)
    {
        // A value is kept when at least one of average, minimum or maximum is a number; only
        // all-NaN values are dropped.
        if(!isAllNaN(value))
        {
            m_ValuesFaktorMap.put(factor, value);
        }
    }

    protected void clearValuesToAccumulate()
    {
        m_ValuesFaktorMap.clear();
    }

    private boolean isAllNaN(Value v)
    {
        return Double.isNaN(v.getAverage()) && Double.isNaN(v.getMinimum()) && Double.isNaN(v.getMaximum());
    }

}
