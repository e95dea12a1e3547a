/*
 * Holds one String in a configuration element named "Text", which the inherited
 * putElementAndAddPCListener registers. The display name is empty unless given. Validation always
 * passes and no summary is built. Load and save throw UnsupportedOperationException, so the text
 * is never persisted through this item.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemString;

public class ConfigurationItemString extends AbstractConfigurationItem implements IConfigurationItemString {

    private  static final String UNIQUE_NAME = "ConfigurationItemString";

    private final String m_DisplayName ;

    private final Element<String> m_Text  = new Element<>("Text");

    public ConfigurationItemString(String text) {
        this(text, "");
    }

    /**
     * The default text must be set before initWithDefault, otherwise the element would start
     * without the passed text.
     */
    public ConfigurationItemString(String text, String displayname) {
        m_Text.setDefaultValue(text);
        putElementAndAddPCListener(m_Text);
        m_Text.initWithDefault();
        m_DisplayName = displayname;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName;
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void load(IConfigLoader loader) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void save(IConfigSaver saver) {
        throw new UnsupportedOperationException("Not supported yet.");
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
    @Override
    public Element<String> getValue() {
        return m_Text;
    }

}
