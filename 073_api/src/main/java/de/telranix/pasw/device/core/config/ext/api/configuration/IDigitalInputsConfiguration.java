package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Holds configuration for digital inputs.
 */
public interface IDigitalInputsConfiguration extends IConfigurationItem {

    /**
     * Unlike the input-type key, the tariff key lacks the DIGINPUT_ prefix.
     */
    String PROPERTY_INPUTTYPE = "DIGINPUT_INPUTTYPE";
    String PROPERTY_TARIFFENERGIES = "TARIFF_ENERGIES";

    /**
     * Input channels.
     * <p/>
     * Note: this set is intentionally left modifiable, for ext devices which may have undefined data.
     *
     *
     * @return inputs
     */
    Set<Types> getInputs();

    /**
     * Get available input types for an input channel.
     *
     * @param input input channel
     * @return available input types
     */
    @IgnoreForElementExtractor
    Set<InputType> getInputTypes(Types input);

    /**
     * Get input type.
     * <p/>
     * Note: element not writable for uninitialized data range or when it would exceed the range by being set
     *
     * @param input input channel
     * @return input type
     */
    @ElementSelectionSource(method = "getInputTypes", methodParameters = Types.class)
    @ElementIteratedBy(method = "getInputs")
    Element<InputType> getInputType(Types input);

    /**
     * Get S0 IN settings for an input channel.
     *
     * @param input the input channel
     * @return s0 in settings
     */
    @ElementIteratedBy(method = "getInputs")
    IS0InSettings getS0InSettings(Types input);

    /**
     * device-specific S0 In hint or "".
     *
     * @param channel input channel
     * @return hint
     */
    @IgnoreForElementExtractor
    String getS0InSettingsHint(Types channel);

    /**
     * Selectable types for tariff energies.
     *
     * @param input input
     * @return selettable energies/powers
     */
    @IgnoreForElementExtractor
    Set<Values> getSelectableTariffEnergyTypes(Types input);

    /**
     * Get tariff energies.
     * <p/>
     * Note: this element is settable and will adjust to a data count change (maintaining already existing data)
     * <p/>
     * Note: element not writable for uninitialized data range or when it would exceed the range by being set
     *
     * @param input input channel for which the counted energy will be switched
     * @return current value set
     * @multiSelection
     */
    @IgnoreForElementExtractor
    Element<Set<Values>> getTariffEnergyTypes(Types input);

    public enum InputType implements IElementContentDisplayer {

        NOTUSED,
        COUNTERINPUT,
        ACTIVATETARIFF,
        SYNCHRONIZERECORDING,
        ACTIVATERECORDING,
        SYNCHRONIZETIME,
        S0INPUT,
        DRAGINDICATOR_SYNC,
        /**
         * Declaration order fixes ordinal() and compareTo, so inserting a constant before
         * ACTIVATETARIFF2 shifts every later ordinal.
         */
        ACTIVATETARIFF2;

        @Override
        public String toString() {
            // The key is built from name(), so renaming a constant also needs the matching bundle
            // entry renamed.
            final String keyI18N = "DigitalInput.InputType." + name();
            String retI18N;
            try {
                // An absent key throws MissingResourceException; the raw key then stands in so
                // display never fails.
                retI18N = NbBundle.getMessage(IDigitalInputsConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                // Logged and swallowed rather than rethrown, since toString runs during display.
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null message also falls back to the raw key.
            return retI18N != null ? retI18N : keyI18N;
        }

        @Override
        public String getIDString() {
            // Unlike toString this is never localized, so it stays the same in every language,
            // e.g. S0INPUT gives DigitalInput.InputType.S0INPUT.
            return String.format("DigitalInput.InputType.%s", name());
        }

        @Override
        public String getDisplayString() {
            // Shares the fallback of toString, so a missing entry shows the raw key.
            return toString();
        }
    }
}
