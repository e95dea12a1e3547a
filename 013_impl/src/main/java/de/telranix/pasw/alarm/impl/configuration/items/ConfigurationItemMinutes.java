/*
 * Holds a minute count that starts at 10 and must be present and not negative; only this count is
 * loaded and saved. The display name comes from a separate element whose default is a localised
 * text, and a description element is exposed for callers. Neither of these two elements is
 * registered with the base class or persisted here.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import de.telranix.pasw.alarm.api.configuration.IConfigurationItemMinutes;
import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

/**
 * Implementation of a IConfigurationItemMinutes item.
 */
public class ConfigurationItemMinutes
        extends AbstractAlarmConfigurationItem
        implements IConfigurationItemMinutes {

    private static final String UNIQUE_NAME = "ConfigurationItemMinutes";
    private final Element<Integer> m_Minutes;
    private final Element<String> m_DisplayName;
    private final Element<String> m_Description;

    /**
     * Constructor
     */
    public ConfigurationItemMinutes() {
        m_Minutes = new Element<>("MINUTES");
        putElementAndAddPCListener(m_Minutes);
        m_Minutes.setInitialValue(10);

        m_Description = new Element<>("DESC");

        m_DisplayName = new Element<>("DISPLAYNAME");
        m_DisplayName.setDefaultValue(Bundle.ConfigurationItemMinutes_DisplayName());
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName.getValue();
    }

    @Override
    public boolean validate() {
        // If the base class already reports failures for the minutes element in namespaces other
        // than the default one, the item is invalid and its failure state is left untouched.
        if (hasAnyElementFailuresInNoneDefaultNamespaces(new Element[]{m_Minutes})) {
            return false;
        } else {
            Integer value = m_Minutes.getValue();
            // Zero is accepted and negative values fail; for example, -1 sets the failure and 0
            // clears it.
            if (value == null || value < 0) {
                m_Minutes.setFailure(true, Bundle.ConfigurationItemMinutes_MinMustBePositiv());
            } else {
                m_Minutes.resetFailure();
            }
        }

        // The result is read back from the element, so it reflects whichever branch above ran.
        return !m_Minutes.hasFailure();
    }

    @Override
    public void load(IConfigLoader loader) {
        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfInteger(m_Minutes);
    }

    @Override
    public void save(IConfigSaver saver) {
        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfInteger(m_Minutes);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<Integer> getMinutes() {
        return m_Minutes;
    }

    @Override
    public Element<String> getDescription() {
        return m_Description;
    }

    @Override
    public Element<String> getDisplayNameElement() {
        return m_DisplayName;
    }

}
