/*
 * Offers FontSkillModelJaxb as the only class of this lookup-registered
 * ITopologyJaxbClassProvider, in a new array each call.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class FontSkillJaxbRegister implements ITopologyJaxbClassProvider{

    public Class[] getClassesList() {
        return new Class[] {
                FontSkillModelJaxb.class
        };
    }

}
