/*
 * Configuration item exposing an editable text description for an alarm acknowledge.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IConfigurationItemAlarmAckDescription extends IConfigurationItem {

    /**
     * Property key; IConfigurationItemMinutes uses the same "DESC" value for its own description
     * key.
     */
    public final static String PROPERTY_DESCRIPTION = "DESC";

    public Element<String> getDescription();

}
