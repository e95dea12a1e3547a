/*
 * Configuration item holding a number of minutes, a description and a display name as editable
 * elements.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IConfigurationItemMinutes extends IConfigurationItem {

    public final static String PROPERTY_MINUTES = "MINUTES";

    public final static String PROPERTY_DESCRIPTION = "DESC";

    /**
     * The minutes value is an Integer element rather than an int.
     */
    public Element<Integer> getMinutes();

    public Element<String> getDescription();

    /**
     * Display name element kept separate from the description element.
     */
    Element<String> getDisplayNameElement();

}
