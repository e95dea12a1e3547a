/*
 * Configuration item whose only added operation switches a hint on or off; the nested Factory
 * creates instances without arguments.
 */
package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IConfigurationItemChangeDevicesHint extends IConfigurationItem
{
    void setHintSate( boolean aIsActive );

    interface Factory
    {
        IConfigurationItemChangeDevicesHint create();
    }
}
