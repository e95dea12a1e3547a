/*
 * Publishes the configuration groups a UMG 801 device offers, each mapping a localized name,
 * description and parent group to the configuration item interfaces it covers. The group list is a
 * fixed enum; getConfigItemGroups streams all constants and drops the PQ group when the device
 * firmware is older than the minimum version that EventConfiguration reports. The firmware version
 * is read through ConfigurationService for the device held by BaseService, so that device must be
 * able to report a version at call time. Display strings come from Bundle suppliers and are
 * resolved only when the getters are called.
 */
package de.telranix.pasw.device.umg801.services.Configuration;

import com.google.common.collect.ImmutableList;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfigurationV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRCMConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroupService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.configuration.powerquality.EventConfiguration;
import de.telranix.pasw.device.umg801.connection.opc.ConfigurationService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Stateless apart from the device passed to BaseService; each call rebuilds the group set from the
 * enum.
 */
public class ConfigItemGroupService extends BaseService implements IConfigItemGroupService {

  public ConfigItemGroupService(IDevice device) {
    super(device);
  }

  /**
   * Keeps every group except PQ unconditionally; for PQ the firmware check decides. Because the
   * first clause is true for every non-PQ constant, the firmware is queried only once per call,
   * when the stream reaches PQ. Collectors.toSet gives a set without a defined iteration order, so
   * callers must not rely on enum order.
   */
  public Set<IConfigItemGroup> getConfigItemGroups() {
    return Arrays.stream(ConfigItemGroup.values())
        .filter(
            g ->
                !ConfigItemGroup.PQ.name().equals(g.getIDString())
                    || (ConfigItemGroup.PQ.name().equals(g.getIDString())
                        && isAvailableInFw(EventConfiguration.minimalFirmwareVersion())))
        .collect(Collectors.toSet());
  }

  /**
   * Strips prerelease suffix and build metadata before comparing, so a firmware reporting
   * 2.1.0-rc1+7 is treated as 2.1.0 and passes a minimum of 2.1.0, while 2.0.9 fails it.
   */
  private boolean isAvailableInFw(Semver minFw) {
    Semver firmwareVersion = ConfigurationService.getFirmwareVersion(getDevice());
    return firmwareVersion.withClearedSuffixAndBuild().isGreaterThanOrEqualTo(minFw);
  }

