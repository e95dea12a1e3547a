/*
 * Holds one required free-text description, stored under the element name DESC. It starts as an
 * empty string and is loaded and saved through the string helpers. validate flags the element
 * while the text is null or empty, so a fresh item is invalid until text is entered.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import com.google.common.base.Strings;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmAckDescription;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

/**
 * Implementation of a IConfigurationItemAlarmAckDescription item.
 */
public class ConfigurationItemAlarmAckDescription
    extends AbstractAlarmConfigurationItem
    implements IConfigurationItemAlarmAckDescription {

    private static final String UNIQUE_NAME = "ConfigurationItemAlarmAckDescription";
    private final Element<String> m_Description;

    /**
     * Constructor
     */
    public ConfigurationItemAlarmAckDescription() {
        // initWithDefault runs last, after the default is set and the element registered, so the
        // starting value is the empty default.
        m_Description = new Element<>("DESC");
        m_Description.setDefaultValue("");
        putElementAndAddPCListener(m_Description);
        m_Description.initWithDefault();
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemAlarmAckDescription_DisplayName();
    }

    @Override
    public boolean validate() {
        // Whitespace-only text passes, since only null and empty strings are rejected.
        boolean valid = !Strings.isNullOrEmpty(m_Description.getValue());
        if (!valid) {
            m_Description.setFailure(true, Bundle.ConfigurationItemAlarmAckDescription_Invalid());
        } else {
            m_Description.resetFailure();
        }
        return valid;
    }

    @Override
    public void load(IConfigLoader loader) {
        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfString(m_Description);
    }

    @Override
    public void save(IConfigSaver saver) {
        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfString(m_Description);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<String> getDescription() {
        return m_Description;
    }

}
