package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Device configuration of all Digital Outputs
 *
 */
public interface IDigitalOutputsConfiguration extends IConfigurationItem {

    /**
     * Property name to use for commands to set the digital outputs
     * configuration(s)
     */
    public static final String PROPERTY_DIGOUTCONFIGURATION = "DIGITALOUTPUTCONFIGURATION";

    /**
     * Property name to use for commands to set the digital output polarity
     */
    public static final String PROPERTY_DIGITALOUTPOLARITY = "DIGITALOUT_POLARITY";

    /**
     * Property name to use for commands to set the digital output type
     */
    public static final String PROPERTY_DIGITALOUTPUTTYPE = "DIGITALOUT_TYPE";

    /**
     * Property name to use for commands to set the digital output chosen event out source events
     */
    public static final String PROPERTY_EVENTOUT_SOURCEEVENTS = "DIGITALOUT_EVENTOUT_SOURCEEVENTS";

    /**
     * Property name to use for commands to set the digital output chosen event out source event config
     */
    public static final String PROPERTY_EVENTOUT_SOURCEEVENTCFG = "DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG";

    /**
     * Property name to use for commands to set the digital output event out trailing time
     */
    public static final String PROPERTY_EVENTOUT_TRAILINGTIME = "DIGITALOUT_EVENTOUT_TRAILINGTIME";

    /**
     * Property name to use for commands to set the digital output event out minimum activity time
     */
    public static final String PROPERTY_EVENTOUT_MINACTTIME = "DIGITALOUT_EVENTOUT_MINACTTIME";
    
    /**
     * Property name to use for commands to set the digital output s0 output value type
     */
    public static final String PROPERTY_S0OUT_VALUETYPE = "DIGITALOUT_S0OUT_VALUETYPE";
    
    /**
     * Property name to use for commands to set the digital output s0 output equivalent value
     */
    public static final String PROPERTY_S0OUT_EQUIV = "DIGITALOUT_S0OUT_EQUIV";
    
    /**
     * Property name to use for commands to set the digital output s0 output s0 pulse width
     */
    public static final String PROPERTY_SOOUT_PULSEWIDTH = "DIGITALOUT_SOOUT_PULSEWIDTH";

    /**
     * Polarity of a digital output
     *
     */
    public enum DigitalOutputPolarity {

        /**
         * Output is normal: high = active, low=not active
         */
        HIGH_ACTIVE,
        /**
         * Output is inverted: low - active, high = not active
         */
        LOW_ACTIVE;

        /**
         * Localized label only; the key is "DigitalOutputsConfig.OutputPolarity." plus the
         * constant name, with the raw key as fallback.
         */
        @Override
        public String toString() {
            final String keyI18N = "DigitalOutputsConfig.OutputPolarity." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IDigitalOutputsConfiguration.class, keyI18N);
            } catch (final MissingResourceException e) {
                retI18N = keyI18N;
                // Translation missing
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * The possible outputs, including the event out types.
     */
    public enum DigitalOutputType {

        /**
         * The constants for groups 1 and 2 sit apart from groups 3-6, so groups 1-2 are labelled
         * through their own bundle keys while 3-6 share one text plus a computed number.
         */
        NONE,
        EVENT_OUT,
        S0_OUT,
        COMPARATORGROUP1,
        COMPARATORGROUP2,
        PROFIBUSREMOTEOUT1,
        PROFIBUSREMOTEOUT2,
        MODBUSREMOTEOUT1,
        MODBUSREMOTEOUT2,
        ETHERNETREMOTEOUT1,
        ETHERNETREMOTEOUT2,
        /**
         * Groups 3-6 of each kind must stay declared together and in ascending order; the ordinal
         * arithmetic in toString() depends on it, and inserting a constant inside a run shifts
         * every later number.
         */
        COMPARATORGROUP3,
        COMPARATORGROUP4,
        COMPARATORGROUP5,
        COMPARATORGROUP6,
        PROFIBUSREMOTEOUT3,
        PROFIBUSREMOTEOUT4,
        PROFIBUSREMOTEOUT5,
        PROFIBUSREMOTEOUT6,
        MODBUSREMOTEOUT3,
        MODBUSREMOTEOUT4,
        MODBUSREMOTEOUT5,
        MODBUSREMOTEOUT6,
        ETHERNETREMOTEOUT3,
        ETHERNETREMOTEOUT4,
        ETHERNETREMOTEOUT5,
        ETHERNETREMOTEOUT6;

        @Override
        public String toString() {
            // Shared group text, a space, then the group number from 3 to 6.
            final String formatString = "%s %d";
            String res, result;
            int index;
            // Groups 3-6 are numbered from their group text, groups 1-2 use their own translation keys
            switch (this) {            
                case COMPARATORGROUP3:
                case COMPARATORGROUP4:
                case COMPARATORGROUP5:
                case COMPARATORGROUP6:
                    // The shared text carries no number; unlike the default branch, this lookup
                    // has no fallback to the raw key.
                    res = Bundle.DigitalOutputsConfig_OutputType_COMPARATORGROUP();
                    // Display number from declaration order, e.g. COMPARATORGROUP5: ordinal 13 -
                    // 11 + 3 = 5, giving the group text followed by " 5".
                    index = this.ordinal() - COMPARATORGROUP3.ordinal() + 3;
                    result = String.format(formatString, res, index);
                    break;
                case PROFIBUSREMOTEOUT3:
                case PROFIBUSREMOTEOUT4:
                case PROFIBUSREMOTEOUT5:
                case PROFIBUSREMOTEOUT6:
                    res = Bundle.DigitalOutputsConfig_OutputType_PROFIBUSREMOTEOUT();
                    // Same scheme, e.g. PROFIBUSREMOTEOUT3: 15 - 15 + 3 = 3.
                    index = this.ordinal() - PROFIBUSREMOTEOUT3.ordinal() + 3;
                    result = String.format(formatString, res, index);
                    break;
                case MODBUSREMOTEOUT3:
                case MODBUSREMOTEOUT4:
                case MODBUSREMOTEOUT5:
                case MODBUSREMOTEOUT6:
                    res = Bundle.DigitalOutputsConfig_OutputType_MODBUSREMOTEOUT();
                    index = this.ordinal() - MODBUSREMOTEOUT3.ordinal() + 3;
                    result = String.format(formatString, res, index);
                    break;
                case ETHERNETREMOTEOUT3:
                case ETHERNETREMOTEOUT4:
                case ETHERNETREMOTEOUT5:
                case ETHERNETREMOTEOUT6:
                    res = Bundle.DigitalOutputsConfig_OutputType_ETHERNETREMOTEOUT();
                    index = this.ordinal() - ETHERNETREMOTEOUT3.ordinal() + 3;
                    result = String.format(formatString, res, index);
                    break;
                // Covers NONE, EVENT_OUT, S0_OUT and the group 1 and 2 constants, each with its
                // own key named after the constant.
                default:
                    final String keyI18N = "DigitalOutputsConfig.OutputType." + this.name();
                    String retI18N;
                    try {
                        retI18N = NbBundle.getMessage(IDigitalOutputsConfiguration.class, keyI18N);
                    } catch (final MissingResourceException e) {
                        // On a missing translation the raw key is shown and a warning is logged,
                        // so toString() never throws for these constants.
                        retI18N = keyI18N;
                        // Translation missing
                        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
                    }
                    // Never null, whichever branch ran.
                    result = retI18N != null ? retI18N : keyI18N;
                    break;
            }
            
            return result;
        }
    }

    /**
     * Returns a set of all available outputs for the current device
     *
     * @return Set of Types
     */
    public Set<Types> getOutputs();

    /**
     * All available Output polarities for an output type
     *
     * @param type
     * @return
     */
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types type);

