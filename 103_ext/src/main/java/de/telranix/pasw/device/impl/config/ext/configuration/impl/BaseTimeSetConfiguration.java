/*
 * Holds the time-set configuration: an enabled flag that belongs to this class, plus two long
 * time-difference elements that come from getters. The flag is created and registered in the
 * constructor with false as its default and initial value. Every change made through
 * setTimeSetEnabled, whether from loading, from assign or from a direct call, fires a property
 * change event. The flag is stored under the literal key "TIMESETENABLED", which matches the
 * element's name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;

import java.util.List;

public abstract class BaseTimeSetConfiguration extends AbstractConfigurationItem implements
        ITimeSetConfiguration
{

    /**
     * The element gets the item's property change support, so changes to it can reach the same
     * listeners as the item.
     */
    private final Element<Boolean> m_TimeSetEnabled = new Element<>("TIMESETENABLED", getPropertyChangeSupport());

    public BaseTimeSetConfiguration()
    {
        super();
        putElement(m_TimeSetEnabled.getName(), m_TimeSetEnabled);
        m_TimeSetEnabled.setDefaultValue(false);
        // The initial value is taken from the default just set, so a new instance starts with the
        // flag off.
        m_TimeSetEnabled.setInitialValue(m_TimeSetEnabled.getDefaultValue());
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.Device_TimeSet();
    }

    @Override
    public String getSaveID()
    {
        return "Device_TimeSet";
    }

    @Override
    public String getTimeDiffUnit()
    {
        return Bundle.TimeSetConfig_Timeunit();
    }

    @Override
    public Element<Boolean> getTimeSetEnabledElement()
    {
        return m_TimeSetEnabled;
    }

    @Override
    public void setTimeSetEnabled(
            boolean enabled)
    {
        getTimeSetEnabledElement().setValue(enabled);
        // PropertyChangeSupport only fires when old and new values differ, and passing !enabled as
        // the old value makes them always differ, so listeners are told on every call, even when
        // the value is unchanged.
        getPropertyChangeSupport().firePropertyChange(
                "TIMESETENABLED",
                !enabled,
                enabled);
    }

    @Override
    public boolean getTimeSetEnabled()
    {
        // Unboxes the element value, which the constructor sets to false, so it holds a value from
        // the start.
        return getTimeSetEnabledElement().getValue().booleanValue();
    }

    protected void setDefaults()
    {
        m_TimeSetEnabled.setToDefault();
    }

    @Override
    public void loadConfig(
            IConfigReader reader,
            List<Message> errList)
    {
        // A missing key comes back as null and is treated as false, and the value is set through
        // setTimeSetEnabled so listeners hear about it.
        Boolean boolvalue = reader.loadBoolean(getSaveID(), "TIMESETENABLED", null);
        if (boolvalue == null)
        {
            boolvalue = Boolean.valueOf(false);
        }
        setTimeSetEnabled(boolvalue.booleanValue());

        reader.loadLongElement(getSaveID(), getTimeDiffVsUTC());

        reader.loadLongElement(getSaveID(), getLocalTimeDiffVsPCLocalTime());
    }

    @Override
    public void saveConfig(
            IConfigWriter writer)
    {
        writer.saveBoolean(getSaveID(), "TIMESETENABLED", getTimeSetEnabled());

        writer.saveLongElement(getSaveID(), getTimeDiffVsUTC());

        writer.saveLongElement(getSaveID(), getLocalTimeDiffVsPCLocalTime());
    }

    @Override
    public void assign(
            IConfigurationItem item)
    {
        super.assign(item);
        // After the base class has copied its state, the flag is copied only from another
        // BaseTimeSetConfiguration, through the setter so that an event is fired.
        if (item instanceof BaseTimeSetConfiguration)
        {
            BaseTimeSetConfiguration other = (BaseTimeSetConfiguration) item;
            setTimeSetEnabled(other.getTimeSetEnabled());
        }
    }
}
