package de.telranix.pasw.topology.impl.imagewidget.jaxb;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

/**
 * <p>
 * This class registers the classes needed for xml-serialization with the framework.
 * </p>
 */
@ServiceProvider(service = ITopologyJaxbClassProvider.class)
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
