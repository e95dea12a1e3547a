/*
 * Declares a controller skill that holds one link configuration, with a getter and a setter, and
 * also hands out an opener for whatever that configuration describes.
 */
package de.telranix.pasw.topology.core.skill;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;

public interface ILinkSkillController extends ISkillController
{
    /**
     * The key string names the config property.
     */
    static final String PROP_CONFIG = "config";

    ILinkConfiguration getConfig();
    void setConfig( ILinkConfiguration config );

    /**
     * @return Opener für die konfigurierte Verknüpfung
     */
    IOpener getOpener();

}
