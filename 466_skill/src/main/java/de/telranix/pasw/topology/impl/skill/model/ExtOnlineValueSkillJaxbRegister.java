/*
 * Registered in the NetBeans lookup as an ITopologyJaxbClassProvider, this returns a new
 * one-element array holding ExtOnlineValueSkillModelJaxb on every call.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class ExtOnlineValueSkillJaxbRegister implements ITopologyJaxbClassProvider {

    public Class[] getClassesList() {
        return new Class[]{
                ExtOnlineValueSkillModelJaxb.class
        };
    }
}
