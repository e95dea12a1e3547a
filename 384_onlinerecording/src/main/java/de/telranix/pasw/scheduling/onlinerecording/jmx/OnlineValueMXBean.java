/*
 * Presents one OnlineValue over JMX, turning its type, timebase and average into display strings
 * and passing counters and the reset straight through.
 */
package de.telranix.pasw.scheduling.onlinerecording.jmx;

import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;

/**
 * Implementation of {@link IOnlineValueMXBean}
 */
public class OnlineValueMXBean implements IOnlineValueMXBean
{
    private final OnlineValue m_OnlineValue;

    /**
     * Constructor
     * @param _ov The OnlineValue to get infos from
     */
    public OnlineValueMXBean(final OnlineValue _ov)
    {
        m_OnlineValue = _ov;
    }

    @Override
    public int getErrorCounter()
    {
        return m_OnlineValue.getErrorCounter();
    }

    @Override
    public String getValue()
    {
        return m_OnlineValue.getValueType().toString();
    }

    @Override
    public String getAvgTime()
    {
        // Appends a seconds suffix, so a timebase of 900 reads "900s".
        return String.format("%ds", m_OnlineValue.getTimebase());
    }

    @Override
    public String getActualAvg()
    {
        // Recomputes the average before it is read, so each JMX read of this attribute changes the
        // value's state.
        m_OnlineValue.calcValue(false);
        // Two decimals, minimum width 3, unit directly after; an average of 230.456 with unit "V"
        // gives "230.46V".
        return String.format("%3.2f%s", m_OnlineValue.getAvg(), m_OnlineValue.getValueType().getUnit());
    }

    @Override
    public int getActualAvgValues()
    {
        return m_OnlineValue.getValueCounter();
    }

    @Override
    public int getLastAvgValues()
    {
        return m_OnlineValue.getLastValueCounter();
    }

    @Override
    public void resetErrorCounter()
    {
        m_OnlineValue.resetErrorCounter();
    }
}
