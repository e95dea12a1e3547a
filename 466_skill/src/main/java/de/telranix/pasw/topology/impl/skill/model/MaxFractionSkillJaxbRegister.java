package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

public class MaxFractionSkillJaxbRegister implements ITopologyJaxbClassProvider{

    /**
     * Returns a new array each time.
     */
    public Class[] getClassesList() {
        return new Class[] {
                MaxFractionSkillModelJaxb.class
        };
    }

}
