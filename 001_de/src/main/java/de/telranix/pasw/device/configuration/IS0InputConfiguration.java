package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.IInputValueMediumConfig;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * S0 input settings keyed by Types input. The property constants name the timebase, the
 * user-defined timebase and the tariff control input.
 */
public interface IS0InputConfiguration extends IConfigurationItem {
    public static final String PROPERTY_FREQTIMEBASE = "S0IN_FREQTIMEBASE";
    public static final String PROPERTY_USERDEFFREQTIMEBASE = "S0IN_USERDEFFREQTIMEBASE";
    public static final String PROPERTY_TARIFFCONTROLINPUT = "S0IN_TARIFFCONTROLINPUT";

    /**
     * Returns Settings for S0Input
     * @param input Input to get the settings for
     * @return Settings for S0Input
     */
    IS0InSettings getS0InSettings(Types input);

    /**
     * Returns the additional information for the settings
     * @param input Input to get the settings for
     * @return the additional information for the settings
     */
    String getS0InSettingsHint(Types input);

    /**
     * Returns the Configuration of the Invalue Medium for the Input
     *
     * @param input the input which contains the Medium
     * @return the Configuration of the Invalue Medium for the Input
     */
    IInputValueMediumConfig getInputValueMediumConfig(Types input);

    /**
     * Returns the Inputs for S0Input
     * @return the Inputs for S0Input
     */
    Set<Types> getInputs();



    /**
     * Returns the Timebases for S0Value
     * @param input Input for which the S0Value should be set
     * @return the Timebases for S0Value
     */
    Set<FreqTimebase> getFreqTimebases(Types input);

    /**
     * Returns the Frequency Base for S0 Pulses
     * @param input Input to get the FreqTimebase for
     * @return the Frequency Base for S0 Pulses
     */
    Element<FreqTimebase> getFreqTimebase(Types input);

    /**
     * Returns the user defined Frequency Base for S0 Pulses in ms
     * @param input Input to get the UserdefinedFreqTimebases for
     * @return the user defined Frequency Base for S0 Pulses in ms
     */
    Element<Double> getUserdefFreqTimebase(Types input);



    /**
     * Returns the inputs which can be assigned to a Tarifcontrolinput
     * @param input the Input to exclude
     * @return the inputs which can be assigned to a Tarifcontrolinput
     */
    Set<Types> getTariffControlInputs(Types input);

    /**
     * Returns the Types which contains the Status for Tarifcontrol (Binary-Coded)
     * @param input Input to get the TariffControl input for
     * @return the Input for Tarifcontrol
     */
    Element<Types> getTariffControlInput(Types input);

    /**
     * Timebase choices for S0 pulse frequency. getFreqTimebases limits which ones a given input
     * offers.
     */
    enum FreqTimebase {
        SECOND,
        MINUTE,
        HOUR,
        USERDEFINED;

        /**
         * Display text uses the bundle key "S0Input.Timebase." plus the name, e.g.
         * "S0Input.Timebase.HOUR". Renaming a constant needs a matching bundle entry.
         */
        @Override
        public String toString() {
            final String keyI18N = "S0Input.Timebase." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IS0InputConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null lookup also yields the key, so the display text is never null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    }
}
