/*
 * Builds, once per class load, the table from configuration item class to Modbus saver factory
 * that the inherited AbstractConfigSaverFactory reads through getSaverMap. The static block
 * gathers the digital-output and RCM saver factories into a list, then registers each one in a
 * HashMap with the inherited addSaverFactory overloads, and assigns the finished map to the
 * constant only after that.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigSaverFactory extends AbstractConfigSaverFactory {

    private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;

    static {
        List<IItemSaverFactory> saverList = new ArrayList<>();
        addSaverFactory(saverList, SaverDigitalOutConfig.getFactory());
        addSaverFactory(saverList, SaverRcmConfiguration.getFactory());
        Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();
        saverList.forEach(factory -> addSaverFactory(saverMap, factory));
        SAVER_MAP = saverMap;
    }

    @Override
    protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap() {
        return SAVER_MAP;
    }
}
