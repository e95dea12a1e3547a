/*
 * Holds the device's memory size as a single enum element. setDefaults makes 5 MB the default, and
 * validate requires a value contained in getMemorySizes. saveConfig and loadConfig write and read
 * the element as an enum value under the save ID.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.List;

/**
 * Defines the actual Devices' memory configuration.
 */
public abstract class MemoryConfiguration extends AbstractConfigurationItem implements IMemoryConfiguration
{
    /**
     * Created with this item's property change support, so its changes are reported through the
     * item's listeners; the constructor registers it with putElement.
     */
    private final Element<MemorySize> m_MemorySizeEle = new Element<>("MEMORYSIZE", getPropertyChangeSupport());
    //---------------------------------------------------------------------------------------------- 
    /**
     * Creates Elements for this Config-Item.
     */
    public MemoryConfiguration()
    {
        putElement(m_MemorySizeEle);
    }
    //---------------------------------------------------------------------------------------------- 
    public void setDefaults()
    {
        m_MemorySizeEle.setDefaultValue(MemorySize.MEMSIZE5MB);
    }
    //---------------------------------------------------------------------------------------------- 
    @Override
    public String getDisplayName()
    {
        return Bundle.Device_MemoryConfiguration();
    }
    //---------------------------------------------------------------------------------------------- 
    @Override
    public boolean validate()
    {
        boolean result = true;
        Element<MemorySize> ele;
        String errmsg;
        //---
        ele = getMemorySize();
        // Null gives the not-set message and a value outside getMemorySizes gives the
        // invalid-setting message; only a listed value clears the failure.
        if(ele.getValue() == null)
        {
            errmsg = Bundle.Device_Config_ValueNotSet();
            ele.setFailure(true, errmsg);
            result &= false;
        }
        else if(!getMemorySizes().contains(ele.getValue()))
        {
            errmsg = Bundle.Device_MemoryConfiguration_InvalidSetting();
            ele.setFailure(true, errmsg);
            result &= false;
        }
        else { ele.resetFailure(); }
        return result;
    }
    //---------------------------------------------------------------------------------------------- 
    /**
     * Returns the MemorySize Element.
     *
     * @return m_MemorySizeEle
     */
    @Override
    public Element<MemorySize> getMemorySize()
    {
        return m_MemorySizeEle;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getWarnHint(MemorySize memSize)
    {
        // Every memory size gets the same warning text, and memSize is not used.
        return Bundle.MemoryConfig_UMG96RM_Warning();
    }
    //---------------------------------------------------------------------------------------------- 
    @Override
    public String getSaveID()
    {
        // saveConfig and loadConfig both use this key, so stored values are found again only while
        // the two keep the same ID.
        return "Device_MemoryConfiguration";
    }
    //---------------------------------------------------------------------------------------------- 
    @Override
    public void saveConfig(IConfigWriter writer)
    {
        writer.saveEnumElement(getSaveID(), getMemorySize());
    }
    //---------------------------------------------------------------------------------------------- 
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        // Reads the stored value back into the element as a MemorySize constant under the same
        // save ID.
        reader.loadEnumElement(getSaveID(), m_MemorySizeEle, MemorySize.class);
    }
    //---------------------------------------------------------------------------------------------- 
}
