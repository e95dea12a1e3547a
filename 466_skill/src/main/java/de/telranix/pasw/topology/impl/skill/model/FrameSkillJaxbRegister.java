/*
 * Lists FrameSkillModelJaxb as the single class of this ITopologyJaxbClassProvider, registered
 * through the NetBeans lookup; each call returns a new array.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class FrameSkillJaxbRegister implements ITopologyJaxbClassProvider {

    public Class[] getClassesList() {
        return new Class[]{
                FrameSkillModelJaxb.class
        };
    }
}
