/*
 * Adds a time difference against UTC, held in a Long element, to the base time configuration. The
 * constructor registers the element by name and sets its default and initial value to 0. validate
 * accepts every state.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;

/**
 * Zeit-Konfiguration.
 */
public abstract class TimeSetConfiguration extends BaseTimeSetConfiguration
{
    private final Element<Long> m_TimeDiffVsUTC;
    //----------------------------------------------------------------------------------------------
    /**
     * Erzeugt ohne Parameter das Konfigurationselement
     */
    public TimeSetConfiguration()
    {
        // Created with this item's property change support, so its changes are reported through
        // the item's listeners.
        Element<Long> timeDiffVsUTCEle = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
        m_TimeDiffVsUTC = timeDiffVsUTCEle;
        putElement(timeDiffVsUTCEle.getName(), timeDiffVsUTCEle);
        timeDiffVsUTCEle.setDefaultValue(0l);
        // The initial value is taken from the default, so both are 0 from construction on, before
        // setDefaults runs.
        timeDiffVsUTCEle.setInitialValue(timeDiffVsUTCEle.getDefaultValue());
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean validate()
    {
        return true;
    }
    //----------------------------------------------------------------------------------------------
    public Element<Long> getTimeDiffVsUTC()
    {
        return m_TimeDiffVsUTC;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime()
    {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    /**
     * Initialisiert die Elements mit den Default-Werten.
     */
    @Override
    public void setDefaults()
    {
        // The base class defaults are set first, then the UTC difference default is set to 0.
        super.setDefaults();
        m_TimeDiffVsUTC.setDefaultValue(0l);
    }
    //----------------------------------------------------------------------------------------------
}
