/*
 * Collects what one EN 50160 report run needs from a single IReportConfiguration. The constructor
 * picks the first device, builds a value formatter and two prepared type helpers, and reads
 * nominal voltage and frequency once. It also derives the voltage group from the nominal voltage.
 * These values stay fixed in final fields. The remaining getters read through ConfigHelper from
 * the stored configuration on every call, so they follow any later change to it.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.TypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeToolsExt;

import java.util.List;

public class EN50160ReportConfig {

    private final DeviceInformation m_Device;
    private final ValueFormatHelper m_Formatter;
    private final  TypeTools        m_TypeTools;
    private final  TypeToolsExt     m_TypeToolsExt;
    private final Float m_NominalVoltage;
    private final VoltageGroup m_VoltageGroup;
    private final Float m_NominalFrequency;
    private final IReportConfiguration m_Config;

    public EN50160ReportConfig(IReportConfiguration config){
        List<DeviceInformation> devices = config.getDevices();
        // Only the first device is used; a null or empty device list leaves the device null, and
        // callers must handle that.
        m_Device = devices != null && !devices.isEmpty() ? devices.get(0) : null;
        m_Formatter = new ValueFormatHelper(config.getLookup());
        m_TypeTools = new TypeTools(config);
        // Each helper gets setupTypes right after construction, so the getters hand out already
        // prepared objects.
        m_TypeTools.setupTypes();
        m_TypeToolsExt = new TypeToolsExt(config);
        m_TypeToolsExt.setupTypes();
        m_NominalVoltage = ConfigHelper.getNominalVoltage(config);
        // The Float is unboxed for the double parameter, so the nominal voltage must not be null
        // here; e.g. 230 gives LowVoltage, 20000 MediumVoltage, and anything above 150000 gives
        // null.
        m_VoltageGroup = EN50160VoltageTestBarriers.getVoltageGroup(m_NominalVoltage);
        m_NominalFrequency = ConfigHelper.getNominalFrequency(config);
        m_Config = config;
    }

    protected boolean isHighVoltage(){
        // Calling equals on the constant means a null group yields false instead of an exception.
        return VoltageGroup.HighVoltage.equals(getVoltageGroup());
    }

    public DeviceInformation getDeviceInfo() {
        return m_Device;
    }

    public ValueFormatHelper getFormatter() {
        return m_Formatter;
    }

    public TypeTools getTypeTools() {
        return m_TypeTools;
    }

    public TypeToolsExt getTypeToolsExt() {
        return m_TypeToolsExt;
    }

    public Float getNominalVoltage() {
        return m_NominalVoltage;
    }

    public VoltageGroup getVoltageGroup() {
        return m_VoltageGroup;
    }

    public Float getNominalFrequency() {
        return m_NominalFrequency;
    }

    public IReportConfiguration getConfig() {
        return m_Config;
    }

    public String getReportFile(){
        return getConfig().getReportFile();
    }

    public boolean isDeviceOffIncluded(){
      return ConfigHelper.isDeviceOffIncluded(getConfig());
    }

    public boolean showRecordingVacancy() {
      return ConfigHelper.showRecordingVacancy(getConfig());
    }

    public boolean isVoltageLN(){
        return ConfigHelper.isVoltageLN(getConfig());
    }
    
    public boolean isRemoteCustomer() {
        return ConfigHelper.isRemoteCustomer(getConfig());
    }

    
    /**
     * Statt Standardwerte werden benutzerspezifische Werte verwendet
     *
     * @return true/false
     */
    public boolean useIndividualValues() {
        return ConfigHelper.isOwnValues(getConfig());
    }
    
    /**
     * The fluctuation limits are read from the configuration on each call rather than stored at
     * construction.
     */
    public Float getPositiveVoltageFluctuation() {
        return ConfigHelper.getPositiveVoltageFluctuation(getConfig());
    }
    public Float getNegativeVoltageFluctuation() {
        return ConfigHelper.getNegativeVoltageFluctuation(getConfig());
    }

    protected String getCustomerName() {
        return ConfigHelper.getCustomerName(getConfig());
    }

    protected String getCustomerCompany() {
        return ConfigHelper.getCustomerCompany(getConfig());
    }

    protected String getCustomerLocation() {
        return ConfigHelper.getCustomerLocation(getConfig());
    }

    protected String getTesterName() {
        return ConfigHelper.getTesterName(getConfig());
    }

    protected String getTesterCompany() {
        return ConfigHelper.getTesterCompany(getConfig());
    }

    @SuppressWarnings("unused")
    protected long getStartTime(){
        // Read directly from the stored configuration on each call.
        return getConfig().getStartTime();
    }

    @SuppressWarnings("unused")
    protected long getEndTime(){
        return getConfig().getEndTime();
    }
}
