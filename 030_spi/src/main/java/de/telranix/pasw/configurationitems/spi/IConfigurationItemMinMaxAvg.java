package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Item with three on/off choices for minimum, maximum and average, each with its own label. The
 * PROPERTY_ constants name the matching elements.
 */
public interface IConfigurationItemMinMaxAvg extends IConfigurationItem
{

	/**
	 * @uml.property name="MIN"
	 */
	String PROPERTY_MIN = "MIN"; // NOI18N

	/**
	 * @uml.property name="MAX"
	 */
	String PROPERTY_MAX = "MAX"; // NOI18N

	/**
	 * @uml.property name="AVG"
	 */
	String PROPERTY_AVG = "AVG"; // NOI18N


	/**
	 * @uml.property name="min"
	 */
	Element<Boolean> getMin();


	/**
	 * @uml.property name="max"
	 */
	Element<Boolean> getMax();


	/**
	 * @uml.property name="avg"
	 */
	Element<Boolean> getAvg();


	/**
	 * @uml.property name="labelMin"
	 */
	String getLabelMin();


	/**
	 * @uml.property name="labelMax"
	 */
	String getLabelMax();


	/**
	 * @uml.property name="labelAvg"
	 */
	String getLabelAvg();

	String getDescription();
}
