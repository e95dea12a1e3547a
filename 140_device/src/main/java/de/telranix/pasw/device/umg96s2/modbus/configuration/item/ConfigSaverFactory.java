/*
 * Counterpart of the loader factory for writing: a static table of the six item-saver factories
 * for this device, built once when the class is initialised and exposed through getSaverMap.
 * Factories are collected in a list first and then entered into a map keyed by configuration-item
 * class.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * factory for modbus-saver classes
 *
 */
public class ConfigSaverFactory extends AbstractConfigSaverFactory {

    /**
     * Set once by the static initialiser and shared by all instances.
     */
    private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

    static {
        List<IItemSaverFactory> saverList = new ArrayList<>();
        addSaverFactory(saverList, SaverTransformer.getFactory());
        addSaverFactory(saverList, SaverAveragingTimes.getFactory());
        addSaverFactory(saverList, SaverPeripheralsConfig.getFactory());
        addSaverFactory(saverList, SaverDisplayConfig.getFactory());
        addSaverFactory(saverList, SaverSerialPort.getFactory());
        addSaverFactory(saverList, SaverPasswordSettings.getFactory());
        Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();
        saverList.forEach(factory -> addSaverFactory(saverMap, factory));
        SAVER_MAP = saverMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap() {
        // Every call returns this same map, not a copy.
        return SAVER_MAP;
    }

}
