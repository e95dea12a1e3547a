/*
 * Registers the savers this device writes its configuration with, keyed by configuration item
 * class, and hands that table to the inherited AbstractConfigSaverFactory through getSaverMap. It
 * starts from the shared saver set, adds device-specific savers, among them the ones named as
 * password-protected for transformer, measurement circuit and NTP, and drops the entry for
 * INominalFrequency so that item has no saver in this table.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverDisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverPayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverTimeSynchroAlarmSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedSaversFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverIPConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverSerialPortUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverSlaveTimeSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfSaverFactory extends AbstractConfigSaverFactory
{

  /**
   * Built once during class initialization and shared by every instance.
   */
  private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

  static
  {
    final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();

    // Shared savers go in first; the registrations below follow them, and how a repeated item
    // class is treated is up to addSaverFactory.
    SharedSaversFactory.getSaverFactories().forEach(factory -> addSaverFactory(saverMap, factory));
    // The password-protected savers, SaverTimezone, SaverPeripheralsConfig, SaverClockTimerConfig,
    // SaverPasswordSettings and SaverTimeSettingsUMG96PaMID are this package's own classes; the
    // imported ones come from the shared base modules.
    addSaverFactory(saverMap, SaverTransformerPasswordProtected.getFactory());
    addSaverFactory(saverMap, SaverMeasCircuitConfigPasswordProtected.getFactory());
    addSaverFactory(saverMap, SaverRecordings.getFactory());
    addSaverFactory(saverMap, SaverComparators.getFactory());
    addSaverFactory(saverMap, SaverTimezone.getFactory());
    addSaverFactory(saverMap, SaverPeripheralsConfig.getFactory());
    addSaverFactory(saverMap, SaverClockTimerConfig.getFactory());
    addSaverFactory(saverMap, SaverDisplayLCDSettings.getFactory());
    addSaverFactory(saverMap, SaverNTPConfigPasswordProtected.getFactory());
    addSaverFactory(saverMap, SaverIPConfiguration.getFactory());
    addSaverFactory(saverMap, SaverDiffMeasConfig.getFactory());
    addSaverFactory(saverMap, SaverPasswordSettings.getFactory());
    addSaverFactory(saverMap, SaverSerialPortUMG96PA.getFactory());
    addSaverFactory(saverMap, SaverTimeSettingsUMG96PaMID.getFactory());
    // Removes whatever saver is registered under INominalFrequency at this point, for example one
    // brought in by the shared set; if there is none, nothing changes. Savers added after this
    // line are not affected.
    saverMap.remove(INominalFrequency.class);
    addSaverFactory(saverMap, SaverPayrollRelevantInformations.getFactory());
    addSaverFactory(saverMap, SaverTimeSynchroAlarmSettings.getFactory());
    addSaverFactory(saverMap, SaverSlaveTimeSettings.getFactory());

    // Read-only view, so callers of getSaverMap cannot alter the registry.
    SAVER_MAP = Collections.unmodifiableMap(saverMap);
  }

  @Override
  protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap()
  {
    return SAVER_MAP;
  }
}
