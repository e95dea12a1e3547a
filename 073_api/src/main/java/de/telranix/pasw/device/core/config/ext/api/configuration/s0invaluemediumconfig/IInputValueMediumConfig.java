package de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Interface inputValueMediumConfig.
 */
public interface IInputValueMediumConfig extends IConfigurationItem {

    /**
     * Property names of the elements below, used as given. PROPERTY_S0_WERTIGKEIT is the key of
     * getS0InPulseWeight.
     */
    String PROPERTY_S0_WERTIGKEIT = "S0_WERTIGKEIT";
    String PROPERTY_INPUTVALUEMEDIUM = "S0IN_INPVALUEMEDIUM";
    String PROPERTY_INPUTVALUEUNIT = "S0IN_INPVALUEUNIT";
    /**
     * Only relevant when the selected InputValueUnit is USERDEFINED, since that choice has no
     * fixed unit text.
     */
    String PROPERTY_INPUTVALUEUSERDEFUNIT = "S0IN_INPVALUEUSERDEFUNIT";

    /**
     * Get the weight of the S0-Pulse.
     *
     * @return Element for configuration of property S0_WERTIGKEIT
     */
    Element<Double> getS0InPulseWeight();

    /**
     * Get the InputValueMediums.
     *
     * @return Set of InputValueMediums
     */
    public Set<InputValueMedium> getInputValueMediums();

    /**
     * Get the InputValueMedium.
     *
     * @return Element for configuration of property S0IN_INPVALUEMEDIUM
     */
    Element<InputValueMedium> getInputValueMedium();

    /**
     * Get the InputValueUnits.
     *
     * @return Set of InputValueUnits
     */
    public Set<InputValueUnit> getInputValueUnits();

    /**
     * Get the InputValueUnit.
     *
     * @return Element for configuration of property S0IN_INPVALUEUNIT
     */
    Element<InputValueUnit> getInputValueUnit();

    /**
     * The User defined Value unit.
     * An Unit that can be defined by the user.
     *
     * @return Element for configuration of property S0IN_INPVALUEUSERDEFUNIT
     */
    Element<String> getInputValueUserdefUnit();

    /**
     * The equal values of the selected S0InValueUnit.
     *
     * @return value as String
     */
    public String getS0EquivString();
}
