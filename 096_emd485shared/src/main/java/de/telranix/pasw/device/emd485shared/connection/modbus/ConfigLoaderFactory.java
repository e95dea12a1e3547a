/*
 * Builds a static map from configuration item class to loader factory, once at class load, for the
 * measuring circuit and serial port items, and serves it through getLoaderMap.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates all loaders for emd485shared. Adds new loaders at the only
 * indicated location.
 */
public class ConfigLoaderFactory extends AbstractConfigLoaderFactory {

    protected static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

    static {
        List<IItemLoaderFactory> loaderList = new ArrayList<>();
        Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();

        // =========== Insert new loaders here ==========
        addLoaderFactory(loaderList, LoaderMeasCircuitUIConfig.getLoaderFactory());
        // Factories are first collected in a list; the loop below then passes each one to
        // addLoaderFactory together with the map, so a new loader only needs a list call here.
        addLoaderFactory(loaderList, LoaderSerialPort.getFactory());
        // ===============================================

        loaderList.forEach(factory -> addLoaderFactory(loaderMap, factory));

        LOADER_MAP = loaderMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap() {
        return LOADER_MAP;
    }

}
