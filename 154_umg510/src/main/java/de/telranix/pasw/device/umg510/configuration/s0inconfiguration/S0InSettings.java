/*
 * Holds the configuration of one S0 pulse input, which is a single Double pulse-weight element
 * that reports changes through the base class's property change support. The input-value-type
 * getter and the user-defined type and unit getters return null. Validation always passes, and
 * saving and loading do nothing here.
 */
package de.telranix.pasw.device.umg510.configuration.s0inconfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseS0InSettings;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

public class S0InSettings extends BaseS0InSettings
{
    private final Types m_Input;

    private final Element<Double> m_S0InPulseWeight;

    public S0InSettings(Types conn)
    {
        m_Input = conn;

        // The key is the fixed prefix followed by the input's enum name, so each input gets its
        // own key.
        m_S0InPulseWeight = new Element<Double>("S0_WERTIGKEIT" + m_Input.name(), getPropertyChangeSupport());
        putElement(m_S0InPulseWeight);
    }

    @Override
    public String getDisplayName()
    {
        return m_Input.getTranslation();
    }

    public void setDefaults()
    {
        // Only the pulse weight gets a default, 1.0, and the constructor does not call this
        // method.
        m_S0InPulseWeight.setDefaultValue(1.0);
    }

    @Override
    public Element<Double> getS0InPulseWeight()
    {
        return m_S0InPulseWeight;
    }

    @Override
    public Element<InputValueType> getS0InValueType()
    {
        // Callers get null, not an element, here and in the two string getters below.
        return null;
    }

    @Override
    public Element<String> getS0InUsrDefTypeString()
    {
        return null;
    }

    @Override
    public Element<String> getS0InUsrDefUnitString()
    {
        return null;
    }

    @Override
    public boolean validate()
    {
        return true;
    }

    @Override
    public void saveConfig(IConfigWriter writer)
    {
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
    }

}
