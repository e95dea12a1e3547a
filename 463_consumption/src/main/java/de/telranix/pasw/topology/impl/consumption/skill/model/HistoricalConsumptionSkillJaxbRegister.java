/*
 * Registers, through the NetBeans lookup annotation, a provider that hands the historical
 * consumption skill model's JAXB class to code collecting ITopologyJaxbClassProvider
 * implementations.
 */
package de.telranix.pasw.topology.impl.consumption.skill.model;

import de.telranix.pasw.topology.core.spi.ITopologyJaxbClassProvider;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITopologyJaxbClassProvider.class)
public class HistoricalConsumptionSkillJaxbRegister
                                                   implements
                                                     ITopologyJaxbClassProvider
{

  public Class<?>[] getClassesList()
  {
    return new Class<?>[] { HistoricalConsumptionSkillModelJaxb.class };
  }
}
