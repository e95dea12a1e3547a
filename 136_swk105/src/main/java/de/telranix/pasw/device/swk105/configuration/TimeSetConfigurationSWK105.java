/*
 * Time-setting configuration of the swk105 device. It combines a plain enabled flag, announced
 * through property-change events, with one Element that holds the time difference versus UTC,
 * registered under its own name and starting at 0. Validation checks only the type. The static
 * isTimeSetAllowed reads the flag from whatever time-set item a configuration contains.
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;

/**
 * Time set configuration of device swk105.
 */
public  class TimeSetConfigurationSWK105 extends BaseTimeSetConfiguration { //NO_UCD

    /**
     * A plain field rather than an Element, so it is not stored with putElement; changes are
     * reported only by setTimeSetEnabled.
     */
    private boolean m_TimeSetEnabled = false;

    private final  Element<Long> m_TimeDiffVsUTC;

// ##################################################################################################
        /**
         * Creates new TimeSetConfigurationSWK105
         */
    public TimeSetConfigurationSWK105() {

        // Effektive Zeitänderung gegenüber UTC
        Element<Long> timeDiffEle = new Element<>("TIMEDIFFVSPCUTC");
        // The element is stored under its own name; both its default and its initial value are 0.
        m_TimeDiffVsUTC = timeDiffEle;
        putElement( timeDiffEle.getName(), timeDiffEle);
        timeDiffEle.setDefaultValue( 0L);
        timeDiffEle.setInitialValue( timeDiffEle.getDefaultValue() );
    }
// ##################################################################################################

    @Override
    public boolean validate() {
        return validate(this);
    }

    /**
     * Throws IllegalArgumentException for anything that is not an ITimeSetConfiguration; any
     * matching item validates as true.
     */
    public boolean validate(IConfigurationItem confItem) {
        if( !(confItem instanceof ITimeSetConfiguration)) {
            throw new IllegalArgumentException(String.format(
                        "Must be of Type '%s'",
                        ITimeSetConfiguration.class.getName()));
        }

        return true;
    }

// ##################################################################################################
    @Override
    public boolean getTimeSetEnabled() {
        return m_TimeSetEnabled;
    }
// ##################################################################################################
    @Override
    public void setTimeSetEnabled(boolean enabled) {
        m_TimeSetEnabled = enabled;
        // The old value is passed as !enabled, so old and new always differ and
        // PropertyChangeSupport fires the event even when the flag did not change.
        getPropertyChangeSupport().firePropertyChange("TIMESETENABLED", !enabled , enabled);
    }
// ##################################################################################################

    @Override
    public Element<Long> getTimeDiffVsUTC() {
        return m_TimeDiffVsUTC;
    }
    // ##################################################################################################

    @Override
    public Element<Long> getLocalTimeDiffVsPCLocalTime() {
        // Returns null; this configuration has no element for the local time difference versus the
        // PC's local time.
        return null;
    }
        // ##################################################################################################
    @Override
    public String getTimeDiffUnit() {
        // Unit label for the UTC difference value.
        return Bundle.TimeSetConfig_TimeDiffUnits_Seconds();
    }
// ##################################################################################################
   @Override
    public void setDefaults() {
         // The flag is reset directly, without a property-change event, and only the element's
         // default is set, not its current value.
         m_TimeSetEnabled = false;
         m_TimeDiffVsUTC.setDefaultValue( 0L);
    }
// ##################################################################################################
    @Override
    public String getSpecialHint() {
        return Bundle.Configuration_Device_TimeSetConfigurationHint();
    }

// ##################################################################################################
    /**
     * Checks whether time setting is enabled in the given configuration.
     * @param config the configuration to check
     * @return true if time setting is enabled in given config-object
     */
    public static boolean isTimeSetAllowed(IConfiguration config ) {
        boolean result = false;
        // A configuration without a time-set item counts as not allowed; otherwise the result is
        // that item's enabled flag.
        if( config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            ITimeSetConfiguration timesetconfig = config.getConfigurationItem(ITimeSetConfiguration.class);
            result = timesetconfig.getTimeSetEnabled();
        }

        return result;
    }


}
