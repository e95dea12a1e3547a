/*
 * Builds, once per class load, the lookup table that the inherited AbstractConfigLoaderFactory
 * uses to find the Modbus loader factory for a configuration item class, and returns it from
 * getLoaderMap. The static block first collects the digital-output and RCM loader factories into a
 * list, then enters each one into a HashMap through the inherited addLoaderFactory overloads.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigLoaderFactory extends AbstractConfigLoaderFactory {

    private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;

    static {
        List<IItemLoaderFactory> loaderList = new ArrayList<>();
        addLoaderFactory(loaderList, LoaderDigitalOutConfig.getFactory());
        addLoaderFactory(loaderList, LoaderRcmConfiguration.getFactory());
        Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();
        loaderList.forEach(factory -> addLoaderFactory(loaderMap, factory));
        LOADER_MAP = loaderMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap() {
        return LOADER_MAP;
    }

}
