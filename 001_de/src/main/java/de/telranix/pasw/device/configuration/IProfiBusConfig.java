package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * device configuration
 *
 */
public interface IProfiBusConfig extends IConfigurationItem {

	/**
	 * Each buffer size is a bare Integer. The unit comes from the matching getUnit method, so a
	 * size should not be shown without it.
	 */
	public static final String PROPERTY_INPUTBUFFER = "PROPERTY_INPUTBUFFER";
	public static final String PROPERTY_OUTPUTBUFFER = "PROPERTY_OUTPUTBUFFER";
	public static final String PROPERTY_USERPARAMBUFFER = "PROPERTY_USERPARAMBUFFER";

	/**
	 * 
	 * @return the input buffer size
	 */
	public Element<Integer> getSizeInputBuffer();

	/**
	 * 
	 * @return the unit (e.g. "Byte") of the input buffer size
	 */
	public String getUnitInputBuffer();

	/**
	 * 
	 * @return the output buffer size
	 */
	public Element<Integer> getSizeOutputBuffer();

	/**
	 * 
	 * @return the unit (e.g. "Byte") of the output buffer size
	 */
	public String getUnitOutputBuffer();

	/**
	 * 
	 * @return the user parameter buffer size
	 */
	public Element<Integer> getSizeUserParamBuffer();

	/**
	 * 
	 * @return the unit (e.g. "Byte") of the user parameter buffer size
	 */
	public String getUnitUserParamBuffer();

}
