/*
 * Builds, once per class load, a map from configuration-item interface to the loader factory that
 * reads that item over Modbus. Four factories are covered: serial port, measurement range, warning
 * threshold and alarm settings. The abstract base class uses getLoaderMap() to pick a loader for
 * each item in a configuration.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;
import de.telranix.pasw.device.rcm201rogo.configuration.serialport.SerialPortConfigurationSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config-loader factory.
 *
 */
public class ConfigLoaderFactory extends AbstractConfigLoaderFactory {

    private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

    static {
        // Factories are first collected into a list through the inherited helper and only then
        // moved into the map, so the map is complete before LOADER_MAP is assigned.
        final List<IItemLoaderFactory> loaderList = new ArrayList<>();

        addLoaderFactory(loaderList, SerialPortConfigurationSerializer.getLoaderFactory());
        addLoaderFactory(loaderList, LoaderRcmMeasRangeConfig.getLoaderFactory());
        addLoaderFactory(loaderList, LoaderRcmWarningThresholdConfig.getLoaderFactory());
        addLoaderFactory(loaderList, LoaderRcmAlarmConfig.getLoaderFactory());

        final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();

        // Each factory goes into the map under its item class.
        loaderList.forEach((t) -> addLoaderFactory(loaderMap, t));

        LOADER_MAP = loaderMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap() {
        return LOADER_MAP;
    }

}
