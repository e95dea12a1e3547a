package de.telranix.pasw.reporting.impl.ext.enhpowerquality;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeToolsExt;

import java.util.List;

/**
 * Helper Class for the Enhanced Power Quality Report.
 * This Class helps to navigate with the reports configuration.
 */
public class EnhancedPQReportConfig {

    /**
     * Device, formatter and nominal values are captured once at construction, so later changes to
     * the configuration do not reach them. The option, current and ratio getters below read the
     * configuration on every call.
     */
    private final DeviceInformation m_Device;
    private final ValueFormatHelper m_Formatter;
    private final Float m_NominalVoltage;
    private final Float m_NominalFrequency;
    private final IReportConfiguration m_Config;

    /**
     * Create a new Instance of {@link EnhancedPQReportConfig}
     * @param config from the report creator 
     */
    public EnhancedPQReportConfig(final IReportConfiguration config) {
        final List<DeviceInformation> devices = config.getDevices();
        // Only the first configured device is used. A null or empty device list leaves m_Device
        // null, and callers have to check for that.
        m_Device = devices != null && !devices.isEmpty() ? devices.get(0) : null;
        m_Formatter = new ValueFormatHelper(config.getLookup());
        m_NominalVoltage = ConfigHelper.getNominalVoltage(config);
        m_NominalFrequency = ConfigHelper.getNominalFrequency(config);
        m_Config = config;
    }

    /**
     * Get the devices DeviceInformation Object
     * @return DeviceInformation
     */
    public DeviceInformation getDeviceInfo() {
        return m_Device;
    }

    /**
     * Get an InstanceItemOf TypeTools which is initialized for this ReportExtention
     * @return TypeTools
     */
    public ITypeTools getTypeTools() {
        // Every call builds and sets up a fresh instance. Nothing is cached.
        final TypeTools typeTools = new TypeTools(getConfig());
        typeTools.setupTypes();
        return typeTools;
    }

    /**
     * Get an InstanceItemOf TypeTools which is initialized for this ReportExtention
     * @return TypeTools
     */
    public ITypeTools getTypeToolsExt() {
        // Same as getTypeTools but built as TypeToolsExt. setupTypes runs before the instance is
        // handed out.
        final TypeTools typeTools = new TypeToolsExt(getConfig());
        typeTools.setupTypes();
        return typeTools;
    }

    /**
     * Get the FormatHelper for the Network
     * @return ValueFormatHelper
     */
    public ValueFormatHelper getFormatter() {
        return m_Formatter;
    }

    /**
     * Get the configured NominalVoltage for the network instance.
     * @return the configured NominalVoltage.
     */
    public Float getNominalVoltage() {
        return m_NominalVoltage;
    }

    /**
     * Get the configured NominalFrequency for the network instance.
     * @return the configured NominalFrequency.
     */
    public Float getNominalFrequency() {
        return m_NominalFrequency;
    }

    /**
     * The configuration IReportConfiguration of the Extension for internal use only
     * @return the IReportConfiguration
     */
    private IReportConfiguration getConfig() {
        return m_Config;
    }

    /**
     * Get the Option value definded by the user
     * @return the choosen Option
     */
    public Integer getOption() {
        return ConfigHelper.getOption(getConfig());
    }

    /**
     * Get the short circuit current value defined by the user (can be null when no value is defined)
     * @return Short Circuit Current Value Defined by the user
     */
    public Float getShortCircuitCurrent() {
        return ConfigHelper.getShortCircuitCurrent(getConfig());
    }

    /**
     * Get the maximum demand load current value defined by the user (can be null when no value is defined)
     * @return the maximum demand load current value defined by the user
     */
    public Float getMaximumDemandLoadCurrent() {
        return ConfigHelper.getMaximumDemandLoadCurrent(getConfig());
    }

    /**
     * Get the Ratio Level defined by user.
     * @return the ratio level defined by the user 
     */
    public Integer getRatioLevel() {
        return ConfigHelper.getRatioLevel(getConfig());
    }
}
