package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Base pojo holding the parameters shared by the REST services.
 */
public class BaseRestServiceModelIValue {

    /**
     * The project, only set once it is ready.
     */
    protected IProject m_ProjectIfReady;
    /**
     * Each field stays null until its setter runs. The class sets no defaults and never checks
     * that the fields match each other, so callers must fill in the fields the service they call
     * reads.
     */
    protected DeviceInformation m_Device;
    protected IValueFetcher m_ValueFetcher;
    protected DeviceValueCommon m_DeviceValueCommon;
    protected String m_prefix;
    protected String m_ProjectName;
    protected String m_DeviceId;
    protected IValue m_IValue;

    /**
     * Get the value of ProjectIfReady.
     *
     * @return the value of ProjectIfReady.
     */
    public IProject getProjectIfReady() {
        return m_ProjectIfReady;
    }

    /**
     * Set the value of ProjectIfReady.
     *
     * @param ProjectIfReady new value of ProjectIfReady.
     */
    public void setProjectIfReady(IProject ProjectIfReady) {
        // Stores whatever is passed, null included, and does not check readiness. Callers keep the
        // rule above by passing only a project that is ready.
        this.m_ProjectIfReady = ProjectIfReady;
    }

    /**
     * Get the value of Device.
     *
     * @return the value of Device.
     */
    public DeviceInformation getDevice() {
        return m_Device;
    }

    /**
     * Set the value of Device.
     *
     * @param Device new value of Device.
     */
    public void setDevice(DeviceInformation Device) {
        // Setters keep the passed reference, not a copy, so later changes to that object show
        // through the getters.
        this.m_Device = Device;
    }

    /**
     * Get the value of ValueFetcher.
     *
     * @return the value of ValueFetcher.
     */
    public IValueFetcher getValueFetcher() {
        return m_ValueFetcher;
    }

    /**
     * Set the value of ValueFetcher.
     *
     * @param ValueFetcher new value of ValueFetcher.
     */
    public void setValueFetcher(IValueFetcher ValueFetcher) {
        this.m_ValueFetcher = ValueFetcher;
    }

    /**
     * Get the value of DeviceValueCommon.
     *
     * @return the value of DeviceValueCommon.
     */
    public DeviceValueCommon getDeviceValueCommon() {
        return m_DeviceValueCommon;
    }

    /**
     * Set the value of DeviceValueCommon.
     *
     * @param deviceValueCommon new value of DeviceValueCommon.
     */
    public void setDeviceValueCommon(DeviceValueCommon deviceValueCommon) {
        this.m_DeviceValueCommon = deviceValueCommon;
    }

    /**
     * Get the value of prefix.
     *
     * @return the value of prefix.
     */
    public String getPrefix() {
        return m_prefix;
    }

    /**
     * Set the value of prefix.
     *
     * @param prefix new value of prefix.
     */
    public void setPrefix(String prefix) {
        this.m_prefix = prefix;
    }

    /**
     * Get the value of ProjectName.
     *
     * @return the value of ProjectName.
     */
    public String getProjectName() {
        return m_ProjectName;
    }

    /**
     * Set the value of ProjectName.
     *
     * @param ProjectName new value of ProjectName.
     */
    public void setProjectName(String ProjectName) {
        this.m_ProjectName = ProjectName;
    }

    /**
     * Get the value of DeviceId.
     *
     * @return the value of DeviceId.
     */
    public String getDeviceId() {
        return m_DeviceId;
    }

    /**
     * Set the value of DeviceId.
     *
     * @param DeviceId new value of DeviceId.
     */
    public void setDeviceId(String DeviceId) {
        this.m_DeviceId = DeviceId;
    }

    /**
     * Get the value of IValue.
     *
     * @return the value of IValue.
     */
    public IValue getIValue() {
        return m_IValue;
    }

    /**
     * Set the value of IValue.
     *
     * @param IValue new value of IValue.
     */
    public void setIValue(IValue IValue) {
        this.m_IValue = IValue;
    }

    @Override
    public String toString() {
        // Each field is rendered through its own toString, and null fields print as "null". Add
        // any new field to this list as well.
        return "BaseRestServiceModelIValue{" + "m_ProjectIfReady=" + m_ProjectIfReady + ", m_Device=" + m_Device + ", m_ValueFetcher=" + m_ValueFetcher + ", m_DeviceValueCommon=" + m_DeviceValueCommon + ", m_prefix=" + m_prefix + ", m_ProjectName=" + m_ProjectName + ", m_DeviceId=" + m_DeviceId + ", m_IValue=" + m_IValue + '}';
    }
    
    
}