  /**
   * Each constant's ID is its enum name, so renaming a constant changes the ID seen by callers and
   * breaks the PQ comparison in getConfigItemGroups.
   */
  public enum ConfigItemGroup implements IConfigItemGroup {
    /**
     * Groups several interfaces under one entry: measurement groups, differential measurement,
     * transformer, voltage reference and residual current settings are presented together.
     */
    MEASURMENT_MAIN(
        Bundle::Deco_801_configitem_name_MeasurementMain,
        Bundle::Deco_801_configitem_description_MeasurementMain,
        Bundle::Deco_801_configitem_group_MeasurementMain,
        ImmutableList.of(
            IMeasurementGroupConfiguration.class,
            IDiffMeasConfig.class,
            ITransformer.class,
            IVoltageReferenceConfiguration.class,
            IRCMConfiguration.class)),
    RECORDING(
        Bundle::Deco_801_configitem_name_Recording,
        Bundle::Deco_801_configitem_description_Recording,
        Bundle::Deco_801_configitem_group_Recording,
        ImmutableList.of(IRecordingProfileConfiguration.class)),
    /**
     * Shares the Recording parent group with RECORDING, so both appear under the same parent while
     * covering different configuration interfaces.
     */
    RECORDING_USER_DEFINED(
        Bundle::Deco_801_configitem_name_Recording_UserDefined,
        Bundle::Deco_801_configitem_description_RecordingUserDefined,
        Bundle::Deco_801_configitem_group_Recording,
        ImmutableList.of(IRecordingUserDefinedConfiguration.class)),
    FIREWALL(
        Bundle::Deco_801_configitem_name_Firewall,
        Bundle::Deco_801_configitem_description_Firewall,
        Bundle::Deco_801_configitem_group_Firewall,
        ImmutableList.of(IFirewallConfiguration.class)),
    TIME(
        Bundle::Deco_801_configitem_name_Time,
        Bundle::Deco_801_configitem_description_Time,
        Bundle::Deco_801_configitem_group_Time,
        ImmutableList.of(ITimeSetConfiguration.class)),
    SERIAL_PORT(
        Bundle::Deco_801_configitem_name_SerialPort,
        Bundle::Deco_801_configitem_description_SerialPort,
        Bundle::Deco_801_configitem_group_SerialPort,
        ImmutableList.of(ISerialPortConfiguration.class)),
    DIGITAL_INPUT(
        Bundle::Deco_801_configitem_name_DigitalInput,
        Bundle::Deco_801_configitem_description_DigitalInput,
        Bundle::Deco_801_configitem_group_DigitalInput,
        ImmutableList.of(IDigitalInputsConfiguration.class)),
    AVG_VALUES(
        Bundle::Deco_801_configitem_name_AvgValue,
        Bundle::Deco_801_configitem_description_AvgValue,
        Bundle::Deco_801_configitem_group_AvgValue,
        ImmutableList.of(IAverageTimesConfiguration.class)),
    MEAS_CIRCUIT(
        Bundle::Deco_801_configitem_name_MeasCircuit,
        Bundle::Deco_801_configitem_description_MeasCircuit,
        Bundle::Deco_801_configitem_group_MeasCircuit,
        ImmutableList.of(IMeasCircuitConfig2.class)),
    VOLTAGE_CONNECTION(
        Bundle::Deco_801_configitem_name_VoltageConnection,
        Bundle::Deco_801_configitem_description_VoltageConnection,
        Bundle::Deco_801_configitem_group_VoltageConnection,
        ImmutableList.of(IVoltageConnectionConfiguration.class)),
    /**
     * Has its own name and description but reuses the MeasurementMain parent group, as does PQ
     * below.
     */
    NOMINAL(
        Bundle::Deco_801_configitem_name_Nominal,
        Bundle::Deco_801_configitem_description_Nominal,
        Bundle::Deco_801_configitem_group_MeasurementMain,
        ImmutableList.of(
            INominalFrequency.class, IBaseNominalCurrent.class, INominalVoltage.class)),
    /**
     * Only constant subject to the firmware filter in getConfigItemGroups; its items cover event
     * and transient configuration.
     */
    PQ(
        Bundle::Deco_801_configitem_name_PQ,
        Bundle::Deco_801_configitem_description_PQ,
        Bundle::Deco_801_configitem_group_MeasurementMain,
        ImmutableList.of(IEventConfiguration.class, ITransientConfigurationV2.class));

    /**
     * Suppliers rather than strings, so each getter call performs a fresh bundle lookup and
     * reflects the locale active at that moment instead of the one at class initialization.
     */
    private final Supplier<String> m_DisplayName;
    private final Supplier<String> m_Description;
    private final Supplier<String> m_ParentGroup;
    /**
     * Every constant passes an ImmutableList, so the list returned by configItems cannot be
     * modified by callers.
     */
    private final List<Class<? extends IConfigurationItem>> m_ConfigItems;

    ConfigItemGroup(
        Supplier<String> displayName,
        Supplier<String> description,
        Supplier<String> parentGroup,
        List<Class<? extends IConfigurationItem>> configItems) {
      this.m_DisplayName = displayName;
      this.m_Description = description;
      this.m_ParentGroup = parentGroup;
      this.m_ConfigItems = configItems;
    }

    /**
     * Returns the configuration item interfaces belonging to this group, in the order given in the
     * constant's definition.
     */
    public List<Class<? extends IConfigurationItem>> configItems() {
      return m_ConfigItems;
    }

    /**
     * Resolves the parent group label on each call; several constants share a label, which is how
     * groups are nested under a common parent.
     */
    public String parentGroup() {
      return m_ParentGroup.get();
    }

    public String description() {
      return m_Description.get();
    }

    /**
     * The enum constant name, stable across locales, unlike the display string.
     */
    @Override
    public String getIDString() {
      return name();
    }

    /**
     * Localized label from the display-name supplier, looked up anew on each call.
     */
    public String getDisplayString() {
      return m_DisplayName.get();
    }
  }
}
