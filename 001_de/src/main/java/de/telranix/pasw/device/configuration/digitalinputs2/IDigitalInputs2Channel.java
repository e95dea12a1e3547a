/*
 * Configuration contract for one channel of the digitalInputs2 group. Each setting is exposed as
 * an Element, and most are paired with a Set of the same type holding the selectable candidates.
 * String constants serve as property names for these settings. needsSecondInputSource and
 * getTitleInput2Source accompany the second input-source pair.
 */
package de.telranix.pasw.device.configuration.digitalinputs2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

/**
 * class representing configuration data of group digitalInputs2
 *
 */
public interface IDigitalInputs2Channel extends IConfigurationItem {
	public static final String PROPERTY_INPUTSOURCE = "PROPERTY_INPUTSOURCE";
	public static final String PROPERTY_INPUTSOURCE2 = "PROPERTY_INPUTSOURCE2";
	public static final String PROPERTY_EMAXSETPOINT = "PROPERTY_EMAXSETPOINT";
	public static final String PROPERTY_ENERGYMETER = "PROPERTY_ENERGYMETER";
	public static final String PROPERTY_RESETEMAX = "PROPERTY_RESETEMAX";
	/**
	 * The value is "PROPERTY_SYNCHRONIZECLOCK", not the constant's own name, so match on the
	 * string value when comparing.
	 */
	public static final String PROPERTY_CLOCKSYNCHRO = "PROPERTY_SYNCHRONIZECLOCK";
	
	/**
	 * Candidate set for the element returned by getInputSource, both typed by IInputSource.
	 */
	public Set<IInputSource> getInputSources();

	public Element<IInputSource> getInputSource();

	public boolean needsSecondInputSource();

	public String getTitleInput2Source();

	/**
	 * Second candidate set and element, same type as the first pair.
	 */
	public Set<IInputSource> getInput2Sources();

	public Element<IInputSource> getInput2Source();

	/**
	 * Element and set of EmaxSetPoint; the energy-meter pair below follows the same pattern.
	 */
	public Element<EmaxSetPoint> getEmaxSetpoint();

	public Set<EmaxSetPoint> getEmaxSetpoints();

	public Element<Energymeter> getEnergyMeter();

	public Set<Energymeter> getEnergyMeters();

	/**
	 * Boolean elements with no candidate set, unlike the settings above.
	 */
	public Element<Boolean> getEmaxReset(); 
	
	public Element<Boolean> getClockSynchro();

}
