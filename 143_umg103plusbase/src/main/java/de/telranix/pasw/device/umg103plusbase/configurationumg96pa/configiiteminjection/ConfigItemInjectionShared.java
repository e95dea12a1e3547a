/*
 * Adds configuration items that depend on the device module's features and the firmware release.
 * Both constructors settle the module and the release once, and injectItems then tests the RCM,
 * NTP and ETHERNET features in turn. Each item is added only if the configuration has no item for
 * that interface yet. With RCM, a DiffMeasConfig and a TransformerRCM are linked to each other;
 * without it, a plain Transformer is added. Devices with an ILowPowerDevice in their lookup also
 * get a MeasurementGroupConfiguration that is shared with the transformer.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.configiiteminjection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configuration.measurementgroup.MeasurementGroupConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.DiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.IPConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasModeConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.NTP;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.Transformer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TransformerRCM;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.firewall.FirewallConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/*
 * Injects the config items that depend on the device module features
 * (RCM, NTP, Ethernet, firewall) into a configuration.
 */
public class ConfigItemInjectionShared {

  private final IDevice m_Device;
  /**
   * An empty module makes every feature check in injectItems false, so then only a plain
   * transformer can be injected.
   */
  private final Optional<IDeviceModule> m_DeviceModule;
  /**
   * Null when the two-argument constructor is used, and hasFWRelModuleFirewallSupport then treats
   * firewall support as given.
   */
  private final IDeviceFWAndHWInfo m_DeviceInfo;
  /**
   * Release as a float, the raw device value divided by 100.
   */
  private final Optional<Float> m_FWRelease;

  public ConfigItemInjectionShared(IDevice device, Optional<IDeviceModule> deviceModule) {
    m_Device = device;
    m_DeviceInfo = null;
    m_DeviceModule = deviceModule;
    // The module is used as given, and the release is taken from the device.
    m_FWRelease = FirmwareReleaseTools.fetchFWRelease(m_Device);
  }

  // Same as above but with the device info, which takes precedence for module and firmware release.
  public ConfigItemInjectionShared(IDevice device,
                                   IDeviceFWAndHWInfo deviceInfo,
                                   Optional<IDeviceModule> deviceModule) {
    m_Device = device;
    m_DeviceInfo = deviceInfo;
    // When device info exists, the deviceModule argument is ignored, even if the info yields no
    // module.
    m_DeviceModule =
        m_DeviceInfo != null ? Optional.ofNullable(m_DeviceInfo)
               .flatMap(IDeviceFWAndHWInfo::getDeviceModule)
             : deviceModule;
    m_FWRelease =
        deviceInfo != null ? Optional.of(extractFWReleaseFromDevInfo(deviceInfo))
          : FirmwareReleaseTools.fetchFWRelease(m_Device);
  }

  /**
   * Prefers the extended release over the plain one and scales it by 100. For example, a raw 205
   * becomes 2.05F.
   */
  private static float extractFWReleaseFromDevInfo(IDeviceFWAndHWInfo devInfo) {
    return devInfo.getFWReleaseExt()
           .map(fwRelExt -> fwRelExt / 100F)
           .orElseGet(() -> devInfo.getFWRelease() / 100F);
  }

  private Optional<Float> getFirmwareRelease() {
    return m_FWRelease;
  }
  
