package de.telranix.pasw.device.configuration.s0InConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

/**
 * S0 input settings of device configuration.
 */
public interface IS0InSettings extends IConfigurationItem {
        /**
         * To notify elements
         */
        public static final String PROP_S0INPULSEWEIGHT = "S0InPulseWeight";
        /**
         * Property name of S0 Weight.
         */
        public static final String PROPERTY_S0_WERTIGKEIT = "S0_WERTIGKEIT";
        /**
         * Fired when the selected S0 input value type changes, as returned by getS0InValueType.
         */
        public static final String PROP_S0INVALUETYPE = "S0InVType";
        /**
         * Fired for the user-defined type string and the user-defined unit string, as returned by
         * getS0InUsrDefTypeString and getS0InUsrDefUnitString.
         */
        public static final String PROP_S0INUSRDEFTYPE = "S0InUsrDefType";
        public static final String PROP_S0INUSRDEFUNIT = "S0InUsrDefUnit";
        /**
         * Fired for the user-defined energy descriptor and unit, as returned by
         * getS0EnergyDescription and getS0EnergyUnit. Each property name must stay distinct from
         * the others.
         */
        public static final String PROP_S0INP_ENERGYDESCRIPTOR = "S0InEnergyDescriptor";
        public static final String PROP_S0INP_ENERGYUNIT = "S0InEnergyUnit";

        /**
         * Gets the S0 pulse weight (unscaled).
         * @return S0 pulse weight (unscaled).
         */
        public Element<Double> getS0InPulseWeight();

        /**
         * Returns the set of all supported S0 input value types.
         * @return Set of all supported S0 input value types.
         */
        public Set<InputValueType> getS0InValueTypes();
        /**
         * Gets the S0 value type dependent on selected input.
         * @return S0 value type.
         */
        public Element<InputValueType> getS0InValueType();
        /**
         * Gets the user-defined value typ of the S0 input.
         * @return User-defined value typ of the S0 input.
         */
        public Element<String> getS0InUsrDefTypeString();
        /**
         * Gets the user-defined value unit of the S0 input.
         * @return User-defined value unit of the S0 input.
         */
        public Element<String> getS0InUsrDefUnitString();

        /**
         * Scaled value unit.
         * This is the unit of the scaled value, not the unit definition of the factor.
         * @return Scaled value unit.
         */
        public String getScaledValueUnit();

        /**
         * Gets the S0 energy descriptor , user-defined.
         * @return S0 energy descriptor, user-defined.
         */
        public Element<String> getS0EnergyDescription();
        /**
         * Gets the S0 energy unit, user-defined.
         * @return S0 energy unit, user-defined.
         */
        public Element<String> getS0EnergyUnit();
}
