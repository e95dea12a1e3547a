/*
 * Builds a static map from configuration item class to saver factory, once at class load, covering
 * the measuring circuit and password settings items, and returns it from getSaverMap for the base
 * factory's use.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates all savers for emd485shared. Adds new savers at the only indicated
 * location.
 */
public class ConfigSaverFactory extends AbstractConfigSaverFactory {

    protected static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

    static {
        List<IItemSaverFactory> saverList = new ArrayList<>();
        Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();

        // =========== Insert new savers here ==========
        addSaverFactory(saverList, SaverMeasCircuitUIConfig.getSaverFactory());
        addSaverFactory(saverMap, SaverPasswordSettings.getFactory());
        // ===============================================

        saverList.forEach(factory -> addSaverFactory(saverMap, factory));

        // The map is assigned only after every factory has been added, and all instances of this
        // class share it.
        SAVER_MAP = saverMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap() {
        return SAVER_MAP;
    }

}
