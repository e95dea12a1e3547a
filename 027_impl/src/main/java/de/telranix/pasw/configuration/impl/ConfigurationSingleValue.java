/*
 * Holds a single measured value and a text label as two configuration items, each registered with
 * the base configuration under its interface type. The getters fetch each item back by that same
 * class key and return its Element, so both items must be registered before either getter is used.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.api.IConfigurationSingleValue;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configurationitems.ConfigurationItemSingleValue;
import de.telranix.pasw.configurationitems.ConfigurationItemString;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSingleValue;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemString;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

public class ConfigurationSingleValue extends AbstractConfiguration implements IConfigurationSingleValue {

    private final IConfigurationItemSingleValue m_SingleValue;
    private final IConfigurationItemString m_String;

    public ConfigurationSingleValue(ISingleValue singleValue, String label) {

        m_SingleValue = new ConfigurationItemSingleValue(singleValue);
        m_String = new ConfigurationItemString(label);
        // Runs last in the constructor, so both final fields are already assigned when they are
        // handed to the base class.
        injectConfigItems();
    }

    private void injectConfigItems() {
        injectConfigurationItem(IConfigurationItemSingleValue.class, m_SingleValue);
        injectConfigurationItem(IConfigurationItemString.class, m_String);
    }

    @Override
    public Element<ISingleValue> getSingleValue() {
        // The cast relies on the item stored under this class key being the one registered in
        // injectConfigItems.
        return (((IConfigurationItemSingleValue) getConfigurationItem(IConfigurationItemSingleValue.class)).getSingleValue());
    }

    @Override
    public Element<String> getLabel() {
        return (((IConfigurationItemString) getConfigurationItem(IConfigurationItemString.class)).getValue());
    }

}
