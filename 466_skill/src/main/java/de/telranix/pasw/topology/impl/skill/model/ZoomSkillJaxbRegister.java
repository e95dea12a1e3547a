package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

/**
 * Provides ZoomSkillModelJaxb as the only class for topology JAXB binding.
 */
public class ZoomSkillJaxbRegister implements ITopologyJaxbClassProvider
{
    public Class[] getClassesList()
    {
        return new Class[]{ZoomSkillModelJaxb.class};
    }
}
