/*
 * Adds one element to the base time-set settings, holding an offset against UTC that starts at
 * zero. The configuration always reports itself as valid.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;

public class TimeSetConfiguration extends BaseTimeSetConfiguration implements IConfigItemDefaultSetter {

    private final Element<Long> m_TimeDiffVsUTC;

    public TimeSetConfiguration() {
        // Differenz zu utc vom pc
        Element<Long> ele = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());
        m_TimeDiffVsUTC = ele;
        // The element is registered under its own name and built on the base class's property
        // change support, so its changes go through that shared support.
        putElement(ele.getName(), ele);

        ele.setDefaultValue(0L);
        // The initial value is set only here. setDefaults later resets the default to 0 but leaves
        // the initial value as it is.
        ele.setInitialValue(ele.getDefaultValue());
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        this.m_TimeDiffVsUTC.setDefaultValue(0L);
    }

    @Override
    public boolean validate() {
        return true;
    }

    public Element<Long> getTimeDiffVsUTC() {
        return this.m_TimeDiffVsUTC;
    }

    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime() {
        return null;
    }

    @Override
    public String getSpecialHint() {
        return null;
    }
}
