/*
 * Mutable holder for the context a REST service works on: project, device information, value
 * fetcher, value and type descriptors, a value type wrapper, a common device value and a prefix.
 * Callers fill it through the setters, which store arguments as given without checks, so any field
 * not yet set reads as null. Only getDescriptionForEnergyValues combines fields, using project,
 * device and value type to build a display name through ValueFormat.
 */
package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.util.ValueFormat;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * In BaseRestServiceModel werden die Models gehalten, die BaseRestServiceAdapter initialisiert.
 * <p>
 */
public class BaseRestServiceModel {

    /**
     * May be null; getDescriptionForEnergyValues then returns null instead of a name.
     */
    protected IProject m_ProjectIfReady;
    /**
     * Both this holder and the device it returns from getDevice() must be non-null before a
     * description can be built.
     */
    protected DeviceInformation m_Device;
    protected IValueFetcher m_ValueFetcher;
    protected Values m_Value;
    protected Types m_Type;
    /**
     * Third input to the description lookup, alongside project and device.
     */
    protected ValueType m_ValueType;
    protected ValueTypeWrapper m_ValueTypeWrapper;
    protected DeviceValueCommon m_DeviceValueCommon;
    protected String m_prefix;

    public IProject getProjectIfReady() {
        return m_ProjectIfReady;
    }

    public void setProjectIfReady(IProject ProjectIfReady) {
        this.m_ProjectIfReady = ProjectIfReady;
    }

    public DeviceInformation getDevice() {
        return m_Device;
    }

    public void setDevice(DeviceInformation Device) {
        this.m_Device = Device;
    }

    public IValueFetcher getValueFetcher() {
        return m_ValueFetcher;
    }

    public void setValueFetcher(IValueFetcher ValueFetcher) {
        this.m_ValueFetcher = ValueFetcher;
    }

    public Values getValue() {
        return m_Value;
    }

    public void setValue(Values Value) {
        this.m_Value = Value;
    }

    public Types getType() {
        return m_Type;
    }

    public void setType(Types Type) {
        this.m_Type = Type;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueType ValueType) {
        this.m_ValueType = ValueType;
    }

    public ValueTypeWrapper getValueTypeWrapper() {
        return m_ValueTypeWrapper;
    }

    public void setValueTypeWrapper(ValueTypeWrapper ValueTypeWrapper) {
        this.m_ValueTypeWrapper = ValueTypeWrapper;
    }

    public DeviceValueCommon getDeviceValueCommon() {
        return m_DeviceValueCommon;
    }

    public void setDeviceValueCommon(DeviceValueCommon deviceValueCommon) {
        this.m_DeviceValueCommon = deviceValueCommon;
    }

    public String getPrefix() {
        return m_prefix;
    }

    public void setPrefix(String prefix) {
        this.m_prefix = prefix;
    }

    /**
     * Holt sich die Descriptionen aus der OnlineValue fuer Energy REST Interfaces
     *
     * @return Description (en) der OnlineValues
     */
    public String getDescriptionForEnergyValues() {
        // Returns null if any of the four inputs is missing, for example when the device holder is
        // set but its getDevice() returns null. m_Device is tested before m_Device.getDevice(), so
        // the short-circuit stops a NullPointerException when no device holder is set.
        if (m_ProjectIfReady == null || m_Device == null || m_ValueType == null || m_Device.getDevice() == null) {
            return null;
        } else {
            // Reads the same fields through the getters; a subclass overriding them changes the
            // name produced here.
            return ValueFormat.getValueName(this.getProjectIfReady(), this.getDevice().getDevice(), this.getValueType());
        }
    }

    @Override
    public String toString() {
        // Prints every field through its own toString, with m_Value labelled "value".
        return "BaseRestServiceModel{" + "m_ProjectIfReady=" + m_ProjectIfReady + ", m_Device=" + m_Device + ", m_ValueFetcher=" + m_ValueFetcher + ", value=" + m_Value + ", m_Type=" + m_Type + ", m_ValueType=" + m_ValueType + ", m_ValueTypeWrapper=" + m_ValueTypeWrapper + ", m_DeviceValueCommon=" + m_DeviceValueCommon + ", m_prefix=" + m_prefix + '}';
    }

}
