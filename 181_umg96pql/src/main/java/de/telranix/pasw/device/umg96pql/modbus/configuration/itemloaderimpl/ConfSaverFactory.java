/*
 * Builds, once at class initialisation, a read-only table that maps configuration item types to
 * the factories creating their Modbus savers, and exposes it to the inherited saver-factory base
 * through getSaverMap. It mirrors the loader table of this package: shared savers first, then
 * device-specific ones drawn from the common base packages and from this package. Besides the
 * counterparts of the registered loaders it also registers a password-settings saver, and for the
 * serial port it uses the UMG96PA saver.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverDisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverNominalVoltage;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverPayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverTimeSyncValidation;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedSaversFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverDiffMeasConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverFirewallConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverIPConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverMeasCircuitConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverNTPConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverPasswordSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverSerialPortUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverSlaveTimeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Provides the saver factory for each config item
 *
 */
public class ConfSaverFactory extends AbstractConfigSaverFactory {

    /**
     * Item class to saver factory, shared by every instance; populated only inside the static
     * block and read-only afterwards.
     */
    private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

    static {
        // Working map that collects the entries before the table is frozen; it is never handed out
        // directly.
        Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();

        // Shared saver factories are added first and the device-specific ones after them; how a
        // repeated item class is handled is left to the inherited addSaverFactory, so keep this
        // order when extending the list.
        SharedSaversFactory.getSaverFactories().forEach(factory -> addSaverFactory(saverMap, factory));

        addSaverFactory(saverMap, SaverTransformer.getFactory());
        addSaverFactory(saverMap, SaverMeasCircuitConfig.getFactory());
        addSaverFactory(saverMap, SaverRecordings.getFactory());        
        addSaverFactory(saverMap, SaverComparators.getFactory());
        addSaverFactory(saverMap, SaverValueAdjust.getFactory());
        addSaverFactory(saverMap, SaverTimezone.getFactory());
        addSaverFactory(saverMap, SaverPeripheralsConfig.getFactory());
        addSaverFactory(saverMap, SaverClockTimerConfig.getFactory());        
        addSaverFactory(saverMap, SaverDisplayLCDSettings.getFactory());
        addSaverFactory(saverMap, SaverNTPConfig.getFactory());
        addSaverFactory(saverMap, SaverIPConfiguration.getFactory());
        addSaverFactory(saverMap, SaverDiffMeasConfig.getFactory());
        // This entry has no counterpart in the loader table of this package, so password settings
        // are written by this table but not read back by the loader table.
        addSaverFactory(saverMap, SaverPasswordSettings.getFactory());
        // The serial-port entry uses the UMG96PA variant, while the loader table registers this
        // package's LoaderSerialPort.
        addSaverFactory(saverMap, SaverSerialPortUMG96PA.getFactory());
        addSaverFactory(saverMap, SaverPayrollRelevantInformations.getFactory());
        addSaverFactory(saverMap, SaverSlaveTimeSettings.getFactory());         
        addSaverFactory(saverMap, SaverAllRecordingPartitions.getFactory());
        addSaverFactory(saverMap, SaverNominalCurrent.getFactory());
        addSaverFactory(saverMap, SaverNominalVoltage.getFactory());
        addSaverFactory(saverMap, SaverEventConfig.getFactory());
        addSaverFactory(saverMap, SaverFlickerMeasConfig.getFactory());
        addSaverFactory(saverMap, SaverRippleControlConfig.getFactory());
        addSaverFactory(saverMap, SaverFirmwareActivationConfig.getFactory());
        addSaverFactory(saverMap, SaverMeasGroupModeConfig.getFactory());
        addSaverFactory(saverMap, SaverTimeSyncValidation.getFactory());
        addSaverFactory(saverMap, SaverFirewallConfig.getFactory());
        addSaverFactory(saverMap, SaverModbusTestParameters.getFactory());
        addSaverFactory(saverMap, SaverComparatorNominalValueFactors.getFactory());
        addSaverFactory(saverMap, SaverDeviceTypeIdentity.getFactory());
        
        // From here on the table cannot change; a later put would throw
        // UnsupportedOperationException.
        SAVER_MAP = Collections.unmodifiableMap(saverMap);
    }

    /**
     * Hands out the single shared read-only table, identical for every instance and every call.
     */
    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap() {
        return SAVER_MAP;
    }    
}
