/*
 * Holds the resolved state of one device value request as plain mutable fields with getters and
 * setters, filled by BaseRestServiceAdapter's init and read by OnlineValueDao when it builds
 * output items. No setter checks its argument, so any getter can return null until its field has
 * been set.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class BaseRestServiceModel
{

    /**
     * Set by init to a project that passed the Ready check, or by getOnlineValues without that
     * check.
     */
    protected IProject m_ProjectIfReady;
    protected DeviceInformation m_Device;
    protected IValueFetcher m_ValueFetcher;
    /**
     * m_Value and m_Type together form m_ValueType through ValueType.valueOf.
     */
    protected Values m_Value;
    protected Types m_Type;
    protected ValueType m_ValueType;
    protected ValueTypeWrapper m_ValueTypeWrapper;
    protected DeviceValueCommon m_DeviceValueCommon; 
    /**
     * SI prefix text that OnlineValueDao passes to SiPrefix.forPrefix; text with no matching
     * prefix leaves the scale as it was.
     */
    protected String m_Prefix;
    /**
     * True makes OnlineValueDao send a formatted and scaled value; false sends the raw double.
     */
    protected boolean m_Format;

    public BaseRestServiceModel()
    {
    }

    public IProject getProjectIfReady()
    {
        return m_ProjectIfReady;
    }

    public void setProjectIfReady(IProject ProjectIfReady)
    {
        this.m_ProjectIfReady = ProjectIfReady;
    }

    public boolean isFormat()
    {
        return m_Format;
    }

    public void setFormat(boolean m_Format)
    {
        this.m_Format = m_Format;
    }

    public DeviceInformation getDevice()
    {
        return m_Device;
    }

    public void setDevice(DeviceInformation Device)
    {
        this.m_Device = Device;
    }

    public IValueFetcher getValueFetcher()
    {
        return m_ValueFetcher;
    }

    public void setValueFetcher(IValueFetcher ValueFetcher)
    {
        this.m_ValueFetcher = ValueFetcher;
    }

    public Values getValue()
    {
        return m_Value;
    }

    public void setValue(Values Value)
    {
        this.m_Value = Value;
    }

    public Types getType()
    {
        return m_Type;
    }

    public void setType(Types Type)
    {
        this.m_Type = Type;
    }

    public ValueType getValueType()
    {
        return m_ValueType;
    }

    public void setValueType(ValueType ValueType)
    {
        this.m_ValueType = ValueType;
    }

    public ValueTypeWrapper getValueTypeWrapper()
    {
        return m_ValueTypeWrapper;
    }

    public void setValueTypeWrapper(ValueTypeWrapper ValueTypeWrapper)
    {
        this.m_ValueTypeWrapper = ValueTypeWrapper;
    }

    public DeviceValueCommon getDeviceValueCommon()
    {
        return m_DeviceValueCommon;
    }

    public void setDeviceValueCommon(DeviceValueCommon deviceValueCommon)
    {
        this.m_DeviceValueCommon = deviceValueCommon;
    }

    public String getPrefix()
    {
        return m_Prefix;
    }

    public void setPrefix(String prefix)
    {
        this.m_Prefix = prefix;
    }

    public String getDescriptionForEnergyValues()
    {
        // ValueFormat.getValueName needs all four parts, so if any of them is missing the method
        // returns null without calling it.
        if (m_ProjectIfReady != null
                && m_Device != null
                && m_ValueType != null
                && m_Device.getDevice() != null)
        {
            return ValueFormat.getValueName(getProjectIfReady(), getDevice().getDevice(), getValueType());
        }
        return null;
    }

    @Override
    public String toString()
    {
        // Used for log output; it lists every field except the format flag.
        return "BaseRestServiceModel{"
                + "m_ProjectIfReady=" + m_ProjectIfReady
                + ", m_Device=" + m_Device
                + ", m_ValueFetcher=" + m_ValueFetcher
                + ", value=" + m_Value
                + ", m_Type=" + m_Type
                + ", m_ValueType=" + m_ValueType
                + ", m_ValueTypeWrapper=" + m_ValueTypeWrapper
                + ", m_DeviceValueCommon=" + m_DeviceValueCommon
                + ", m_prefix=" + m_Prefix
                + '}';
    }

}
