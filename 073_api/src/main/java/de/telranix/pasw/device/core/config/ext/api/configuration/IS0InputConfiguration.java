package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Configuration for the S0-Input.<br/>
 *
 */
public interface IS0InputConfiguration extends IConfigurationItem {

    /** Defines a possible value for amount of inputs<br/> */
    public static final String PROPERTY_FREQTIMEBASE = "S0IN_FREQTIMEBASE";
    /** Defines a possible value for amount of inputs<br/> */
    public static final String PROPERTY_USERDEFFREQTIMEBASE = "S0IN_USERDEFFREQTIMEBASE";
    /** Defines a possible value for amount of inputs<br/> */
    public static final String PROPERTY_TARIFFCONTROLINPUT = "S0IN_TARIFFCONTROLINPUT";

    /**
     * Defines the unit for the frequency of weighting values, and for the
     * userdefined frequencies.<br/>
     */
    public static enum FreqTimebase implements IElementContentDisplayer {

        /**
         * USERDEFINED is the setting under which getUserdefFreqTimebase applies, as documented
         * there.
         */
        SECOND,
        MINUTE,
        HOUR,
        USERDEFINED;

        @Override
        public String toString() {
            return getDisplayString();
        }

        /**
         * Returns the localized text for 'S0Input.Timebase.' plus the constant name, e.g.
         * 'S0Input.Timebase.HOUR'. If the key is missing, that key itself is returned.
         */
        @Override
        public String getDisplayString() {

            // Search in resource bundle after correspondeing internationalized (I18N) word
            String keyI18N = "S0Input.Timebase." + name();
            String retI18N;
            try {
                // The bundle is resolved relative to IS0InputConfiguration.class, so the key must
                // sit in that package's bundle.
                retI18N = NbBundle.getMessage(IS0InputConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // If key not found, at least the internal key is returned, but Logger gets informed
                retI18N = keyI18N;
                // Logged on each call with the exception attached; the method still returns a
                // non-null string.
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }

            // Covers a null lookup result too, so this method never returns null.
            if (retI18N == null) {
                retI18N = keyI18N;
            }

            return retI18N;
        }

        /**
         * The bare constant name, e.g. HOUR, so the ID does not depend on the locale.
         */
        @Override
        public String getIDString() {
            return this.name();
        }
    }

    /**
     *
     * @param inputType the input type
     * @return the selected S0InSettings according to the given input.
     */
    @ElementIteratedBy(method = "getInputs")
    public IS0InSettings getS0InSettings(Types inputType);

    /**
     * @param inputType the input type
     * @return A hint for the given input.
     */
    @ElementIteratedBy(method = "getInputs")
    public String getS0InSettingsHint(Types inputType);

    /**
     * @param inputType the input type
     * @return the {@link IInputValueMediumConfig}, which is valid for the given input.
     */
    @ElementIteratedBy(method = "getInputs")
    public IInputValueMediumConfig getInputValueMediumConfig(Types inputType);

    /**
     *
     * @return list of every possible input which can be configured<br/>
     * The S0-inputs can have a different number than there are S0-outputs.<br>
     */
    public Set<Types> getInputs();

    /**
     * @param inputType the input type
     * @return the available frequency timebases for the given input
     */
    public Set<FreqTimebase> getFreqTimebases(Types inputType);

    /**
     * @param inputType the input for that getter and setters will be called
     * @return Selected unit for the frequency of weighting values.
     */
    @ElementSelectionSource(method = "getFreqTimebases", methodParameters = {Types.class})
    @ElementIteratedBy(method = "getInputs")
    public Element<FreqTimebase> getFreqTimebase(Types inputType);

    /**
     * Userdefined amount of raising edges for S0out generation on S0input. this
     * value is only set, if PROPERTY_FREQTIMEBASE is set to "userdefined"<br/>
     *
     * Unit: [depending of property value of PROPERTY_FREQTIMEBASE, NOT as name for same] <br/>
     *
     * @return Userdefined amount of raising edges for S0out generation on
     *         S0input <br/>
     *
     */
    @ElementIteratedBy(method = "getInputs")
    public Element<Double> getUserdefFreqTimebase(Types inputType);

    /**
     *
     *
     * @param inputType
     * @return list of possible inputs for tariff control<br/>
     * Attribute dependency {@link #PROPERTY_TARIFFCONTROLINPUT}<br/>
     * <p/>
     * the list of inputs contains a comma separated list of values indicating
     * the input source for tariff control. Possible values are one or more
     * unique input numbers of the analogue inputs (starting with 1).
     */
    @ElementIteratedBy(method = "getInputs")
    public Set<Types> getTariffControlInputs(Types inputType);

    /**
     * @param inputType the input for that getter and setters will be called
     *
     * @return the related input of PROPERTY_TARIFFCONTROLINPUT<br/>
     * Because there is drop down menu in PASWlab it has to get all possible
     * inputs.
     */
    @ElementSelectionSource(method = "getTariffControlInputs", methodParameters = {Types.class})
    @ElementIteratedBy(method = "getInputs")
    public Element<Types> getTariffControlInput(Types inputType);

    /**
     * @return a set containing every type this input is configurationadle with
     *         (default: nothing).
     */
    @IgnoreForElementExtractor
    public default Set<IDigitalInputsConfiguration.InputType> getInputTypes(Types inputType) {
        // The default offers no input types, leaving the selection for getInputType empty. The
        // returned set is immutable, so callers must not add to it.
        return Collections.emptySet();
    }
    
    /**
     * By default, this is selected to be the first element of supportedTypes.
     * @param inputType the input for that getter and setters will be called
     * @return the type of the current input. if supportedTypes is not empty, then this should not return null.
     */
    @ElementSelectionSource(method = "getInputTypes", methodParameters = {Types.class})
    @ElementIteratedBy(method = "getInputs")
    public default Element<IDigitalInputsConfiguration.InputType> getInputType(Types inputType) {
        // The default returns null, not an Element. The rule that this be non-null only applies
        // once getInputTypes returns a non-empty set, so both defaults should be overridden
        // together.
        return null;
    }
}