    /**
     * The current chosen Output polarity for a single output
     *
     * @param type
     * @return
     */
    public Element<DigitalOutputPolarity> getOutputPolarity(Types type);

    /**
     * Returns a complete list of selectable output types
     *
     * @param type
     * @return Set of selectable output types
     */
    public Set<DigitalOutputType> getSelectableOutputTypes(Types type);

    /**
     * Returns the current chosen output type
     *
     * @param type
     * @return Property
     */
    public Element<DigitalOutputType> getOutputType(Types type);

    /**
     * A hint info string that explains what an output type does
     * @param type
     * @return hint string
     */
    public String getOutputTypeHint(Types type);

    /**
     * Returns a complete list of selectable source event types for EventOut
     *
     * @param type
     * @return
     */
    public Set<EventOutSourceEvent> getEventOutSelectableSourceEvents(Types type);

    /**
     * Returns the current chosen source events for EventOut
     *
     * @param type
     * @return Set of chosen Source Events
     */
    public Element<Set<EventOutSourceEvent>> getEventOutSourceEvents(Types type);

    /**
     * Return the configured trailing time for event out
     *
     * @param type
     * @return property with trailing time
     */
    public Element<Integer> getEventOutTrailingtime(Types type);

    /**
     * A comment string describing what the trailing time is
     *
     * @param type
     * @return
     */
    public String getEventOutTrailingtimeComment(Types type);

    /**
     * The minimum activity time
     *
     * @param type
     * @return property with minimum activity time
     */
    public Element<Integer> getEventOutMinActivitytime(Types type);

    /**
     * Another comment describing what the minimum activity time is (will be
     * used for the second minimum activitytime)
     *
     * @param type
     * @return
     */
    public String getEventOutMinActivitytimeComment(Types type);

    /**
     * Same as getEventOutMinActivitytime, but for a second value
     *
     * @param type
     * @return property with minimum activity time
     */
    public Element<Double> getEventOutMinActivitytime2(Types type);

    /**
     * Comment, describing what the second minimum activitytime is
     *
     * @param type
     * @return
     */
    public String getEventOutMinActivitytime2Comment(Types type);

    /**
     * Returns the current chosen S0PulsesValue
     *
     * @param type
     * @return property with S0PulsesVaule
     */
    public Element<Double> getS0OutWertigkeit(Types type);

    /**
     * Returns a set of selectable value types for S0Out
     *
     * @param type
     * @return
     */
    public Set<ValueType> getS0OutSelectableValueTypes(Types type);

    /**
     * Returns the current chosen value type for S0Out
     *
     * @param type
     * @return property
     */
    public Element<ValueType> getS0OutValueType(Types type);

    /**
     * Returns the current chosen pulse width for S0Out
     *
     * @param type
     * @return property
     */
    public Element<Integer> getS0PulseWidth(Types type);
    
    /**
     * Returns the unit for the S0Pulsewith value (milliseconds).
     *
     * @param type 
     * @return UnitKey for the unit, null if no unit available
     */
    public String getS0PulseWidthUnit(Types type); 

    public void setDefaults();
}
