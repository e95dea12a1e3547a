package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Configuration for multiplier and weighting value for pulse output. The
 * multiplier is used to emit more than one pulse per single pulse of the input.
 *
 */
public interface IS0OutputConfiguration extends IConfigurationItem {

    /**
     * These are the keys of the per-output properties. PROPERTY_S0OUTVALUETYPE is the attribute
     * dependency named by getValueTypes.
     */
    public static final String PROPERTY_S0OUTPULSEWIDTH = "S0OUT_PULSEWIDTH";
    public static final String PROPERTY_S0OUTWERTIGKEIT = "S0OUT_WERTIGKEIT";
    public static final String PROPERTY_S0OUTVALUETYPE = "S0OUT_VALUETYPE";

    /**
     * @return List of possible s0 Output values<br/>
     * The number of s0 Ouputs is equal to the number of s0 Inputs.<br/>
     */
    public Set<Types> getOutputs();

    /**
     *
     * @return Configured Pulse Width of Output (e.g. 80ms standard impulse).
     * This value is in [ms] and can be between 20ms and 300ms<br/>
     *
     * @param output the output for that get and set calls will be invoked
     *
     */
    public Element<Integer> getS0PulseWidth(Types output);
    
    /**
     * This is the unit text for getS0PulseWidth of the same output, which documents milliseconds
     * in the range 20 to 300.
     */
    public String getS0PulsWidthUnit(Types output);

    // Depending on configured Valuetype!!
    
    /**
     * @param output the output for that get and set calls will be invoked
     *
     * @return the multiplication factor. This may have different units,
     * depending on the configured ValueType. The PASWLab-Program has to ask
     * the device describe, what it actually does.<br/>
     * 
     * For Example This might be: WattHours if the Value Type is <br/>
     * gives the weighted Value of 1 pulse (e.g. 1 pulse 1kWh => 10 pulses 10kwh) at Input side.
     * Representation of value according to International Number Format (e.g. German 0,006 kWh <=> English 0.006 kWh)
     * range: 0.000001 to 999999.9<br/>
     */
    public Element<Double> getS0Wertigkeit(Types output);

    /**
     *
     * @param output the output for that get and set calls will be invoked
     *
     * @return Returns the ValueTypes that are Assigned as the Values for the PASWlab Side.<br/>
     * Attribute dependency {@link #PROPERTY_S0OUTVALUETYPE}<br/>
     * This may return an empty collection, so that the PASWlab-Program knows,
     * that the Element has no ValueType.<br/>
     * If this Element is <code>Element#isEnabled()</code>, then the
     * ValueTypes that shall be provided here have to be returned in a valid
     * collection.
     */
    public Set<AssignedValueType> getValueTypes(Types output);

    /**
     *
     * @param output the output for that get and set calls will be invoked
     *
     * @return Returns the currently configured AssignedValueType. Shall never be
     * <code>null</code>, it may be an AssignedValueType without ValueType if
     * assignment is not allowed.
     */
    public Element<AssignedValueType> getAssignedValueType(Types output);

    /**
     *
     *
     * @param output the output for that get and set calls will be invoked
     *
     * @return The (maybe configuration-dependent) unit of the weighting value.
     *
     */
    public String getS0WertigkeitUnitUnit(Types output);

    /**
     * A Typesafe Class, that shall contain or refer to a ValueType. This can be
     * used to have values associated with no selection, if there is no other
     * possibility (like null). In the cases when assignments are not possible,
     * one may not assign a Valuetype to the existing property, but an
     * AssignedValueType without ValueType.
     */
    public static class AssignedValueType {

        /**
         * Null is a legal value meaning no value type is assigned. This lets getAssignedValueType
         * keep returning a non-null wrapper.
         */
        private final ValueType m_ValueType;

        /**
         * Accepts null on purpose, and performs no validation.
         */
        public AssignedValueType(ValueType valueType) {
            this.m_ValueType = valueType;
        }

        @Override
        public String toString() {
            String result;
            if (this.m_ValueType == null) {
                // A null value type shows the localized not-assigned text from Bundle instead of
                // failing.
                result = Bundle.S0OutConfig_NotAssigned();
            } else {
                result = this.m_ValueType.toString();
            }
            return result;
        }

        /** @return The currently contained Type. May be <code>null</code> */
        public ValueType getValueType() {
            return this.m_ValueType;
        }
    }
}
