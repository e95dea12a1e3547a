/*
 * Holds one string element, ConfigText, as a configuration item and moves it to and from the
 * configuration store. The static helpers find the item in an IConfiguration by its class, then
 * read or set its text. They do nothing, or return null, when the item or its element is absent.
 * The element is built on this item's property change support.
 */
package de.telranix.pasw.extdevice.excelinputdevice.config;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.List;

public class ExcelInputConfigItem extends AbstractConfigurationItem implements IConfigurationItem
{

    /**
     * Serves both as the display name and as the key under which the element is saved and loaded,
     * so changing it changes where stored configurations are looked up.
     */
    private static final String SAVE_PREFIX = "ExcelInputDevice";

    private final Element<String> m_ConfigText = new Element<>("ConfigText", getPropertyChangeSupport());

    public ExcelInputConfigItem()
    {
        super();
        putElement(m_ConfigText);
    }

    public Element<String> getConfigText()
    {
        return m_ConfigText;
    }

    @Override
    public String getDisplayName()
    {
        return SAVE_PREFIX;
    }

    /**
     * Accepts any content, so this item never fails validation.
     */
    @Override
    public boolean validate()
    {
        return true;
    }

    /**
     * Sets the initial value rather than the current value. With no ExcelInputConfigItem in the
     * configuration, the call is skipped without any error.
     */
    public static void setConfigCode(IConfiguration config, String configText)
    {
        ExcelInputConfigItem confItem = config.getConfigurationItem(ExcelInputConfigItem.class);

        if(confItem != null && confItem.getConfigText() != null)
        {
            confItem.getConfigText().setInitialValue(configText);
        }
    }

    public static String getConfigCode(IConfiguration config)
    {
        ExcelInputConfigItem confItem = config.getConfigurationItem(ExcelInputConfigItem.class);

        // Returns null both when the item is missing and when the stored text is null, so callers
        // cannot tell these two cases apart.
        return (confItem != null && confItem.getConfigText() != null) ? confItem.getConfigText().getValue() : null;
    }

    @Override
    public void saveConfig(IConfigWriter writer)
    {
        writer.saveStringElement(SAVE_PREFIX, m_ConfigText);
    }

    /**
     * The error list is left untouched; loading reports no problems of its own.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        reader.loadStringElement(SAVE_PREFIX, m_ConfigText);
    }

}
