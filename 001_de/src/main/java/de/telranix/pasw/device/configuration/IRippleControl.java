package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * A single frequency setting, held as a Double Element in Hz.
 */
public interface IRippleControl extends IConfigurationItem {
    public static final String PROPERTY_RIPPLEFREQ = "PROPERTY_RIPPLEFREQ";

    /**
     * Returns the ripple control frequence in Hz
     * @return the ripple control frequence
     */
    Element<Double> getRippleControlFreq();
}
