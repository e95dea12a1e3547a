/*
 * Configuration item for an S0 input: it holds the pulse weight, the selected medium and unit with
 * their allowed sets, a free-text unit, and an equivalence string.
 */
package de.telranix.pasw.device.configuration.s0invaluemediumconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

public interface IInputValueMediumConfig extends IConfigurationItem {

	/**
	 * Property name constants for the four settable values; the strings are used exactly as
	 * written.
	 */
	public static final String PROPERTY_S0_WERTIGKEIT = "S0_WERTIGKEIT";
	public static final String PROPERTY_INPUTVALUEMEDIUM = "S0IN_INPVALUEMEDIUM";
	public static final String PROPERTY_INPUTVALUEUNIT = "S0IN_INPVALUEUNIT";
	public static final String PROPERTY_INPUTVALUEUSERDEFUNIT = "S0IN_INPVALUEUSERDEFUNIT";

	public Element<Double> getS0InPulseWeight();

	public Set<InputValueMedium> getInputValueMediums();

	public Element<InputValueMedium> getInputValueMedium();

	public Set<InputValueUnit> getInputValueUnits();

	public Element<InputValueUnit> getInputValueUnit();

	/**
	 * Free-text unit text, next to the InputValueUnit choice, which includes a USERDEFINED
	 * constant.
	 */
	public Element<String> getInputValueUserdefUnit();

	public String getS0EquivString();

}
