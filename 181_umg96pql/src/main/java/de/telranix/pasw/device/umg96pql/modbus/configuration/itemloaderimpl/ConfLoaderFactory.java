/*
 * Builds, once at class initialisation, a read-only table that maps configuration item types to
 * the factories creating their Modbus loaders, and hands it to the inherited loader-factory base
 * through getLoaderMap. The shared factories from SharedLoadersFactory are registered first, then
 * the device-specific ones, some taken from the common base packages and some from this package.
 * How the table is then used to pick a loader for an item is decided by the base class; this class
 * only supplies its contents.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderDisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderNominalVoltage;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderPayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderTimeSyncValidation;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedLoadersFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderFirewallConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderIPConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderMeasCircuitConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderNTPConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderSlaveTimeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Provides the loader factory for each config item
 *
 */
public class ConfLoaderFactory extends AbstractConfigLoaderFactory {

    /**
     * Item class to loader factory, shared by every instance of this class; filled only inside the
     * static block below and read-only afterwards.
     */
    private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

    static {
        // A mutable working map collects all entries first and is only published once complete, so
        // the table stored in LOADER_MAP never changes after initialisation.
        Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();

        // Shared factories go in before the device-specific ones; how addLoaderFactory keys each
        // entry and what it does when an item class is registered twice is decided by that
        // inherited helper, so keep this order when adding entries.
        SharedLoadersFactory.getLoaderFactories().forEach(factory -> addLoaderFactory(loaderMap, factory));

        addLoaderFactory(loaderMap, LoaderTransformer.getFactory());
        addLoaderFactory(loaderMap, LoaderMeasCircuitConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderRecordings.getFactory());        
        addLoaderFactory(loaderMap, LoaderComparators.getFactory());
        addLoaderFactory(loaderMap, LoaderValueAdjust.getFactory());
        addLoaderFactory(loaderMap, LoaderTimezone.getFactory());
        addLoaderFactory(loaderMap, LoaderPeripheralsConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderClockTimerConfig.getFactory());        
        addLoaderFactory(loaderMap, LoaderDisplayLCDSettings.getFactory());
        addLoaderFactory(loaderMap, LoaderNTPConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderIPConfiguration.getFactory());
        addLoaderFactory(loaderMap, LoaderDiffMeasConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderSerialPort.getFactory());              
        addLoaderFactory(loaderMap, LoaderPayrollRelevantInformations.getFactory());
        addLoaderFactory(loaderMap, LoaderSlaveTimeSettings.getFactory());
        addLoaderFactory(loaderMap, LoaderAllRecordingPartitions.getFactory());
        addLoaderFactory(loaderMap, LoaderNominalCurrent.getFactory());
        addLoaderFactory(loaderMap, LoaderNominalVoltage.getFactory());
        addLoaderFactory(loaderMap, LoaderEventConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderFlickerMeasConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderRippleControlConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderFirmwareActivationConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderMeasGroupModeConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderTimeSyncValidation.getFactory());        
        addLoaderFactory(loaderMap, LoaderFirewallConfig.getFactory());
        addLoaderFactory(loaderMap, LoaderModbusTestParameters.getFactory());
        addLoaderFactory(loaderMap, LoaderComparatorNominalValueFactors.getFactory());
        addLoaderFactory(loaderMap, LoaderDeviceTypeIdentity.getFactory());
        
        // Wrapping in an unmodifiable view makes any later put on LOADER_MAP throw
        // UnsupportedOperationException; the working map itself goes out of scope here.
        LOADER_MAP = Collections.unmodifiableMap(loaderMap);
    }


    /**
     * Returns the same shared, read-only table on every call, whatever the instance.
     */
    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap() {
        return LOADER_MAP;
    }

}
