/*
 * Reduces the stored values to one maximum, and only factor groups weighted at least 0.5 take
 * part. Each value's maximum, or its average when no maximum is usable, is compared with a running
 * result kept in the average of a ValueDoubleReal. The result is returned at double or float
 * precision, and the stored values are cleared either way.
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

public class MaximumAccumulationHolder extends AbstractHolder implements IAccumulateHolder
{

    
    public MaximumAccumulationHolder(ValueType vt, ValuePrecision precision)
    {
        super(vt, precision);
    }

    
    @Override
    public List<ValueDouble> computeAndGet()
    {
        List<ValueDouble> list = new ArrayList<>();
        // Check if we have values to work on.
        if(!this.m_ValuesFaktorMap.isEmpty())
        {
            ValueDoubleReal vd = new ValueDoubleReal(this.m_ValueType);
            
            // One true is collected per factor group that passes the filter, so an empty list
            // means no value had a factor of 0.5 or more and no result is returned.
            List<Boolean> collect = this.m_ValuesFaktorMap.asMap().entrySet().stream()
            // Only process the values with weighting factor >= 0.5
            .filter((entry) ->
            {
                final Double faktor = entry.getKey();
                return faktor >= 0.5;
            })
            .map((entry) ->
            {
                final Collection<Value> values = entry.getValue();
                values.stream().forEach(value ->
                {
                    final double vdAvg = vd.getAverage();
                    // A NaN running average means nothing has been compared yet, so the lowest
                    // double is used and the first value's figure is taken.
                    final double avgCurrent = Double.isNaN(vdAvg) ? -Double.MAX_VALUE : vdAvg;
                    final double avg = value.getAverage();
                    final double max = value.getMaximum();

                    // The property makes a maximum of 0 count as not defined (default: off)
                    final boolean max0isNotDefined = Boolean.valueOf(System.getProperty("pasw-feature-accumulate-timebase-max-0-is-not-defined", "false"));
                    // Example: with the property off, maximum NaN with average 5 yields 5, while
                    // maximum 0 with average 5 yields 0. With the property on, the latter yields
                    // 5.
                    if(Double.isNaN(max) || (max0isNotDefined && max == 0.0))
                    {
                        vd.setAverage(Math.max(avgCurrent, avg));
                    }
                    else
                        vd.setAverage(Math.max(avgCurrent, max));
                });

                return true;
            })
            .collect(Collectors.toList());

            /*
                Check if there is some information to add.
            */
            if(!collect.isEmpty())
            {
                if(this.m_ValuePrecision == ValuePrecision.Double)
                    list.add(vd);
                else
                {
                    // Create new ValueDouble instance which will be converted to float
                    final ValueDouble vdFloat = new ValueDouble(this.m_ValueType);
                    // This method sets only the average, so the minimum and maximum are copied as
                    // the ValueDoubleReal already holds them.
                    vdFloat.setMin(vd.getMinimum().floatValue());
                    vdFloat.setAvg(vd.getAverage().floatValue());
                    vdFloat.setMax(vd.getMaximum().floatValue());
                    list.add(vdFloat);
                }
            }
        }
        this.clearValuesToAccumulate();
        
        return list;
    }

    
}
