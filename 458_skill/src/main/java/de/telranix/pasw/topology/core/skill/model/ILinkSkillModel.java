/*
 * Declares the model side of the link skill, storing one link configuration under the key config,
 * readable and writable.
 */
package de.telranix.pasw.topology.core.skill.model;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;

public interface ILinkSkillModel extends ISkillModel
{
    static final String PROP_CONFIG = "config";


    ILinkConfiguration getConfig();

    void setConfig( ILinkConfiguration config );

}
