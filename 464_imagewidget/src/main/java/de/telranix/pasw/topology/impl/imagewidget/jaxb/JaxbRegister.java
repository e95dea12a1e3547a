package de.telranix.pasw.topology.impl.imagewidget.jaxb;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

/**
 * <p>
 * This class registers the classes needed for xml-serialization with the framework.
 * </p>
 */
public class JaxbRegister implements ITopologyJaxbClassProvider
{
	/**
	 * <p>
	 * Delivers the array of classes for xml-serialization.
	 * </p>
	 *
	 * @return  Array of classes for xml-serialization
	 */
	public Class[] getClassesList()
	{
		// Both the root and item classes must be listed so the JAXB context can bind them.
		return new Class[]
		{
			ImageSkillModelJaxb.class, ImageItemSkillModelJaxb.class
		};
	}
}
