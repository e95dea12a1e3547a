/*
 * Registered through the NetBeans ServiceProvider annotation as an ITopologyJaxbClassProvider, so
 * a Lookup of that service receives TextSkillModelJaxb as a class to bind.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class TextSkillJaxbRegister implements ITopologyJaxbClassProvider
{
    public Class[] getClassesList()
    {
        return new Class[]{TextSkillModelJaxb.class};
    }
}
