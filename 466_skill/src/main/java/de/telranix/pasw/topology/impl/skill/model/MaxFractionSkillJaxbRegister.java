/*
 * Through the NetBeans lookup, this provider returns a new array whose only entry is
 * MaxFractionSkillModelJaxb.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class MaxFractionSkillJaxbRegister implements ITopologyJaxbClassProvider{

    public Class[] getClassesList() {
        return new Class[] {
                MaxFractionSkillModelJaxb.class
        };
    }

}
