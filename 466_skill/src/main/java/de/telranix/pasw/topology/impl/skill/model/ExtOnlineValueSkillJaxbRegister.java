package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;

public class ExtOnlineValueSkillJaxbRegister implements ITopologyJaxbClassProvider {

    /**
     * A new array per call, so the caller owns the result.
     */
    public Class[] getClassesList() {
        return new Class[]{
                ExtOnlineValueSkillModelJaxb.class
        };
    }
}
