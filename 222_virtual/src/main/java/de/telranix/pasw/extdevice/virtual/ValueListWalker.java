/*
 * Resamples one value list onto consecutive fixed-length intervals of the list's own timebase,
 * starting at a given time. Each getNextValue call averages the non-NaN averages of the values
 * that overlap the next interval, then advances one step. Values are consumed through a single
 * iterator, so intervals come strictly in order.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Iterator;
import java.util.Optional;

public class ValueListWalker
{

    /**
     * Number of intervals already returned by getNextValue.
     */
    private long m_Step;
    private final long m_NanoTimebase;
    private final long m_StartTime;
    private final Iterator<Value> m_Iterator;
    /**
     * Lookahead value not yet passed; null once the list is exhausted.
     */
    private Value m_Value;
    /**
     * Fallback if interval counter of the device has no new values so we can provide lesser values instead of Float.Nan.
     * Not needed for rate values and only used for consumption values in real values mode.
     */
    private Optional<Float> m_PrevRealConsumptionValue;

    public ValueListWalker(IValueList values, long start)
    {
        m_PrevRealConsumptionValue = Optional.empty();
        m_Step = 0;
        m_NanoTimebase = values.getTimebase() * 1_000_000_000l;
        m_Iterator = values.iterator();
        if (m_Iterator.hasNext())
            m_Value = m_Iterator.next();
        else
            m_Value = null;
        m_StartTime = start;

        if (isConsumptionValue(values.getValueType())
                && !values.isIntervalValue())
        {
            // Seeds the fallback with the list's first non-NaN average, so a consumption list in
            // real values mode still returns a number for intervals that have no data.
            m_PrevRealConsumptionValue = values.stream()
                    .filter(value -> !Float.isNaN(value.getAvg()))
                    .map(Value::getAvg)
                    .findFirst();
        }
    }

    public long getActualStartTime()
    {
        // Before any getNextValue call, this lies one interval before the start.
        return m_StartTime + (m_Step - 1) * m_NanoTimebase;
    }

    public long getActualEndTime()
    {
        return m_StartTime + m_Step * m_NanoTimebase;
    }

    public float getNextValue()
    {
        int count = 0;
        float sum = 0;
        long startTime = m_StartTime + m_Step * m_NanoTimebase;
        long endTime = m_StartTime + (m_Step + 1) * m_NanoTimebase;
        // There is one second of slack at both ends. For the interval 120 s to 180 s, a value from
        // 60 s to 120 s is skipped as older. A value from 120 s to 180 s is averaged. A value
        // starting at 180 s stops the scan and is kept for the next interval.
        while (m_Iterator.hasNext() || m_Value != null)
            if (m_Value.getEndDate() - 1_000_000_000l < startTime)//Value is older as actual time 
                m_Value = m_Iterator.hasNext() ? m_Iterator.next() : null;
            else if (m_Value.getStartDate() + 1_000_000_000l > endTime)
                break; //all further value will be younger
            else
            {
                 if (!Float.isNaN(m_Value.getAvg()))
                 {
                    count++;
                    sum += m_Value.getAvg();
                 }
                 m_Value = m_Iterator.hasNext() ? m_Iterator.next() : null;
            }

        final float result;
        if (count <= 0)
            result = m_PrevRealConsumptionValue.orElse(Float.NaN);
        else
        {
            result = sum / count;
            // Only a walker that already has a fallback keeps it updated with each computed
            // result.
            if (m_PrevRealConsumptionValue.isPresent())
                m_PrevRealConsumptionValue = Optional.of(result);
        }
        m_Step++;
        return result;
    }

    private boolean isConsumptionValue(ValueType vt)
    {
        Values values = vt.getValue();
        return Values.getConsumptionValues().contains(values);
    }
}
