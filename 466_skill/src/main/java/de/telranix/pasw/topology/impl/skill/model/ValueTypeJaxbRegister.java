/*
 * Registered through the NetBeans ServiceProvider annotation as an ITopologyJaxbClassProvider, so
 * a Lookup of that service receives ValueTypeJaxb as a class to bind.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class ValueTypeJaxbRegister implements ITopologyJaxbClassProvider
{
    public Class[] getClassesList()
    {
        return new Class[]{ValueTypeJaxb.class};
    }

}
