package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

/**
 * Provides TimerangeSkillModelJaxb as the only class for topology JAXB binding.
 */
public class TimerangeSkillJaxbRegister implements ITopologyJaxbClassProvider
{
    public Class[] getClassesList()
    {
        return new Class[]{TimerangeSkillModelJaxb.class};
    }
}
