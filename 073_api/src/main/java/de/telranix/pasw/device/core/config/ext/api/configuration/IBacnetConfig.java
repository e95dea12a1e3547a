/*
 * Exposes the BACnet instance number and the I-Am send interval as configuration elements, each
 * with its allowed minimum and maximum; the interval also has a unit string.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Configuration holding the BACnet configuration.
 */
public interface IBacnetConfig extends IConfigurationItem {

    /**
     * These two property names hold the same strings as the matching keys in IBacnetExtConfig.
     */
    String PROP_BNTINSTANCE = "BacnetInstance";
    String PROP_BNIAMTIME = "BacnetIAmTime";

    Element<Integer> getBacnetInstance();
    int getBacnetInstanceMin();
    int getBacnetInstanceMax();

    Element<Integer> getBacnetSentIAmTime();
    int getBacnetSendIAmTimeMin();
    int getBacnetSendIAmTimeMax();
    String getBacnetSendIAmTimeUnit();
}
