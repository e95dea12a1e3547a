package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

/**
 * Provides TextSkillModelJaxb as the only class for topology JAXB binding.
 */
public class TextSkillJaxbRegister implements ITopologyJaxbClassProvider
{
    public Class[] getClassesList()
    {
        return new Class[]{TextSkillModelJaxb.class};
    }
}
