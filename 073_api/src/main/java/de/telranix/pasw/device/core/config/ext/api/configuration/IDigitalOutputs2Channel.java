package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Configuration for single digital output channel.
 * <p/>
 * Note: elements not writable if the current device type does not support the given channel
 */
public interface IDigitalOutputs2Channel extends IConfigurationItem {

    /**
     * Each key string repeats its constant name, unlike the short unprefixed keys of
     * IDigitalOutputSettingsModular.
     */
    String PROPERTY_OUTPUTSOURCE = "PROPERTY_OUTPUTSOURCE";
    String PROPERTY_SOURCESNUMBER = "PROPERTY_SOURCESNUMBER";
    String PROPERTY_S0VALUETYPE = "PROPERTY_S0VALUETYPE";
    /**
     * The S0 value is only meaningful while isOutputS0 is true; getS0WertigkeitUnit then depends
     * on the chosen source.
     */
    String PROPERTY_S0WERTIGKEIT = "PROPERTY_S0WERTIGKEIT";
    String PROPERTY_OUTPUTINVERT = "PROPERTY_OUTPUTINVERT";

    /**
     * Get the possible output sources.
     *
     * @return source set
     */
    Set<OutputSource> getOutputSources();

    /**
     * Get the output source.
     * <p/>
     * This element is only writable if the output can be set for the specific device.
     * NOTE: for some output channels the underlying value in the device may exceed the number of selectable
     * {@link OutputSource}s which returned by {@link #getOutputSources()}. This value may only be in the
     * data model but it will not be possible to set it. {@link OutputSource}s not returned by
     * {@link #getOutputSources()} normally will not be selectable inside of the view.
     *
     * @return output source
     * @ComboBoxSource
     */
    Element<OutputSource> getOutputSource();

    /**
     * Is there an output number connected to the output source.
     * 
     * @return true, if there is an output number connected to the corresponding source, false, if not
     */
    boolean hasOutputNr();

    /**
     * Get the selectable output numbers for the source.
     * This is an empty set if an output source (regardless which source) does not have numbers.
     *
     * @return selectable output numbers
     */
    Set<Integer> getOutputNumbers();

    /**
     * Get the current sources number.
     * <p/>
     * The source number may be set to 0 ("reserverd").
     * <p/>
     * This element is only set active if the output can be set for the specific device and can be only set
     * inside the corresponding range.
     * <p/>
     * NOTE: for some output channels the underlying value in the device may exceed the number of selectable
     * numbers which returned by {@link #getOutputNumbers()}. This value may only be in the data model
     * but it will not be possible to set it. Numbers not returned by *
     * {@link #getOutputNumbers()} normally will not be selectable inside of the view.
     * <p/>
     * Note that this value is also set to 0 when switching to an output without output numbers, so there
     * may be a mix of no-existing source numbers and the no-existent-for-specific-source-reserved number 0
     * included.
     *
     * @return source number or 0 for specific sources (i.e. the rs485 output source")
     * @ComboBoxSource
     */
    Element<Integer> getOutputNumber();

    /**
     * Is the curent output source of type S0?
     *
     * @return true, if the source of the output resets the output time each time the output is triggered, false, if not
     */
    boolean isOutputS0();

    /**
     * Get the S0 correlation value for the current source if the current output source is S0, otherwhise the
     * method returns 0.
     * <p/>
     * This element is only writable if the current output source is S0 and the output can be set for the
     * specific device.
     * NOTE: for some output channels the underlying value in the device may exceed the range of selectable
     * pulses. This value may only be in the data model but it will not be possible to set it.
     *
     * @return pulse value
     * @ComboBoxSource
     */
    Element<Double> getS0Wertigkeit();

    /**
     * Get unit of S0 correlation value. Needed unit depends on currently set source type -
     * will be "pulse per energy" for active/reactive energy source, "energy per time" for active power,
     * for some cases a value of "1/energy" may be displayed with note "pulse per energy",
     * for this case transform value calculating "1/value" as seen in TS/RecDateSettings/Netplag
     *
     * @return S0 correlation value unit
     */
    String getS0WertigkeitUnit();

    /**
     * Can the output be inverted
     *
     * @return whether output can be inverted
     */
    boolean canOutputInvert();
    
    /**
     * inverts the digital output
     *
     * @return true if the output is to be inverted
     * @checkBox true if the output is inverted
     */
    Element<Boolean> getOutputInvert();

    /**
     * The digital output source available for configuration.
     */
    public enum OutputSource {

        /**
         * Declaration order fixes ordinal() and compareTo, with OFF at ordinal 0; inserting
         * constants shifts every later ordinal.
         */
        OFF,
        THRESHOLDOUTPUT,
        SWITCHINGCLOCKOUTPUT,
        EMAXDIGITALCHANNEL,
        EMAXANALOGCHANNEL,
        LON,
        MODBUS,
        /**
         * name() feeds the bundle key, so this constant's spelling, including its digits, must
         * match the bundle entry exactly.
         */
        S00UTPUT_ACTIVEENERGYCONSUMED,
        S0OUTPUT_ACTIVEENERGYSUPPLIED,
        S0OUTPUT_REACTIVEENERGYIND,
        S0OUTPUT_REACTIVEENERGYCAP;

        /**
         * Unlike InputType this enum has no getIDString, and toString varies with locale, so
         * name() is the only stable identifier.
         */
        @Override
        public String toString() {
            // Every constant needs an entry under DigitalOutputConfig.OutputSource plus its name,
            // or the raw key is shown.
            final String keyI18N = "DigitalOutputConfig.OutputSource." + name();
            String retI18N;
            try {
                // NbBundle resolves the bundle from the package of the given class, the same
                // package as IDigitalInputsConfiguration, so both enums share one bundle and
                // differ only by key prefix.
                retI18N = NbBundle.getMessage(IDigitalOutputs2Channel.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                // A missing entry is logged at WARNING and swallowed, so toString never throws for
                // it.
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null message also falls back to the raw key.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
}
