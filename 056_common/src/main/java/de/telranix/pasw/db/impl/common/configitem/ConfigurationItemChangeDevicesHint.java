/*
 * Holds a single Boolean validity flag for a hint item. The flag starts false, and only
 * setHintSate changes it from outside. validate and isValid both read that same flag. The Factory
 * creates instances through the NetBeans lookup service registration.
 */
package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevicesHint;

/**
 * This class implements the IConfigurationItemChangeDevicesHint interface.
 * This configuration item is only used for displaying textual hints; it
 * neither loads nor saves any values.
 *
 */
public class ConfigurationItemChangeDevicesHint extends AbstractConfigurationItem implements IConfigurationItemChangeDevicesHint {

    private static final String UNIQUE_NAME = "ConfigurationItemChangeDeviceHint";

    private static final String VALIDATE_ELEMENT = "ConfigurationItemChangeDeviceHint.ValidateElement";

    private final Element<Boolean> m_ValidateElement;

    public ConfigurationItemChangeDevicesHint() {
        this.m_ValidateElement = new Element<>(VALIDATE_ELEMENT);
        this.m_ValidateElement.setDefaultValue(Boolean.FALSE);
        m_ValidateElement.setValue(Boolean.FALSE);
        // Registers the flag element with the base item so that changes made through setHintSate
        // can reach the item's listeners.
        this.putElementAndAddPCListener(m_ValidateElement);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemValueChangeDeviceHint_DisplayName();
    }

    @Override
    public boolean validate() {
        return m_ValidateElement.getValue();
    }

    @Override
    public boolean hasSummary() {
        // Returns false, so the empty buildSummary below does not need to produce any title or
        // details.
        return false;
    }

    @Override
    protected void buildSummary() {

    }

    @Override
    public void load(IConfigLoader icl) {
    }

    @Override
    public void save(IConfigSaver ics) {
    }

    /**
     * Registered as a service provider for the interface's Factory, so callers obtain new hint
     * items through Lookup instead of calling the constructor directly.
     */
    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevicesHint.Factory.class)
    public static class Factory implements IConfigurationItemChangeDevicesHint.Factory {

        @Override
        public IConfigurationItemChangeDevicesHint create() {
            return new ConfigurationItemChangeDevicesHint();
        }
    }

    @Override
    public boolean isValid() {
        return m_ValidateElement.getValue();
    }

    /**
     * The value passed here becomes the result of both validate and isValid, until the next call.
     */
    @Override
    public void setHintSate(boolean value) {
        m_ValidateElement.setValue(value);
    }
}
