package de.telranix.pasw.performance.impl.performance.longintervalmeter;

import com.codahale.metrics.Meter;
import com.codahale.metrics.SlidingTimeWindowReservoir;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.LongAdder;

/**
 * Erweitert den {@link Meter}, um Mittelwerte für diverse Zeitintervalle (parametrierbar im Konstruktor) berechnen zu können.
 * <p>
 * Basiert auf {@link SlidingTimeWindowReservoir}.
 *
 */
public class LongIntervalMeter extends Meter
{

//----------------------------------------------------------------
//  members
//

    private final LongAdder m_Count = new LongAdder();

    /**
     * Mapping von Zeitintervall (in {@link #m_TimeUnitIntervals}) auf den internen {@link SlidingTimeWindowReservoir} in dem die Messwerte gespeichert werden.
     */
    private final Map<Integer, SlidingTimeWindowReservoir> m_TimeToValues = new HashMap<>();


    private final TimeUnit m_TimeUnitIntervals;



//----------------------------------------------------------------
//  constructor
//

    /**
     *
     * @param averagingIntervals the intervals on which to calculate the averages, in {@code timeUnitIntervals}
     * @param timeUnitIntervals the time unit for the intervals (e.g. seconds)
     */
    public LongIntervalMeter(Set<Integer> averagingIntervals, TimeUnit timeUnitIntervals)
    {
        m_TimeUnitIntervals = timeUnitIntervals;
        // One reservoir per requested interval, each keeping the values marked within the last
        // interval units. The map is only filled here, so the answerable intervals are fixed after
        // construction; an empty set leaves getAverage always null.
        averagingIntervals.stream().forEach(interval -> m_TimeToValues.put(interval, new SlidingTimeWindowReservoir(interval, timeUnitIntervals)));
    }




//----------------------------------------------------------------
//  logic
//

    @Override
    public void mark()
    {
        this.mark(1);
    }


    @Override
    public void mark(long n)
    {
        // Meter's own mark is not called, so only m_Count and the reservoirs see these events;
        // getCount reads m_Count for that reason.
        m_Count.add(n);
        // Each reservoir stores n as one sample, so averages are over marked amounts, not event
        // rates.
        m_TimeToValues.values().forEach(averager -> averager.update(n));
    }

    /**
     * Returns the total number of measured events.
     */
    @Override
    public long getCount()
    {
        return m_Count.sum();
    }



    public TimeUnit getTimeUnitForIntervals()
    {
        return m_TimeUnitIntervals;
    }


    /**
     * Liefert den Mittelwert auf dem Zeitfenster des übergebenen Parameters.
     * @param interval das Zeitfenster auf dessen Basis ein mittlerer Wert berechnet werden soll
     * @return eine statistische Auswertung. Falls keine Messwerte gefunden wurden, null, ansonsten den Mittelwert als &lt;Double&gt;
     */
    public Double getAverage(Integer interval)
    {
        // Null both for an interval not given to the constructor and for a window with no samples
        // left.
        return Optional
                .ofNullable(m_TimeToValues.get(interval))
                .map(averager -> averager.getSnapshot().getValues())
                .map(valueArray -> calcAvgValue(valueArray))
                .orElse(null);
    }



//----------------------------------------------------------------
//  helpers
//

    /**
     * Berechnet einen Mittelwert auf dem übergebenen array.
     * @param values die zu mittelnden Zahlen
     * @return das Ergebnis als {@link Double}, oder null falls das Array leer ist.
     */
    private Double calcAvgValue(long[] values)
    {
        Double result;
        if (values.length == 0)
            result = null;
        else
        {
            // Summed as a Double, then divided: samples 2, 4 and 9 give 15 / 3 = 5.0.
            result = 0D;
            for (long value : values)
                result += value;
            result = result / values.length;
        }
        return result;
    }


}
