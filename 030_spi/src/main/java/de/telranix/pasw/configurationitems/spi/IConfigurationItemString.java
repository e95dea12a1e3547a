/*
 * Declares a free-form text configuration item that exposes its entered text as a String Element,
 * alongside the PROPERTY_TEXT key constant.
 */
package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Free form string input field.
 */
public interface IConfigurationItemString extends IConfigurationItem {

    public static final String PROPERTY_TEXT = "Text";

    public Element<String> getValue();

}
