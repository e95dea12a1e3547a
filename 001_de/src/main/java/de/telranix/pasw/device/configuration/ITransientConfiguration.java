/*
 * Declares a configuration item for transient triggering in which each setting is addressed by
 * three keys. These are a Values entry from getTransientValues, a TransientType from
 * getTransientTypes for that value, and an Input from getInputs. Each combination holds a
 * TransientMode and a threshold percent, and getTransientModes lists the modes offered.
 */
package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.TransientType;

import java.util.Set;

public interface ITransientConfiguration extends IConfigurationItem
{
    public static final String PROPERTY_TRANSIENT_MODE                      = "TRANSIENT_MODE";
    public static final String PROPERTY_TRANSIENT_PERCENT                   = "TRANSIENT_PERCENT";

    /**
     * The trigger-mode to be used
     */
    public enum TransientMode
    {

        /** Transient recording disabled */
        Off,
        /** Automatic trigger threshold */
        Automatic,
        /** Manual trigger threshold */
        Manual
    }

    /**
     * The trigger threshold mode
     */
    public Element<TransientMode> getTransientMode( Values values, TransientType transientType, Input input );

    /**
     * The trigger threshold in percent
     */
    public Element<Integer> getTransientPercent( Values values, TransientType transientType, Input input );

    public Set<Values> getTransientValues();

    public Set<TransientMode> getTransientModes();

    /**
     * The transient types offered depend on the value passed in.
     */
    public Set<TransientType> getTransientTypes( Values value );

    public Set<Input> getInputs();

}
