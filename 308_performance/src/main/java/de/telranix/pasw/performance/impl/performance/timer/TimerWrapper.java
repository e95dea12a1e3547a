package de.telranix.pasw.performance.impl.performance.timer;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;

import de.telranix.pasw.performance.core.performance.api.IMetricTimer;
import de.telranix.pasw.performance.impl.performance.helper.Helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Liefert pro Name eine gemeinsame Instanz, deren Timer in der MetricRegistry registriert ist.
 */
public class TimerWrapper implements IMetricTimer 
{
    /**
     * Strongly keyed: an entry stays for the lifetime of the class, so each name keeps one timer.
     */
    private static final Map<String,TimerWrapper> HELPER = Collections.synchronizedMap(new HashMap<String,TimerWrapper>());
    
    public static TimerWrapper getTimer(String Name,String EventUnit,MetricRegistry metrics)
    {
       // EventUnit and metrics matter only when the name is first seen.
       return HELPER.computeIfAbsent(Name,x -> createNewTimer(Name, EventUnit, metrics));
    }

    private static TimerWrapper createNewTimer(String Name,String EventUnit,MetricRegistry metrics) 
    {
        TelranixTimer counter = new TelranixTimer(EventUnit);
        try
        {
            metrics.register(Name, counter);
        }
        catch(IllegalArgumentException ex)
        {
            Logger.getLogger(TimerWrapper.class.getName()).log(Level.SEVERE,">>> ",ex);
            // Name already registered: fall back to a name from Helper.randomize.
            metrics.register(Helper.randomize(Name), counter);
        }
        return new TimerWrapper(counter);
    }
    
    private final Timer     m_TimerInternal;
    private final ThreadLocal<Timer.Context> m_TimerContexts = new ThreadLocal<>();
    
    private TimerWrapper(Timer counter)
    {
        m_TimerInternal = counter;
    }

    @Override
    public void start()
    {
        m_TimerContexts.set(m_TimerInternal.time());
    }

    @Override
    public void stop()
    {
        // Needs a prior start() in this thread; times from this thread's latest start.
        m_TimerContexts.get().stop();
    }
}
