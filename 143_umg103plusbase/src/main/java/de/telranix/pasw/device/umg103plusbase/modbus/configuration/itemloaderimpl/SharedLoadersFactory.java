/*
 * Builds a fixed list of nine configuration-item loader factories once at class initialisation,
 * and hands out that same list on each call to getLoaderFactories. The list is wrapped
 * unmodifiable, so callers cannot add or remove entries. Its order matches the saver list in
 * SharedSaversFactory item by item.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderAlignedIntervalAveragingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared loaders factory for UMG devices.
 * <br>
 * This class returns a list of loaders which can be used by all of the UMG
 * devices `as is`.
 */
public final class SharedLoadersFactory {

    private static final List<IItemLoaderFactory> LOADERS;

    static {
        List<IItemLoaderFactory> loaderList = new ArrayList<>();
        addLoaderFactory(loaderList, LoaderPhaseMapping.getFactory());
        addLoaderFactory(loaderList, LoaderAveragingTimes.getFactory());
        addLoaderFactory(loaderList, LoaderAlignedIntervalAveragingConfig.getFactory());
        addLoaderFactory(loaderList, LoaderNominalCurrentRated.getFactory());
        addLoaderFactory(loaderList, LoaderNominalFrequency.getFactory());
        addLoaderFactory(loaderList, LoaderSerialPort.getFactory());
        addLoaderFactory(loaderList, LoaderIdentity.getFactory());
        addLoaderFactory(loaderList, LoaderTimeSettings.getFactory());
        addLoaderFactory(loaderList, LoaderDragIndicator.getFactory());
        // Only the unmodifiable wrapper is kept, and the mutable list goes out of scope with this
        // block, so the contents are fixed from here on.
        LOADERS = Collections.unmodifiableList(loaderList);
    }

    /**
     * The type parameter checks at compile time that each argument is a factory for some
     * IConfigurationItem, even though the stored list uses the raw type.
     */
    private static <T extends IConfigurationItem> void addLoaderFactory(List<IItemLoaderFactory> loaderList, IItemLoaderFactory<T> factory) {
        loaderList.add(factory);
    }

    private SharedLoadersFactory() {
    }

    public static List<IItemLoaderFactory> getLoaderFactories() {
        return LOADERS;
    }
}
