/*
 * Configuration item holding one chosen notification action as an editable element, alongside a
 * set of actions.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;

import java.util.Set;

public interface IConfigurationItemAlarmNotification extends IConfigurationItem {

    /**
     * Property key whose string value is the same text as the constant name.
     */
    public final static String PROPERTY_NOTIFICATION_ACTION = "PROPERTY_NOTIFICATION_ACTION";

    Element<ENotificationAction> getAction();

    /**
     * Returned as a Set, so each ENotificationAction value appears at most once.
     */
    Set<ENotificationAction> getActions();

}
