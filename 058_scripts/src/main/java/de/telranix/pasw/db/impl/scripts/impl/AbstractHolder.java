/*
 * Base for the accumulation holders. accumulate stores each value under its weighting factor
 * unless the value's average, minimum and maximum are all NaN. A subclass's computeAndGet reads
 * the stored values, builds its result and calls clearValuesToAccumulate, so the next round starts
 * empty.
 */
package de.telranix.pasw.db.impl.scripts.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.scripts.api.IAccumulateHolder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

/**
 * Abstract class for implementing Holder for calculating accumulated Values.
 * 
 */
public abstract class AbstractHolder implements IAccumulateHolder
{
    protected final ValueType m_ValueType;
    protected final ValuePrecision m_ValuePrecision;
    /**
     * Several values may share one factor, and a list multimap keeps duplicates, so two equal
     * values with factor 1.0 both count.
     */
    protected final Multimap<Double,Value> m_ValuesFaktorMap = ArrayListMultimap.create();

    
    public AbstractHolder(ValueType vt, ValuePrecision precision)
    {
        this.m_ValueType = vt;
        this.m_ValuePrecision = precision;
    }
    
    
    @Override
    public void accumulate(double faktor, Value value)
    {
        if( !isAllNaN(value) )
            m_ValuesFaktorMap.put(faktor, value);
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
