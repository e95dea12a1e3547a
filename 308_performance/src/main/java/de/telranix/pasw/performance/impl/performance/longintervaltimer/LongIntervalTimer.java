package de.telranix.pasw.performance.impl.performance.longintervaltimer;

import com.codahale.metrics.Clock;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.Sampling;
import com.codahale.metrics.SlidingTimeWindowReservoir;
import com.codahale.metrics.Snapshot;

import de.telranix.pasw.performance.impl.performance.longintervalmeter.LongIntervalMeter;

import java.io.Closeable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Dies ist die Haupttimerklasse, die grundlegende Funktionen mit
 * der Erweiterung um diverse Durchschnittswerte verbindet.
 * <p>
 * Von den gemessenen Dauern wird laufend ein Histogramm erzeugt.
 *
 */
public class LongIntervalTimer extends Meter implements Sampling
{

//----------------------------------------------------------------
//  consts
//

    private static final TimeUnit TIMEUNIT_MEASUREMENT = TimeUnit.NANOSECONDS;

//----------------------------------------------------------------
//  members
//

    /**
     * Berechnet die Mittelwerte der Dauern für die einzelnen Intervalle
     */

    private final LongIntervalMeter m_Meter;

    /**
     * Histogramm der gemessenen Dauern innerhalb des Zeitfensters
     */
    private final Histogram m_Histogram;

    private final Clock m_Clock;

    /**
     * Das Zeitfenster des Histogramms
     */
    private final int m_TimeWindow;

    private final TimeUnit m_TimeUnitWindow;

    /**
     * Die Intervalle, für die Durchschnittswerte berechnet werden
     */
    private final Set<Integer> m_AveragingIntervals;

    private final TimeUnit m_TimeUnitValues;



//----------------------------------------------------------------
//  constructor
//


    /**
     * Zeit- und Dauerprotokoll mit Berechnung von Mittelwerten für diverse Intervallzeiten.
     * <p>
     * Bei diesen Timern sollten eigentlich keine grösseren Zeitintervalle als eine (1) Sekunde verwendet werden.
     * Sinnvoll sind Millisekunden oder Mikrosekunden. Ansonsten fallen mehr und mehr Messwerte unter den Tisch.
     *
     * @param timeWindow the time window (in {@code timeUnitIntervals}) of the histogram
     * @param avgIntervals the averaging intervals, e.g Akt, 5min, 15min, 1h, 2h
     * @param timeUnitIntervals the unit of the averaging and time windows
     * @param timeUnitValues the unit that is used when putting/logging values to the timer
     *
     */
    public LongIntervalTimer(int timeWindow, Set<Integer> avgIntervals, TimeUnit timeUnitIntervals, TimeUnit timeUnitValues)
    {
        Clock clock = Clock.defaultClock();
        m_Meter = new LongIntervalMeter(avgIntervals, timeUnitIntervals);
        m_Clock = clock;
        // The histogram window uses the same unit as the averaging intervals; its samples expire
        // after timeWindow of those units.
        m_Histogram = new Histogram(new SlidingTimeWindowReservoir(timeWindow, timeUnitIntervals));
        m_TimeWindow = timeWindow;
        // Copied so later changes to the caller's set affect neither getIntervals nor the meter,
        // which built its reservoirs from the set above.
        m_AveragingIntervals = new HashSet<>(avgIntervals);
        m_TimeUnitWindow = timeUnitIntervals;
        m_TimeUnitValues = timeUnitValues;
    }



//----------------------------------------------------------------
//  logic
//

    /**
     * Adds a recorded duration.
     *
     * @param duration the length of the duration
     * @param unit     the scale unit of {@code duration}
     */
    public void update(long duration, TimeUnit unit)
    {
        // Normalised to nanoseconds first; the private update converts on to the value unit.
        update(unit.toNanos(duration));
    }

