/*
 * Wraps a report configuration and gives the report code typed access to it. ReportCallable
 * extends this class to use its getters. The device, formatter and nominal voltage and frequency
 * are read once in the constructor. The other values are fetched from the configuration through
 * ConfigHelper on every call, so later changes to the configuration show up there.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeToolsExt;

import java.util.List;

public class EnhPowerQualityIEEE519_2022_ReportConfig {

  private final DeviceInformation m_Device;
  private final ValueFormatHelper m_Formatter;
  private final Float m_NominalVoltage;
  private final Float m_NominalFrequency;
  private final IReportConfiguration m_Config;

  public EnhPowerQualityIEEE519_2022_ReportConfig(IReportConfiguration config) {
    List<DeviceInformation> devices = config.getDevices();
    // Only the first device is used; a null or empty device list leaves m_Device null, and
    // ReportCallable then builds no tests.
    m_Device = ((null != devices) && !devices.isEmpty()) ? devices.get(0) : null;
    m_Formatter = new ValueFormatHelper(config.getLookup());
    m_NominalVoltage = ConfigHelper.getNominalVoltage(config);
    m_NominalFrequency = ConfigHelper.getNominalFrequency(config);
    m_Config = config;
  }

  public DeviceInformation getDeviceInfo() {
    return m_Device;
  }

  /**
   * Each call builds a new TypeTools and runs setupTypes on it before returning it, so this method
   * never hands out an instance whose types are not set up.
   */
  public ITypeTools getTypeTools() {
    TypeTools typeTools = new TypeTools(getConfig());
    typeTools.setupTypes();
    return typeTools;
  }

  /**
   * Works like getTypeTools but with the TypeToolsExt subclass; the local is typed as TypeTools,
   * so setupTypes is called in the same way.
   */
  public ITypeTools getTypeToolsExt() {
    TypeTools typeTools = new TypeToolsExt(getConfig());
    typeTools.setupTypes();
    return typeTools;
  }

  public ValueFormatHelper getFormatter() {
    return m_Formatter;
  }

  public Float getNominalVoltage() {
    return m_NominalVoltage;
  }

  public Float getNominalFrequency() {
    return m_NominalFrequency;
  }

  private IReportConfiguration getConfig() {
    return m_Config;
  }

  public Integer getOption() {
    return ConfigHelper.getOption(getConfig());
  }

  public Float getShortCircuitCurrent() {
    return ConfigHelper.getShortCircuitCurrent(getConfig());
  }

  public Float getMaximumDemandLoadCurrent() {
    return ConfigHelper.getMaximumDemandLoadCurrent(getConfig());
  }

  public Integer getRatioLevel() {
    return ConfigHelper.getRatioLevel(getConfig());
  }
}
