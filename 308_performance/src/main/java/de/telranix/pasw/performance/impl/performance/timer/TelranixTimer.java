/*
 * Wraps a Dropwizard Metrics Timer so it also carries an event unit label, fixed at construction
 * and returned by getEventUnit; each constructor hands reservoir and clock to the base Timer
 * unchanged.
 */
package de.telranix.pasw.performance.impl.performance.timer;

import com.codahale.metrics.Clock;
import com.codahale.metrics.Reservoir;
import com.codahale.metrics.Timer;

public class TelranixTimer extends Timer 
{
    /**
     * Set by every constructor and never reassigned.
     */
    private final String m_EventUnit;
    
    public TelranixTimer(String EventUnit) 
    {
        super();
        m_EventUnit = EventUnit;
    }

    public TelranixTimer(String EventUnit, Reservoir reservoir) 
    {
        super(reservoir);
        m_EventUnit = EventUnit;
    }

    public TelranixTimer(String EventUnit, Reservoir reservoir, Clock clock) 
    {
        super(reservoir, clock);
        m_EventUnit = EventUnit;
    }

    public String getEventUnit() 
    {
        return m_EventUnit;
    }
}
