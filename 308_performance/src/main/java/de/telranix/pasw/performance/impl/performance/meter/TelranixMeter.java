/*
 * A Meter that also keeps a label for the unit of the counted events. The label is stored exactly
 * as given and is only read back by getEventUnit.
 */
package de.telranix.pasw.performance.impl.performance.meter;

import com.codahale.metrics.Clock;
import com.codahale.metrics.Meter;

public class TelranixMeter extends Meter
{

    private final String m_EventUnit;


    public TelranixMeter(String eventUnit)
    {
        super();
        m_EventUnit = eventUnit;
    }

    /**
     * Lets the meter's rates be computed with a supplied Clock.
     */
    public TelranixMeter(String eventUnit, Clock clock)
    {
        super(clock);
        m_EventUnit = eventUnit;
    }



    public String getEventUnit()
    {
        return m_EventUnit;
    }

}