    /**
     * Times and records the duration of event.
     *
     * @param event a {@link Callable} whose {@link Callable#call()} method implements a process
     *              whose duration should be timed
     * @param <T>   the type of the value returned by {@code event}
     * @return the value returned by {@code event}
     * @throws Exception if {@code event} throws an {@link Exception}
     */
    public <T> T time(Callable<T> event) throws Exception
    {

        long startTime = m_Clock.getTick();
        try
        {
            return event.call();
        }
        finally
        {
            // In finally so the duration is recorded even when the event throws.
            update(m_Clock.getTick() - startTime);
        }
    }

    /**
     * Returns a new {@link Context}.
     *
     * @return a new {@link Context}
     * @see Context
     */
    public Context time()
    {
        return new Context(this, m_Clock);
    }

    @Override
    public long getCount()
    {
        // The number of recorded durations; the meter's count instead holds their converted sum.
        return m_Histogram.getCount();
    }





//----------------------------------------------------------------
//  getter
//

    /**
     * Liefert die Grösse des Zeitfensters des Histogramms.
     * @return die Grösse des Zeitfensters
     */
    public int getTimeWindow()
    {
        return m_TimeWindow;
    }

    /**
     * Liefert einen (Read-Only) {@link Set} mit den Zeitintervallen, für die Mittelwerte berechnet werden (sollen).
     * @return die Zeitintervalle
     */
    public Set<Integer> getIntervals()
    {
        return Collections.unmodifiableSet(m_AveragingIntervals);
    }

    /**
     * Liefert den Durchschnitt der Dauer über dem jeweils übergebenen Intervall.
     * @param interval das Zeitintervall, über dem der Messwert gemittelt werden soll
     * @return der durchschnittliche Wert, oder null wenn es keine Werte für das übergebene Intervall gab
     */
    public Double getAverageValue(Integer interval)
    {
        return m_Meter.getAverage(interval);
    }

    public TimeUnit getTimeUnitForIntervals()
    {
        return m_TimeUnitWindow;
    }


    public TimeUnit getTimeUnitForValues()
    {
        return m_TimeUnitValues;
    }

//----------------------------------------------------------------
//  helpers
//


    private void update(long duration)
    {
        // Negative durations are dropped and reach neither the histogram nor the averages.
        if (duration >= 0)
        {
            // The value is in m_TimeUnitValues, not necessarily milliseconds. TimeUnit.convert
            // truncates: 1,500,000 ns becomes 1 with MILLISECONDS, and anything under one unit
            // becomes 0.
            long durationMSec = m_TimeUnitValues.convert(duration, TIMEUNIT_MEASUREMENT);
            m_Histogram.update(durationMSec);
            // The converted duration is the mark amount, so the meter's averages are mean
            // durations per interval.
            m_Meter.mark(durationMSec);
            mark();
        }
    }

    @Override
    public Snapshot getSnapshot()
    {
        return m_Histogram.getSnapshot();
    }


//----------------------------------------------------------------
//  inner class
//

    /**
     * A timing {@link Context}, used to measure an elapsed period of time.
     */
    public static class Context implements Closeable
    {
        private final LongIntervalTimer m_Timer;
        private final Clock m_Clock;
        private final long m_StartTime;

        private Context(LongIntervalTimer timer, Clock clock)
        {
            m_Timer = timer;
            m_Clock = clock;
            // The start tick is taken on creation, so time() starts measuring immediately.
            m_StartTime = clock.getTick();
        }

        /**
         * Stops the timing context. This method should only be called once per context.
         *
         * @return the elapsed time, in nanoseconds
         */
        public long stop()
        {
            // Every call records a sample measured from creation; calling stop twice records two
            // overlapping durations.
            final long elapsed = m_Clock.getTick() - m_StartTime;
            m_Timer.update(elapsed, TIMEUNIT_MEASUREMENT);
            // Returned in nanoseconds regardless of the value unit used for recording.
            return elapsed;
        }

        @Override
        public void close()
        {
            // Lets a Context be used in try-with-resources; closing records the duration.
            stop();
        }
    }

    public Meter getMeter()
    {
        // Its count is the sum of converted durations, not the number of events.
        return m_Meter;
    }

    public Histogram getHistogram()
    {
        return m_Histogram;
    }

}
