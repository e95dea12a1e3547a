/*
 * Holds a title and a description as two string elements. The constructor registers each element
 * and then gives it its starting value. validate accepts any non-empty title and never checks the
 * description. load and save pass both elements, title first, through the config load and save
 * helpers, and the item offers no summary.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;

public class ConfigurationItemTitleAndDescription extends AbstractConfigurationItem implements IConfigurationItemTitleAndDescription {

    private static final String UNIQUE_NAME = "ConfigurationItemTitleAndDescription";
    private final Element<String> m_Title;
    private final Element<String> m_Description;

    /**
     * Each element is registered through putElementAndAddPCListener before setInitialValue is
     * called on it, so the initial value is assigned to an element this item already holds.
     */
    public ConfigurationItemTitleAndDescription(final String title, final String description) {
        super();
        m_Title = new Element("Title");
        putElementAndAddPCListener(m_Title);
        m_Title.setInitialValue(title);

        m_Description = new Element("Description");
        putElementAndAddPCListener(m_Description);
        m_Description.setInitialValue(description);
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemTitleAndDescription_DisplayName();
    }

    @Override
    public boolean validate() {
        // Only the title is checked: a null or empty title fails, and the description may be
        // anything, including null. The failure is set on the title element on every failing call
        // and cleared on every passing one, so a message from an earlier invalid state does not
        // remain after the title is filled in.
        final boolean validTitle = !Strings.isNullOrEmpty(m_Title.getValue());
        if (!validTitle) {
            m_Title.setFailure(true, Bundle.ConfigurationItemTitleAndDescription_InvalidTitle());
        } else {
            m_Title.resetFailure();
        }
        return validTitle;
    }
    
    @Override
    protected void buildSummary() {
    	// NOTHING
    }
    
    @Override
    public boolean hasSummary() {
		return false;
	}
    
    //
    //--- Property Save and Load ---------------------------------------
    //

    @Override
    public void load(final IConfigLoader loader) {
        // Title and description are loaded in the same order in which save writes them.
        final ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfString(m_Title);
        configLoadHelper.loadValueOfString(m_Description);
    }

    @Override
    public void save(final IConfigSaver saver) {
        final ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfString(m_Title);
        configSaveHelper.saveValueOfString(m_Description);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    //
    // --- Title ------------------------------------------------------
    //

    /**
     * readonly access to the element
     */    public Element<String> getTitle() {
        return m_Title;
    }

    //
    // --- Description ------------------------------------------------------
    //

    /**
     * readonly access to the element
     */	
    public Element<String> getDescription() {
        return m_Description;
    }

}
