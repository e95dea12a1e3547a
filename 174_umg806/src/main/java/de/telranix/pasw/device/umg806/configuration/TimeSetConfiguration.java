/*
 * Adds one element, the time difference against UTC (default and initial value 0), to the base
 * time-set configuration. Change detection is tied to whether time setting is enabled. Validation
 * always succeeds, and the special hint and local-time difference are null.
 */
package de.telranix.pasw.device.umg806.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;

/**
 * Implementation of ITimeSetConfiguration for UMG806.
 */
public class TimeSetConfiguration extends BaseTimeSetConfiguration {

    private final Element<Long> m_TimeDiffVsUTC = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());

    public TimeSetConfiguration() {
        this.putElement(m_TimeDiffVsUTC);
        m_TimeDiffVsUTC.setDefaultValue(0L);
        m_TimeDiffVsUTC.setInitialValue(m_TimeDiffVsUTC.getDefaultValue());
    }

    @Override
    public boolean hasChanged() {
        // While time setting is disabled, this always reports no change, whatever the base class
        // would report.
        return getTimeSetEnabled() ? super.hasChanged() : false;
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        m_TimeDiffVsUTC.setDefaultValue(0L);
    }

    public boolean validate() {
        return true;
    }

    public String getSpecialHint() {
        return null;
    }

    public Element<Long> getTimeDiffVsUTC() {
        return m_TimeDiffVsUTC;
    }

    public Element<Long> getLocalTimeDiffVsPCLocalTime() {
        return null;
    }
}
