/*
 * Sums the stored values weighted by their factors, using each value's maximum or, when the
 * maximum is NaN, its average. Every factor group counts, with no 0.5 cutoff. The total goes into
 * the average of a double or float result, and the stored values are cleared afterwards.
 */
package de.telranix.pasw.db.impl.scripts.impl;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.scripts.api.IAccumulateHolder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValueDoubleReal;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class SumAccumulationHolder extends AbstractHolder implements IAccumulateHolder
{

    
    public SumAccumulationHolder(ValueType vt, ValuePrecision precision)
    {
        super(vt, precision);
    }

    
    @Override
    public List<ValueDouble> computeAndGet()
    {
        List<ValueDouble> list = new ArrayList<>();
        if(!this.m_ValuesFaktorMap.isEmpty())
        {
            // The lambdas below can capture only effectively final locals, so the running total
            // lives in this mutable holder object.
            final Holder holder = new Holder();

            List<Boolean> collect = m_ValuesFaktorMap.asMap().entrySet().stream()
            .map((entry) ->
            {
                final Double factor = entry.getKey();
                final Collection<Value> values = entry.getValue();

                values.stream().forEach(value ->
                {
                    final double vdAvg = holder.m_Value;
                    // Example: factor 0.5 with maximum 10, then factor 1.0 with maximum NaN and
                    // average 3, give 0 + 5 = 5 and then 5 + 3 = 8. Addition makes the order of
                    // the groups irrelevant.
                    final double avgCurrent = Double.isNaN(vdAvg) ? 0.0 : vdAvg;
                    final double avg = value.getAverage();
                    final double max = value.getMaximum();
                    if(Double.isNaN(max))
                        // Use average for values without maximum
                        holder.m_Value = avgCurrent + (factor * avg);
                    else
                        holder.m_Value = avgCurrent + (factor * max);
                });

                return true;
            })
            .collect(Collectors.toList());

            /*
                Check if there is some information to add.
            */
            if(!collect.isEmpty())
            {
                // The collected list has one entry per factor group, so it is non-empty whenever
                // values were stored, and exactly one result is returned then. Only its average is
                // set.
                if(this.m_ValuePrecision == ValuePrecision.Double)
                {
                    final ValueDoubleReal vd = new ValueDoubleReal(this.m_ValueType);
                    vd.setAverage(holder.m_Value);
                    list.add(vd);
                }
                else
                {
                    // Create new ValueDouble instance which will be converted to float
                    final ValueDouble vd = new ValueDouble(this.m_ValueType);
                    vd.setAvg((float) holder.m_Value);
                    list.add(vd);
                }
            }
        }
        this.clearValuesToAccumulate();


        return list;
    }
    
    
    private static class Holder
    {
        private double m_Value = Double.NaN;
    }

    
}
