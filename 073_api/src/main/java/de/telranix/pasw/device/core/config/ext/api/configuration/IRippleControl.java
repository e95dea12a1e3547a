package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Allows to set a frequency for ripple control. One of PROPERTY_S0OUTx_MODE
 * has to have the value S0OUT_MODE_RIPPLE to get these data saved.
 *
 */
public interface IRippleControl extends IConfigurationItem {

    /** Property that holds the frequency for ripple control */
    public static final String PROPERTY_RIPPLEFREQ = "PROPERTY_RIPPLEFREQ";

    /**
     * @return The same frequency for all outputs<br/>
     * Range: 30 - 7000 Hz<br>
     * Unit: Hz<br/>
     */
    public Element<Double> getRippleControlFreq();

}
