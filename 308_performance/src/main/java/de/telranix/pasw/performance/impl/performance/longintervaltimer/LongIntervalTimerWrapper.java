package de.telranix.pasw.performance.impl.performance.longintervaltimer;

import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.core.performance.api.IMetricTimer;
import de.telranix.pasw.performance.impl.performance.helper.Helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LongIntervalTimerWrapper implements IMetricTimer
{
    /**
     * One wrapper per name; an entry stays cached once created.
     */
    private static final Map<String, LongIntervalTimerWrapper> HELPER = Collections.synchronizedMap(new HashMap<>());
    private final LongIntervalTimer m_TimerInternal;
    private final ThreadLocal<LongIntervalTimer.Context> m_TimerContexts = new ThreadLocal<>();

    public static LongIntervalTimerWrapper getTimer(String name,
            int timeWindowSize, TimeUnit timeUnitIntervals,
            Set<Integer> avgIntervals, TimeUnit timeUnitValues,
            MetricRegistry metrics)
    {
        // For a name already cached, the other arguments are ignored and the existing wrapper is
        // returned.
        return HELPER.computeIfAbsent(name, n -> createNewTimer(name,
                timeWindowSize, timeUnitIntervals,
                avgIntervals, timeUnitValues,
                metrics));
    }

    private static LongIntervalTimerWrapper createNewTimer(String internalName,
            int timeWindowSize, TimeUnit timeUnitIntervals,
            Set<Integer> avgIntervals, TimeUnit timeUnitValues,
            MetricRegistry metrics)
    {
        LongIntervalTimer timer = new LongIntervalTimer(timeWindowSize,
                avgIntervals,
                timeUnitIntervals,
                timeUnitValues);
        try
        {
            metrics.register(internalName, timer);
            metrics.register(internalName + "Hist", timer.getHistogram());
        }
        catch (IllegalArgumentException ex)
        {
            Logger.getLogger(LongIntervalTimerWrapper.class.getName()).log(Level.SEVERE, ">>> ", ex);
            // register throws IllegalArgumentException when the name is already taken; if the timer
            // name was taken, the timer goes under the name from Helper.randomize and the histogram
            // stays unregistered; otherwise the histogram goes under a randomized name.
            if (metrics.getMetrics().get(internalName) == timer)
            {
                metrics.register(Helper.randomize(internalName + "Hist"), timer.getHistogram());
            }
            else
            {
                metrics.register(Helper.randomize(internalName), timer);
            }
        }
        return new LongIntervalTimerWrapper(timer);
    }

    private LongIntervalTimerWrapper(LongIntervalTimer timerInternal)
    {
        m_TimerInternal = timerInternal;
    }

    /**
     * Method only for use with IMetricTimer interface.
     * Preferabely use the try-with-resources concept.
     */
    @Override
    public void start()
    {
        // One context per thread: a second start in the same thread replaces the first, and stop
        // measures from this thread's latest start.
        m_TimerContexts.set(m_TimerInternal.time());
    }

    /**
     * Method only for use with IMetricTimer interface.
     * Preferabely use the try-with-resources concept.
     */
    @Override
    public void stop()
    {
        m_TimerContexts.get().stop();
    }
}
