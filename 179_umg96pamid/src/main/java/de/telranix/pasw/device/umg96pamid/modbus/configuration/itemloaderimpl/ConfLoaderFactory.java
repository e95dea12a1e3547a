/*
 * Registers the loaders this device reads its configuration with: a static table maps each
 * configuration item class to its loader factory, and the inherited AbstractConfigLoaderFactory
 * reads that table through getLoaderMap. The table is filled once when the class is initialized,
 * starting from the shared factories and then adding the device-specific ones, and is made
 * read-only before any caller can see it.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderDisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderPayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderTimeSynchroAlarmSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedLoadersFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderIPConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderMeasCircuitConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderNTPConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderSerialPortUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderSlaveTimeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfLoaderFactory extends AbstractConfigLoaderFactory
{

  /**
   * Shared by every instance of this factory and not changeable after static initialization.
   */
  private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

  static
  {
    // Built in a local map so the field is assigned only once the table is complete.
    final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();

    // The shared set goes in first, so every entry below is registered after it; what happens when
    // two factories name the same item class is up to addLoaderFactory.
    SharedLoadersFactory.getLoaderFactories().forEach(factory -> addLoaderFactory(loaderMap, factory));
    addLoaderFactory(loaderMap, LoaderTransformer.getFactory());
    addLoaderFactory(loaderMap, LoaderMeasCircuitConfig.getFactory());
    addLoaderFactory(loaderMap, LoaderRecordings.getFactory());
    addLoaderFactory(loaderMap, LoaderComparators.getFactory());
    // LoaderTimezone, LoaderPeripheralsConfig and LoaderClockTimerConfig are this package's own
    // classes; the other loaders are imported from the shared base modules.
    addLoaderFactory(loaderMap, LoaderTimezone.getFactory());
    addLoaderFactory(loaderMap, LoaderPeripheralsConfig.getFactory());
    addLoaderFactory(loaderMap, LoaderClockTimerConfig.getFactory());
    addLoaderFactory(loaderMap, LoaderDisplayLCDSettings.getFactory());
    addLoaderFactory(loaderMap, LoaderNTPConfig.getFactory());
    addLoaderFactory(loaderMap, LoaderIPConfiguration.getFactory());
    addLoaderFactory(loaderMap, LoaderDiffMeasConfig.getFactory());
    addLoaderFactory(loaderMap, LoaderSerialPortUMG96PA.getFactory());
    addLoaderFactory(loaderMap, LoaderPayrollRelevantInformations.getFactory());
    addLoaderFactory(loaderMap, LoaderTimeSynchroAlarmSettings.getFactory());
    addLoaderFactory(loaderMap, LoaderSlaveTimeSettings.getFactory());

    // The wrapper makes any put or remove by a caller throw UnsupportedOperationException, so the
    // registry stays as built here.
    LOADER_MAP = Collections.unmodifiableMap(loaderMap);
  }

  @Override
  protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap()
  {
    // The same read-only map is returned on every call; no copy is made.
    return LOADER_MAP;
  }
}
