package de.telranix.pasw.device.impl.config.persistence.load;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Abstract class as base class for an <code>IConfigLoaderFactory</code>.
 * Implementations should add configuration loader factories with the help of
 * the <code>addLoaderFactory</code> methods.
 * @see #addLoaderFactory(java.util.Map, de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory) 
 * @see #addLoaderFactory(java.util.List, de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory)  
 */
public abstract class AbstractConfigLoaderFactory implements IConfigLoaderFactory {
    /**
     * This is intended for providing the concrete loader map
     * @return loader map
     */
    protected abstract Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap();

    /**
     * Adds the given <code>IItemLoaderFactory</code> to the given <code>Map</code>.
     * @param loaderMap the <code>Map</code> to hold the <code>IItemLoaderFactory</code>
     * @param factory the <code>IItemLoaderFactory</code> for a configuration item
     */
    public static <T extends IConfigurationItem> void addLoaderFactory(Map<Class<? extends IConfigurationItem>,IItemLoaderFactory> loaderMap, final IItemLoaderFactory<T> factory) {
        // The key is the item class the factory reports, so adding a second factory for the same
        // item class replaces the first, and getLoader then uses only the latest one.
        loaderMap.put(factory.getItemClass(),factory);
    }

    /**
     * Adds the given <code>IItemLoaderFactory</code> to the given <code>List</code>.
     * @param loaderList the <code>List</code> to hold the <code>IItemLoaderFactory</code>
     * @param factory the <code>IItemLoaderFactory</code> for a configuration item
     */
    public static <T extends IConfigurationItem> void addLoaderFactory(List<IItemLoaderFactory> loaderList, final IItemLoaderFactory<T> factory) {
        // The list keeps every factory, including duplicates, in insertion order. This class reads
        // only getLoaderMap, so a factory added only here is neither reported as supported nor
        // found by getLoader.
        loaderList.add(factory);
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
        return Collections.unmodifiableSet(getLoaderMap().keySet());
    }

    /**
     * Uses the <code>IItemLoaderFactory</code> that was previously added to the <code>Map</code>
     * to retrieve the loader.
     * @see #addLoaderFactory(java.util.Map, de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory)
     */
    @Override
    public <T extends IConfigurationItem> IConfigDeviceLoaderModbus getLoader(IDevice device, Lookup loadParameters,Class<T> configItem) {
        // An item class with no registered factory yields null rather than an exception. A
        // registered factory is asked for a new loader on every call.
        return Optional.ofNullable(getLoaderMap().get(configItem))
                .map(factory -> factory.createLoader(device, loadParameters))
                .orElse(null);
    }

}
