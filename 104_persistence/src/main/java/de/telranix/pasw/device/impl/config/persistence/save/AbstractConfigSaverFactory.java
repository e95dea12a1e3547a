package de.telranix.pasw.device.impl.config.persistence.save;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Abstract class as base class for an <code>IConfigSaverFactory</code>.
 * Implementations should add configuration saver factories with the help of
 * the <code>addSaverFactory</code> methods.
 * @see #addSaverFactory(java.util.Map, de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory) 
 * @see #addSaverFactory(java.util.List, de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory)  
 */
public abstract class AbstractConfigSaverFactory implements IConfigSaverFactory {
    /**
     * This is intended for providing the concrete saver map
     * @return saver map
     */
    protected abstract Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap();

    /**
     * Adds the given <code>IItemSaverFactory</code> to the given <code>Map</code>.
     * @param loaderMap the <code>Map</code> to hold the <code>IItemSaverFactory</code>
     * @param factory the <code>IItemSaverFactory</code> for a configuration item
     */
    public static <T extends IConfigurationItem> void addSaverFactory(Map<Class<? extends IConfigurationItem>,IItemSaverFactory> loaderMap, final IItemSaverFactory<T> factory) {
        // The key is the item class the factory reports, so adding a second factory for the same
        // item class replaces the first, and getSaver then uses only the latest one.
        loaderMap.put(factory.getItemClass(),factory);
    }

    /**
     * Adds the given <code>IItemSaverFactory</code> to the given <code>List</code>.
     * @param saverList the <code>List</code> to hold the <code>IItemSaverFactory</code>
     * @param factory the <code>IItemSaverFactory</code> for a configuration item
     */
    public static <T extends IConfigurationItem> void addSaverFactory(List<IItemSaverFactory> saverList, final IItemSaverFactory<T> factory) {
        // The list keeps every factory, including duplicates, in insertion order. This class reads
        // only getSaverMap, so a factory added only here is neither reported as supported nor
        // found by getSaver.
        saverList.add(factory);
    }

    /**
     * Returns the set of <code>IConfigurationItem</code> types that are supported
     * by this implementation.
     *
     * @return set of supported <code>IConfigurationItem's</code>.
     */
    @Override
    public Set<Class<? extends IConfigurationItem>> getSupportedItems() {
        // The read-only view follows later changes to the subclass's map, but callers cannot add
        // or remove item classes through it.
        return Collections.unmodifiableSet(getSaverMap().keySet());
    }

    /**
     * Uses the <code>IItemSaverFactory</code> that was previously added to the <code>Map</code>
     * to retrieve the saver.
     * @see #addSaverFactory(java.util.Map, de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory)
     */
    @Override
    public <T extends IConfigurationItem> IConfigDeviceSaverModbus getSaver(IDevice device, Lookup saveParameters,Class<T> configItem) {
        // An item class with no registered factory yields null rather than an exception. A
        // registered factory is asked for a new saver on every call.
        return Optional.ofNullable(getSaverMap().get(configItem))
            .map(supplier -> supplier.createSaver(device, saveParameters))
            .orElse(null);
    }

}
