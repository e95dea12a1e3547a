package de.telranix.pasw.device.core.config.persistence.api.save;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import org.openide.util.Lookup;

/**
 * Saver factory for exactly one config item type, given by getItemClass. IConfigSaverFactory, by
 * contrast, handles a whole set of types.
 */
public interface IItemSaverFactory<T extends IConfigurationItem> {
    

    /** 
     * 
     * @return type of the config item supported
     */
    Class<T> getItemClass();
    
    /**
     * Returns a construct able to save the proper config item
     * 
     * @param dev - device connected
     * @param context - lookup providing access to necessary dependencies
     * @return saver instance able to save that type of config item
     */
     IConfigDeviceSaverModbus createSaver(IDevice dev, Lookup context);
    
}
