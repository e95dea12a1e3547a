/*
 * Builds the UMG96PA device configuration by registering its config items, in a fixed order,
 * through ConfigItemAdder. Some items are added only when a version feature check on the firmware
 * release passes, or when an item's own isEnabled check does. Items that wrap or read other items
 * are added after them. The timezone proxy wraps the instances created just before it. Phase
 * mapping looks up the measurement circuit items that addMeasCircuitConfig has already registered.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.AveragingTimesConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.DisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.Identity;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg103plusbase.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.TimeSyncValidationConfig;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitCurrentConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.PayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.SimplePasswordConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneIDSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimezoneConfigUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval.AlignedIntervalAveragingTimeConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant.PayrollRelevantFeatures;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.voltagemode.grid.ThreeFourWireConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;

import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

public class Configuration extends BaseConfiguration
{
  /**
   * Constructor
   * @param device, the device
   */
  public Configuration(final IDevice device)
  {
    // Delegates with no firmware release and no software variant. The time sync check then
    // receives SoftwareVariant.UNKNOWN, and the float-based checks receive Float.MAX_VALUE.
    this(device, Optional.empty(), Optional.empty());
  }

  /**
   * Constructor
   * @param device, the device
   * @param fwReleaseOpt, optional firmwarerelease, can be empty
   * @param softwareVariant, optional software variant, can be empty
   */
    public Configuration(final IDevice device, final Optional<Float> fwReleaseOpt, final Optional<SoftwareVariant> softwareVariant)
    {
      // A missing release becomes Float.MAX_VALUE, so the float-based feature checks treat it as
      // the highest possible release. DisplayLCDSettings, addMeasCircuitConfig and
      // PhaseMappingConfiguration still receive the original Optional, which may be empty.
      final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
      addConfigItem(new Identity(device)); 
      addConfigItem(new PayrollRelevantInformations(device, Collections.singleton(PayrollRelevantFeatures.MARKET_LOCATION_ID)));
      addConfigItem(new AveragingTimesConfiguration());
      addConfigItem(new NominalFrequency());
      addConfigItem(new TimeSetConfiguration());  // Jahr, Monat, Tag, Stunde, Minute, Sekunde
      addConfigItem(new NominalCurrentRated());
      addConfigItem(new DragIndicatorConfigUMG96PA());
      final TimezoneConfigUMG96PA timezoneParamsConfig = new TimezoneConfigUMG96PA();
      addConfigItem(timezoneParamsConfig);
      // Stays null when the TIMEZONE_ID feature check fails. The proxy below is added in both
      // cases and then receives null for the ID settings.
      TimeZoneIDSettings timeZoneSettings = null;
      if (VersionFeature.TIMEZONE_ID.isConditionMetForFeature(fwRelease))
      {
        timeZoneSettings = new TimeZoneIDSettings();
        addConfigItem(timeZoneSettings);
      }
      // Must come after both timezone items, because it is built from those exact instances rather
      // than looking them up.
      addConfigItem(new TimeZoneConfigProxy(timezoneParamsConfig, timeZoneSettings));
      addConfigItem(new ClockTimerConfig());
      addConfigItem(new DisplayLCDSettings(device, fwReleaseOpt));
      addConfigItem(new SimplePasswordConfig());

      // The time sync validation item is added only if its own check passes. A missing software
      // variant is passed as SoftwareVariant.UNKNOWN.
      if(TimeSyncValidationConfig.isEnabled(device, fwRelease,softwareVariant.orElse(SoftwareVariant.UNKNOWN)))
      {
        addConfigItem(new TimeSyncValidationConfig());
      }

      // Has to run before PhaseMappingConfiguration is built. Its constructor arguments are
      // fetched with getConfigurationItem, so they only find measurement circuit items registered
      // by this call.
      addMeasCircuitConfig(device, fwReleaseOpt);
      addConfigItem(new PhaseMappingConfiguration(device, fwReleaseOpt,
                                                  getConfigurationItem(IMeasCircuitConfig.class),
                                                  getConfigurationItem(IMeasCircuitByInputConfig.class)));
      // The method reference is handed over unevaluated, so an
      // AlignedIntervalAveragingTimeConfiguration is created only when isEnabled returns true.
      addConfigItemConditionally(AlignedIntervalAveragingTimeConfiguration::new, AlignedIntervalAveragingTimeConfiguration.isEnabled(device, fwRelease));
    }

  /**
   * The supplier is called only when hasToAdd is true. A disabled item is therefore never
   * constructed, and the registration call is the same as the one in addConfigItem.
   */
  private <T extends IConfigurationItem> void addConfigItemConditionally(Supplier<IConfigItemFactory<T>> factorySupplier, boolean hasToAdd) {
   if (hasToAdd) {
     ConfigItemAdder.addConfigItem(this, factorySupplier.get(), false);
   }
  }

  /**
   * Each feature is checked separately against the Optional release. The three/four-wire item
   * receives the current item, which is null when CURRENT_ARON is not met. It also receives the
   * release unwrapped to null when absent.
   */
  private void addMeasCircuitConfig(final IDevice device, final Optional<Float> fwRelease)
  {
    MeasCircuitCurrentConfig measModeCurrentConfiguration = null;
    if(VersionFeature.CURRENT_ARON.isConditionMetForFeature(fwRelease))
    {
      measModeCurrentConfiguration = new MeasCircuitCurrentConfig(device);
      addConfigItem(measModeCurrentConfiguration);
    }
    ThreeFourWireConfiguration threeFourWireConfiguration = null;
    if(VersionFeature.THREE_OR_FOUR_WIRE.isConditionMetForFeature(fwRelease))
    {
      threeFourWireConfiguration = new ThreeFourWireConfiguration(device, measModeCurrentConfiguration, fwRelease.orElse(null));
      addConfigItem(threeFourWireConfiguration);
    }

    // The proxy is added when at least one of the two items exists, and either argument may be
    // null. When both features are off, no measurement circuit item is registered at all.
    if(threeFourWireConfiguration != null || measModeCurrentConfiguration != null)
    {
      addConfigItem(new MeasCircuitConfigProxy(threeFourWireConfiguration, measModeCurrentConfiguration));
    }
  }

  /**
   * This method adds the ConfigItem to the MapOfAll
   * @param <T>, the class type of the ConfigItem
   * @param factory, the factory which creates the ConfigItem
   */
  private <T extends IConfigurationItem> void addConfigItem(IConfigItemFactory<T> factory)
  {
    ConfigItemAdder.addConfigItem(this,factory,false);
  }

  /**
   * This fixed type string is returned regardless of firmware release or software variant.
   */
  @Override
  protected String getDeviceType()
  {
    return "UMG96PA";
  }

}
