package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSummary;

import java.util.function.Supplier;

/**
 * Shows a summary text that is produced on demand by a Supplier instead of being stored. The item
 * registers no elements, so load and save do nothing and both validity checks always report true.
 * Without a display name, the localized Bundle.Summary() text is used.
 */
public class ConfigurationItemSummary extends AbstractConfigurationItem implements IConfigurationItemSummary {

    private  static final String UNIQUE_NAME = "ConfigurationItemSummary";

    private final String m_DisplayName ;

    private final Supplier<String> m_Summary ;

    public ConfigurationItemSummary(Supplier<String> text) {
        this(text, Bundle.Summary());
    }

    public ConfigurationItemSummary(Supplier<String> text, String displayname) {
        m_Summary = text;
        m_DisplayName = displayname;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName;
    }

    /**
     * Calls the supplier on every request, so the text follows whatever state the supplier reads
     * at that moment.
     */
    @Override
    public String getSummary() {
        return m_Summary.get();
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }
    @Override
    public void load(IConfigLoader loader) {
    }

    @Override
    public void save(IConfigSaver saver) {
    }

    @Override
    public String getName() {
       return UNIQUE_NAME; 
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

}
