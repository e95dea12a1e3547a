package de.telranix.pasw.device.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.List;

/**
 * Interface to describe an element of list of field bus profiles
 */
public interface IFieldBusProfile extends IConfigurationItem
{
	/**
	 * Property names for the two changeable parts: the value type list and the scaling.
	 */
	public static final String PROPERTY_VALUETYPES = "FIELDBUSPROFILE.VALUETYPES";
	public static final String PROPERTY_SCALING = "FIELDBUSPROFILE.SCALING";

	/**
	 * gives the {@link Element} containing a list of {@link ValueType}s
	 */
	public Element<List<ValueType>> getValueTypes();

	/**
	 * get max number of values for this profile
	 * @return {@link Integer}
	 */
	public int getMaxProfileValues();

	/**
	 * String holding the count of values for this profile for displaying in the {@link javax.swing.JList} 
	 * @return string containing max number of values
	 */
	public String getValueCountString();

	/**
	 * index of {@link IFieldBusProfile} in the {@link java.util.List} of this profile type
	 * @return {@link Integer}
	 */
	public int getIndex();

	/**
	 * clears the {@link java.util.List} of {@link ValueType}s
	 */
	public void clear();
	
	/**
	 * Returns a {@link Element} of {@link Double} scaling
	 * @return {@link Element} of {@link Double}
	 */
	public Element<Double> getScaling();
	
	/**
	 * Reorders type within getValueTypes. Unlike the detailed profile's moveValue, it takes a
	 * direction rather than a target position.
	 */
	public void moveValue(ValueType type, int direction);
}