  public void injectItems(IConfiguration config) {
    // RCM path: an existing differential measurement or transformer item is reused rather than
    // replaced.
    if (m_DeviceModule.map(m -> m.supportsFeature(ExtensionModuleFeature.RCM)).orElse(false)) {
      final DiffMeasConfig diffMeasConfig;
      if (!config.hasConfigurationItem(IDiffMeasConfig.class)) {
        // Inject differential measurement, a dependency of TransformerRCM and MeasModeConfig
        diffMeasConfig = new DiffMeasConfig(resolveValueMap());
        injectConfigItem(config, diffMeasConfig);
        // MeasModeConfig is added only together with a newly created DiffMeasConfig. If one
        // already existed, no MeasModeConfig is added here.
        injectConfigItem(config, new MeasModeConfig(diffMeasConfig));

      } else {
        // The existing item must be an actual DiffMeasConfig, or this cast throws.
        diffMeasConfig = (DiffMeasConfig) config.getConfigurationItem(IDiffMeasConfig.class);
      }
      final ITransformer transfSettings;
      if (!config.hasConfigurationItem(ITransformer.class)) {
        // Low-power device: the measurement group item is registered first and the same instance
        // is handed to the transformer.
        if (m_Device.getLookup().lookup(ILowPowerDevice.class) != null) {
          IMeasurementGroupConfiguration measurementGroupConfiguration =
            new MeasurementGroupConfiguration();
          injectConfigItem(config,
                           IMeasurementGroupConfiguration.class,
                           measurementGroupConfiguration);
          transfSettings = new TransformerRCM(diffMeasConfig,
                                              m_Device,
                                              measurementGroupConfiguration);
        } else {
          transfSettings = new TransformerRCM(diffMeasConfig,
                                              m_Device);
        }
        injectConfigItem(config,
                         ITransformer.class,
                         transfSettings);
      } else {
        transfSettings = config.getConfigurationItem(ITransformer.class);
      }
      // Runs for both new and existing transformers, so the differential measurement always points
      // at the transformer registered in the configuration.
      diffMeasConfig.setTransformerSettings(transfSettings);
    } else {
      // Without RCM, an existing transformer is left untouched and nothing is linked.
      if (!config.hasConfigurationItem(ITransformer.class)) {
        if (m_Device.getLookup().lookup(ILowPowerDevice.class) != null) {
          injectTransformerForLowPower(config);
        } else {
          injectConfigItem(config,
                           ITransformer.class,
                           new Transformer(m_Device));
        }
      }
    }
    // Each feature check stands alone and never replaces an item that is already present.
    if (m_DeviceModule.map(m -> m.supportsFeature(ExtensionModuleFeature.NTP)).orElse(false) &&
        !config.hasConfigurationItem(INTP.class)) {
      injectConfigItem(config, new NTP());
    }
    if (m_DeviceModule.map(m -> m.supportsFeature(ExtensionModuleFeature.ETHERNET)).orElse(false) &&
        !config.hasConfigurationItem(IIPConfiguration.class)) {
      injectConfigItem(config, new IPConfiguration());
    }
    // The firewall needs both the Ethernet feature and a firmware combination accepted by
    // FirewallConfiguration.
    if (m_DeviceModule.map(m -> m.supportsFeature(ExtensionModuleFeature.ETHERNET)).orElse(false) &&
        hasFWRelModuleFirewallSupport() &&
        !config.hasConfigurationItem(IFirewallConfiguration.class)) {
      injectConfigItem(config, new FirewallConfiguration());
    }
  }

  /**
   * Same sharing of one measurement group instance as in the RCM low-power branch, but with a
   * plain Transformer.
   */
  private void injectTransformerForLowPower(IConfiguration config) {
    final IMeasurementGroupConfiguration measurementGroupConfiguration =
            new MeasurementGroupConfiguration();
    final ITransformer tfm = new Transformer(m_Device,
                                                           measurementGroupConfiguration);
    injectConfigItem(config, IMeasurementGroupConfiguration.class, measurementGroupConfiguration);
    injectConfigItem(config, ITransformer.class, tfm);
  }

  private boolean hasFWRelModuleFirewallSupport() {
    if (m_DeviceInfo == null) { // without device info, firewall support is assumed
      return true;
    }
    // 0 when there is no extension info. The raw integers, not the scaled floats, are compared;
    // the extended device release is preferred over the plain one.
    final int fwReleaseModule = Optional.of(m_DeviceInfo)
            .flatMap(IDeviceFWAndHWInfo::getExtensionInfo)
            .map(IDeviceExtensionFWAndHWInfo::getExtensionFWRelease)
            .orElse(0);
    final int fwRelease = Optional.of(m_DeviceInfo)
            .flatMap(IDeviceFWAndHWInfo::getFWReleaseExt)
            .orElseGet(m_DeviceInfo::getFWRelease);
    return FirewallConfiguration.isFirewallConfigSupported(fwRelease, fwReleaseModule);
  }

  /**
   * Both overloads pass true to ConfigItemAdder. This one lets the factory supply the item and its
   * interface.
   */
  private void injectConfigItem(IConfiguration config,
          IConfigItemFactory<? extends IConfigurationItem> itemFactory) {
    ConfigItemAdder.addConfigItem(config,
                                  itemFactory,
                                  true);
  }

  /**
   * Used where the item must be registered under an explicitly given interface.
   */
  private void injectConfigItem(IConfiguration config,
                                Class<? extends IConfigurationItem> intf,
                                IConfigurationItem item) {

    ConfigItemAdder.addConfigItem(config,
                                  intf, item,
                                  true);
  }

  private INumericValueMap<ValueParams> resolveValueMap() {
    // The device lookup must provide an IValueMapResolver, or the next call fails. If no map
    // matches the module and release, the resolver's default map is used.
    IValueMapResolver valueMapResolver = m_Device.getLookup().lookup(IValueMapResolver.class);
    return valueMapResolver.getValueMapForDeviceType(m_DeviceModule,
                                                     getFirmwareRelease())
            .orElseGet(valueMapResolver::getDefaultValueMap);
  }
}
