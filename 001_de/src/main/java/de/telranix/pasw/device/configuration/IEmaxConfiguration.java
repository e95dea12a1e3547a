package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Top-level EMax settings. Channel lookups by index are bounded by getNumberDigitalEmaxChannels()
 * and getNumberAnalogEmaxChannels(). When a count is zero, the matching hint getter supplies the
 * text to show instead. getSollwert(nr) and getSollwertUnit(nr) take nr between getMinSollwertNr()
 * and getMaxSollwertNr(), which need not start at zero. The additional parameter and its range and
 * caption only apply while valuetypehasAdditionalParam() is true. That depends on the current
 * value type, so it can change when getEmaxValueType() changes. The other Integer settings each
 * have a min/max pair that bounds them.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEmaxConfiguration extends IConfigurationItem {

    /**
     * The typeof the value used for the Circuit limits
     */
    public static final String PROPERTY_EMAXVALUETYPE = "EMAXCONFIG_EMAXVALUETYPE";
    /**
     * Additional Paramter for the value to check against
     */
    public static final String PROPERTY_EMAXVALUETYPEADDPARAM = "EMAXCONFIG_EMAXVALUETYPEADDPARAM";
    /**
     * The value the configured value shall be held Near to
     */
    public static final String PROPERTY_EMAXTARGETVALUE = "EMAXCONFIG_EMAXTARGETVALUE";
    /**
     * The length of an interval
     */
    public static final String PROPERTY_EMAXINTERVALLENGTH = "EMAXCONFIG_EMAXINTERVALLENGTH";
    /**
     * Delayes the switch off procedure
     */
    public static final String PROPERTY_EMAXSPERRZEIT = "EMAXCONFIG_EMAXSPERRZEIT";
    /**
     * Delayes the switch one procedure
     */
    public static final String PROPERTY_EMAXPAUSENZEIT = "EMAXCONFIG_EMAXPAUSENZEIT";

    /**
     * Enumeration of consumer types
     */
    public static enum ConsumerType {
        /**
         * The Digital consumers EnergyMANAGER can switch on and off the most
         */
        DIGITALCONSUMERS,
        /**
         * The analog consumers are controlled using 0 - 10 V analog outputs
         */
        ANALOGCONSUMERS;

        /**
         * toString() returns the localized label, not the constant name, so it must not be used as
         * an identifier. For example, ANALOGCONSUMERS looks up
         * "EmaxConfig.ConsumerType.ANALOGCONSUMERS".
         */
        @Override
        public String toString() {
            String keyI18N = "EmaxConfig.ConsumerType." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IEmaxConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // A missing bundle key is logged as a warning and the raw key is shown, so
                // rendering never fails on a missing translation.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // Also covers a null lookup result; the returned label is never null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    }
    /**
     * The property that is controlling wether the digital EMAX channels are
     * involved in switch procedure or not
     */
    public static final String PROPERTY_EMAXINVOLVEDCONSUMERS = "EMAXCONFIG_EMAXINVOLVEDCONSUMERS";

    /**
     * Enumeration of types of values
     */
    public static enum EmaxValueType {
        /**
         * The powersum of active values p1, p2 and p3
         */
        POWERSUM,
        /**
         * Measurement of an input of type S0 pulse
         */
        POWERS0INPUT,
        /**
         * User defined property
         */
        USERDEFINED;

        /**
         * Same lookup pattern as ConsumerType, using the "EmaxConfig.ValueType." prefix. For
         * example, POWERS0INPUT looks up "EmaxConfig.ValueType.POWERS0INPUT", so renaming a
         * constant needs a matching bundle key.
         */
        @Override
        public String toString() {
            String keyI18N = "EmaxConfig.ValueType." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IEmaxConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // Falls back to the key and logs a warning instead of throwing.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    }

    /**
     * Retrieve the available consumer types for EMAX configuration.
     *
     * @return the available consumer types
     */
    public Set<ConsumerType> getConsumerTypes();

    /**
     * Retrieve the available value types to set up the Emax.
     *
     * @return the Set of available EMax value types
     */
    public Set<EmaxValueType> getEmaxValueTypes();

    /**
     * Current EMax value type of the Device
     *
     * @return the current EMax value type of the device
     */
    public Element<EmaxValueType> getEmaxValueType();

    /**
     * Wether the current value type has an additional value
     *
     * @return true if there is an additional value, else false.
     */
    public boolean valuetypehasAdditionalParam();

    /**
     * Minimal possible value for the additional parameter
     *
     * @return
     */
    public int getValuetypeAddParamMinimum();

    /**
     * Maximal allowed value for the additional parameter
     *
     * @return
     */
    public int getValuetypeAddParamMaximum();

    /**
     * The additional parameter descriptor
     *
     * @return
     */
    public Element<Integer> getAddParam();

    /**
     * The text identifying the additional paramter, f.e. "Prozentanteil" or "Impulse pro kWh"
     * @return
     */
    public String getValuetypeAddParamCaption();

    /**
     * The minimal number of value layers available
     *
     * @return
     */
    public int getMinSollwertNr();

    /**
     * The maximal number
     *
     * @return
     */
    public int getMaxSollwertNr();

    /**
     * Element describing setpoint #nr
     *
     * @param nr
     * @return
     */
    public Element<Double> getSollwert(int nr);

    /**
     * Unit of the setpoint #nr
     *
     * @param nr
     * @return
     */
    public String getSollwertUnit(int nr);

    /**
     * The minimal length of an interval of load 
     *
     * @return
     */
    public Element<Integer> getIntervalLength();

    /**
     * The minimal length of an interval
     *
     * @return
     */
    public int getMinIntervalLength();

    /**
     * The maximal length of an interval
     *
     * @return
     */
    public int getMaxIntervalLength();

    /**
     * the String description of the intervalls unit
     *
     * @return
     */
    public String getIntervalLengthUnit();

    /**
     * The minimal delay for switching off
     *
     * @return
     */
    public Element<Integer> getSperrzeit();

    /**
     * The minimal delay of the Sperrzeit
     *
     * @return
     */
    public int getMinSperrzeit();

    /**
     * The maximal delay of the Sperrzeit
     *
     * @return
     */
    public int getMaxSperrzeit();

    /**
     * Sting descriptor of the Sperrzeits unit
     *
     * @return
     */
    public String getSperrzeitUnit();

    /**
     * The minimal dsitance of two consequent switching ons or offs - except if power rises above the highest load value
     *
     * @return
     */
    public Element<Integer> getPausenzeit();

    /**
     * The minimal delay of the Pasuenzeit
     *
     * @return
     */
    public int getMinPausenzeit();

    /**
     * The maximal delay of the Pasuenzeit
     *
     * @return
     */
    public int getMaxPausenzeit();

    /**
     * Sting descriptor of the Pasuenzeits unit
     *
     * @return
     */
    public String getPausenzeitUnit();

    /**
     * The number of consumers to switch on at once
     *
     * @return
     */
    public Element<Integer> getInvolvedConsumers();

    /**
     * the minimal number of involved consumers
     *
     * @return
     */
    public int getMinInvolvedConsumers();

    /**
     * THe Maximum number of involved consumers
     *
     * @return
     */
    public int getMaxInvolvedConsumers();

    /**
     * The number of digital EMax channels available
     *
     * @return the number of digital EMax channels available
     */
    public int getNumberDigitalEmaxChannels();

    /**
     * Retrieve configuration element for digital EMax channel by index.
     *
     * @param index index of digital EMax channel
     * @return the configuration for the digital EMax channel
     */
    public IEmaxDigitalChannel getEmaxDigitalChannel(int index);

    /**
     * Get a Hint that may be shown if no configuration for digital emax channels
     * is possible.
     *
     * @return
     */
    public String getDigitalEmaxChannelsHint();

    /**
     * The number of analog EMax channels available
     *
     * @return
     */
    public int getNumberAnalogEmaxChannels();

    /**
     * Retrive analog EMax channels configuration by index
     *
     * @param index
     * @return
     */
    public IEmaxAnalogChannel getEmaxAnalogChannel(int index);

    /**
     * Get a hint describing why there are no analog channels available
     *
     * @return
     */
    public String getAnalogEmaxChannelsHint();
}
