/*
 * Builds, once per class load, a map from configuration-item interface to the factory that writes
 * that item to the device over Modbus. It covers the same four items as ConfigLoaderFactory:
 * serial port, measurement range, warning threshold and alarm settings. The abstract base class
 * reads the map through getSaverMap() when saving.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;
import de.telranix.pasw.device.rcm201rogo.configuration.serialport.SerialPortConfigurationSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config-saver factory (for modbus).
 *
 */
public class ConfigSaverFactory extends AbstractConfigSaverFactory {

    private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

    static {
        // Like the loader side, factories are gathered into a list first and then copied into the
        // map. SAVER_MAP is assigned only once the map is fully filled.
        final List<IItemSaverFactory> saverList = new ArrayList<>();

        addSaverFactory(saverList, SerialPortConfigurationSerializer.getSaverFactory());
        addSaverFactory(saverList, SaverRcmMeasRangeConfig.getSaverFactory());
        addSaverFactory(saverList, SaverRcmWarningThresholdConfig.getSaverFactory());
        addSaverFactory(saverList, SaverRcmAlarmConfig.getSaverFactory());

        final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();

        // Each saver factory is stored under the configuration-item class it handles.
        saverList.forEach(saver -> addSaverFactory(saverMap, saver));

        SAVER_MAP = saverMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap() {
        return SAVER_MAP;
    }

}
