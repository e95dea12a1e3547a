/*
 * Holds the device's configuration text as one string element, which is saved and loaded under the
 * same fixed key. The static helpers read or write that text in any configuration containing this
 * item, and they do nothing or return null when the item is missing. validate accepts every state.
 */
package de.telranix.pasw.extdevice.maninputdevice.config;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.List;

/**
 * IConfigurationItem implementation holding the configuration text of the
 * DataInputDevice.
 */
public class ManualInputConfigItem extends AbstractConfigurationItem implements IConfigurationItem {

    private static final String SAVE_PREFIX = "ManInputDevice"; //NOI18N
    /**
     * The element shares this item's property change support, so changes to the text reach the
     * item's listeners. The constructor registers it with putElement.
     */
    private final Element<String> m_ConfigText = new Element<>("ConfigText", getPropertyChangeSupport()); //NOI18N

    public ManualInputConfigItem() {
        putElement(m_ConfigText);
    }

    public Element<String> getConfigText() {
        return m_ConfigText;
    }

    @Override
    public String getDisplayName() {
        return SAVE_PREFIX;
    }

    @Override
    public boolean validate() {
        return true;
    }

    /**
     * Sets the content of the configuration text of the
     * ManualInputConfigurationItem in the configuration.
     *
     * @param config
     * @param configText
     */
    public static void setConfigCode(final IConfiguration config, final String configText) {
        // If the configuration has no such item, or the item has no text element, nothing is
        // written.
        final ManualInputConfigItem confItem = (ManualInputConfigItem) config.getConfigurationItem(ManualInputConfigItem.class);
        if (null != confItem && null != confItem.getConfigText()) {
            confItem.getConfigText().setInitialValue(configText);
        }
    }

    /**
     * Retrieves the content of the ManualInputConfigurationItem in a
     * configuration.
     *
     * @param config
     * @return
     */
    public static String getConfigCode(final IConfiguration config) {
        // Returns null when the item or its text element is missing, so callers cannot tell this
        // apart from a stored null value.
        final ManualInputConfigItem confItem = config.getConfigurationItem(ManualInputConfigItem.class);
        if (null != confItem && null != confItem.getConfigText()) {
            return confItem.getConfigText().getValue();
        }
        return null;
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        // The key matches the one in loadConfig, which lets the text make a round trip through
        // storage.
        writer.saveStringElement(SAVE_PREFIX, m_ConfigText);
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        reader.loadStringElement(SAVE_PREFIX, m_ConfigText);
    }

}
