package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;

import java.util.Set;

/**
 * S0 output settings keyed by Types output. The pulse width, Wertigkeit and assigned value type
 * each have a property key.
 */
public interface IS0OutputConfiguration extends IConfigurationItem {
    // --------------------------------------------------------
    // S0-Out-Info

    public static final String PROPERTY_S0OUTPULSEWIDTH = "S0OUT_PULSEWIDTH";
    public static final String PROPERTY_S0OUTWERTIGKEIT = "S0OUT_WERTIGKEIT";
    public static final String PROPERTY_S0OUTVALUETYPE = "S0OUT_VALUETYPE";

    /**
     * Returns the List of available S0Outputs
     * @return the List of available S0Outputs
     */
    Set<Types> getOutputs();

    /**
     * Returns the Pulsewidth for the selected Output
     * @param output the selected Output
     * @return the Pulsewidth for the selected Output
     */
    Element<Integer> getS0PulseWidth(Types output);

    /**
     * Returns the Unit for the Pulse width
     * @param output the selected Output
     * @return the Unit of the Pulsewidth
     */
    String getS0PulsWidthUnit(Types output);

    /**
     * Returns the wertigkeit aka multiplicative factor of the values actually sent by the selected output
     * @param output Output to get Wertigkeit for
     * @return the wertigkeit aka multiplicative factor of the values actually sent by the selected output
     */
    Element<Double> getS0Wertigkeit(Types output);

    // --------------------------------------------------------
    // S0-Out-ValueSelect

    /**
     * Returns the assignable valueTypes for the selected output
     * @param output Output to get ValueTypes for
     * @return The assignable valueTypes for the selected output
     */
    Set<AssignedValueType> getValueTypes(Types output);

    /**
     * Returns the ValueType to which the Output is assigned
     * @param output Output to get AssignedValueType
     * @return the ValueType to which the Output is assigned
     */
    Element<IS0OutputConfiguration.AssignedValueType> getAssignedValueType(Types output);

    /**
     * Get Unit for a specific Output
     * @param output the Output for which the Unit shall be returned
     * @return the Unit for specific Output
     */
    String getS0WertigkeitUnitUnit(Types output);

    /**
     * A class which allows to encapsulte a value from the Valueset into Objects
     */
    public static class AssignedValueType {
        /**
         * May be null. A null ValueType stands for an output that is not assigned.
         */
        private final ValueType m_ValueType;

        /**
         * Accepts null on purpose; toString and getValueType both handle it.
         */
        public AssignedValueType(ValueType vtype) {
            m_ValueType = vtype;
        }

        @Override
        public String toString() {
            String result;
            // A null value shows the localized not-assigned text instead of throwing on
            // m_ValueType.toString().
            if (m_ValueType == null) {
                result = Bundle.S0OutConfig_NotAssigned();
            } else {
                result = m_ValueType.toString();
            }
            return result;
        }

        /**
         * Can return null when the output is not assigned, so callers must check.
         */
        public ValueType getValueType() {
            return m_ValueType;
        }
    }
}
