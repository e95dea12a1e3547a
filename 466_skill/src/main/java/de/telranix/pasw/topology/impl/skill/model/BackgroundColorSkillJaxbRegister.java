/*
 * Registers itself in the NetBeans lookup as an ITopologyJaxbClassProvider whose list holds only
 * BackgroundColorSkillModelJaxb, built as a new array on every call.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class BackgroundColorSkillJaxbRegister implements ITopologyJaxbClassProvider{

    public Class[] getClassesList() {
        return new Class[] {
                BackgroundColorSkillModelJaxb.class
        };
    }

}
