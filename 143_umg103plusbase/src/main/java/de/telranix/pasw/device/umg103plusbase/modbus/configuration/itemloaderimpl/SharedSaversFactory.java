/*
 * Builds a fixed list of nine configuration-item saver factories once at class initialisation, and
 * returns that same list from every getSaverFactories call. The entries follow the order of the
 * loader list in SharedLoadersFactory, pairing each saver with the loader for the same item kind.
 * The list is wrapped unmodifiable, so callers cannot change it.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverAlignedIntervalAveragingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared savers factory for UMG devices.
 * <br>
 * This class returns a list of savers which can be used by all of the UMG
 * devices `as is`.
 */
public class SharedSaversFactory {

    private static final List<IItemSaverFactory> SAVERS;

    static {
        List<IItemSaverFactory> saverList = new ArrayList<>();
        addSaverFactory(saverList, SaverPhaseMapping.getFactory());
        addSaverFactory(saverList, SaverAveragingTimes.getFactory());
        addSaverFactory(saverList, SaverAlignedIntervalAveragingConfig.getFactory());
        addSaverFactory(saverList, SaverNominalCurrentRated.getFactory());
        addSaverFactory(saverList, SaverNominalFrequency.getFactory());
        addSaverFactory(saverList, SaverSerialPort.getFactory());
        addSaverFactory(saverList, SaverIdentity.getFactory());
        addSaverFactory(saverList, SaverTimeSettings.getFactory());
        addSaverFactory(saverList, SaverDragIndicator.getFactory());
        // Only the unmodifiable wrapper is stored, so nothing can alter the list after this block.
        SAVERS = Collections.unmodifiableList(saverList);
    }

    /**
     * The type parameter checks that each argument is a saver factory for some IConfigurationItem,
     * although the list itself is raw.
     */
    private static <T extends IConfigurationItem> void addSaverFactory(List<IItemSaverFactory> saverList, IItemSaverFactory<T> factory) {
        saverList.add(factory);
    }

    /**
     * The private constructor keeps the class from being instantiated, so all access goes through
     * the static getter.
     */
    private SharedSaversFactory() {
    }

    public static List<IItemSaverFactory> getSaverFactories() {
        return SAVERS;
    }

}
