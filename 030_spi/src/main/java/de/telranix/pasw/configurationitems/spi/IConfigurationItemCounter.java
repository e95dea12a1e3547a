package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Defines a counter element, like +10 more values after an action
 */
public interface IConfigurationItemCounter extends IConfigurationItem {

    /**
     * Both property name values differ only by the " Desc" suffix, so do not confuse them when
     * matching.
     */
    public static final String PROPERTY_COUNTER = "Counter";
    public static final String PROPERTY_COUNTER_DESC = "Counter Desc";

    public Element<Integer> getCounterElement();
    public Element<String> getCounterDescription();

}
