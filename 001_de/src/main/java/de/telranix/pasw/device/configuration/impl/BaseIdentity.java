/*
 * Holds the device name and description as two string elements. Both are created and registered in
 * the constructor, and both are loaded and saved under one save ID.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseIdentity
        extends
        AbstractConfigurationItem
        implements
        IIdentity {

    private final Element<String> m_Name;
    private final Element<String> m_Desc;

    public BaseIdentity() {
        // Registered under each element's own name, so the name string is the lookup key.
        m_Name = new Element<>("IDENTITY_NAME", getPropertyChangeSupport());
        putElement(m_Name.getName(), m_Name);
        m_Desc = new Element<>("IDENTITY_DESC", getPropertyChangeSupport());
        putElement(m_Desc.getName(), m_Desc);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Identity();
    }

    /**
     * Not called from the constructor; until a caller runs it, neither element has these default
     * values.
     */
    public void setDefaults() {
        // TODO: Hwartung um Defaults aus den Artikeldateien zu setzen
        // TODO: Bisher kein Verhalten definiert/spezifiziert
        getName().setDefaultValue("UMG604");
        // Only the default value is set here; the current value of the element is not touched.
        getDescription().setDefaultValue("Telranix UMG604");
    }

    @Override
    public Element<String> getName() {
        return m_Name;
    }

    @Override
    public Element<String> getDescription() {
        return m_Desc;
    }

    private String getSaveID() {
        return "Device_Identity";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Name is read before description, in the same order saveConfig writes them.
        reader.loadStringElement(getSaveID(), getName());
        reader.loadStringElement(getSaveID(), getDescription());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveStringElement(getSaveID(), getName());
        writer.saveStringElement(getSaveID(), getDescription());
    }
}
