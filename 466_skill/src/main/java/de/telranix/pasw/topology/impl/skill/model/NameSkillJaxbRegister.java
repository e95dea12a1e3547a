package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

/**
 * Provides NameSkillModelJaxb as the only class for topology JAXB binding.
 */
public class NameSkillJaxbRegister implements ITopologyJaxbClassProvider
{
    public Class[] getClassesList()
    {
        return new Class[]{NameSkillModelJaxb.class};
    }
}
