/*
 * Builds, once at class initialisation, a static table of the six item-loader factories used for
 * this device and hands it to the inherited load machinery through getLoaderMap. The factories are
 * first collected in a list and then entered into a map keyed by configuration-item class.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * factory for modbus-loader classes
 *
 */
public class ConfigLoaderFactory extends AbstractConfigLoaderFactory {

    /**
     * Filled only by the static initialiser below and shared by every instance of this factory.
     */
    private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

    static {
        List<IItemLoaderFactory> loaderList = new ArrayList<>();
        addLoaderFactory(loaderList, LoaderTransformer.getFactory());
        addLoaderFactory(loaderList, LoaderAveragingTimes.getFactory());
        addLoaderFactory(loaderList, LoaderPeripheralsConfig.getFactory());
        addLoaderFactory(loaderList, LoaderDisplayConfig.getFactory());
        addLoaderFactory(loaderList, LoaderSerialPort.getFactory());
        addLoaderFactory(loaderList, LoaderPasswordSettings.getFactory());
        Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();
        loaderList.forEach(factory -> addLoaderFactory(loaderMap, factory));
        LOADER_MAP = loaderMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap() {
        // Returns the same map instance on every call, without copying it.
        return LOADER_MAP;
    }
}
