/*
 * Combines the stored values into one result: a weighted mean of the averages, plus the lowest
 * minimum and the highest maximum over all values, each part ignoring NaN inputs. The result is
 * emitted at double or float precision, and then the stored values are cleared.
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
import java.util.Map;

public class MeanAccumulationHolder extends AbstractHolder implements IAccumulateHolder
{


    public MeanAccumulationHolder(ValueType vt, ValuePrecision precision)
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
            // The three results start as NaN, so a component that no value defines is reported as
            // NaN rather than as 0 or an extreme.
            double compMin = Double.NaN;
            double compAvg = Double.NaN;
            double compMax = Double.NaN;
            // Sum of the factors of the accumulated values whose average is not NaN.
            double totalFactor = 0.0;


            for(Map.Entry<Double, Collection<Value>> entry : this.m_ValuesFaktorMap.asMap().entrySet())
            {
                Double factor = entry.getKey();
                Collection<Value> values = entry.getValue();

                for(Value value : values)
                {
                    double avg = value.getAverage();
                    double min = value.getMinimum();
                    double max = value.getMaximum();
                    // Nur Berechnen wenn die Werte nicht NaN sind
                    if (!Double.isNaN(avg))
                    {
                        totalFactor += factor;
                        double current = Double.isNaN(compAvg) ? 0.0 : compAvg;
                        // Each average is weighted by its group's factor. Example: factor 1.0 with
                        // average 2 and factor 0.5 with average 4 give a sum of 4 and a total
                        // factor of 1.5, so the mean later becomes 4 / 1.5 ≈ 2.67.
                        compAvg = current + factor * avg;
                    }

                    if (!Double.isNaN(min))
                    {
                        // The first defined minimum replaces NaN by way of the largest double, so
                        // Math.min takes that value. The maximum below mirrors this with the
                        // lowest double.
                        double current = Double.isNaN(compMin) ? Double.MAX_VALUE : compMin;
                        compMin = Math.min(current, min);
                    }

                    if (!Double.isNaN(max))
                    {
                        double current = Double.isNaN(compMax) ? -Double.MAX_VALUE : compMax;
                        compMax = Math.max(current, max);
                    }
                }
            }

            // Nach Summenbildung durchführen der Division
            if (!Double.isNaN(compAvg))
                compAvg = compAvg / totalFactor;


            // Nun je nach Präzision in die entsprechende Variable speichern
            if (this.m_ValuePrecision == ValuePrecision.Double)
            {
                final ValueDoubleReal vd = new ValueDoubleReal(this.m_ValueType);
                vd.setMinimum(compMin);
                vd.setAverage(compAvg);
                vd.setMaximum(compMax);
                list.add(vd);

            }
            else
            {
                // Create new ValueDouble instance which will be converted to float
                final ValueDouble vd = new ValueDouble(this.m_ValueType);
                // Casting to float keeps NaN as NaN, so undefined components stay undefined in the
                // float result as well.
                vd.setMin((float) compMin);
                vd.setAvg((float) compAvg);
                vd.setMax((float) compMax);
                list.add(vd);
            }
        }
        // Cleared like the other holders, so the next accumulation starts empty.
        this.clearValuesToAccumulate();

        return list;
    }


}
