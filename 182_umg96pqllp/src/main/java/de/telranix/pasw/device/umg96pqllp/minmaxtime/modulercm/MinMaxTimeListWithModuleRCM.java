/*
 * Builds and caches a min/max timestamp map for a device fitted with an RCM module. It mirrors the
 * base-device map, but the RCM timestamp supplier takes the place of the L4 one. getInstance picks
 * a key by whether CLASS_S is activated, and computeIfAbsent builds at most one instance per key,
 * using that key's firmware release. The same key constants serve the base-device class, but each
 * class has its own cache, so their instances never collide.
 */
package de.telranix.pasw.device.umg96pqllp.minmaxtime.modulercm;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.modulercmumg96pa.TimeStampSupplierModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.minmaxtime.MinMaxClassSTimeSupplier;
import de.telranix.pasw.device.umg96pql.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Same Implementation as {@link de.telranix.pasw.device.umg96pqllp.minmaxtime.basedevice.MinMaxTimeList} just with a different Timestampsupplier
 */
public class MinMaxTimeListWithModuleRCM extends AbstractTimeMap {

    /**
     * Key used when CLASS_S is activated; its fwMaxRelease is the firmware release the builder
     * fills for.
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S;
    private static final IKeyForValueList KEY_VALUES_WITHOUT_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40;

    /**
     * Supplier set without class S, holding only the RCM timestamp supplier.
     */
    private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS = Collections.singleton(new TimeStampSupplierModuleRCM());
    /**
     * Supplier set with class S, adding the class S timestamp supplier to the RCM one.
     */
    private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS_WITH_CLASS_S = ImmutableSet.of(new MinMaxClassSTimeSupplier(),
            new TimeStampSupplierModuleRCM());

    /**
     * Holds at most two instances, one per key; computeIfAbsent keeps creation atomic per key.
     */
    private static final Map<IKeyForValueList, MinMaxTimeListWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    private MinMaxTimeListWithModuleRCM(Set<ActivatableFeature> activatedFeatures, float fwRelease) {
        // The supplier choice repeats the CLASS_S test from getInstance, so an instance cached
        // under the class S key always carries the class S supplier.
        super(new MinMaxTimeListBuilder(activatedFeatures.contains(ActivatableFeature.CLASS_S) ? TIMESTAMP_SUPPLIERS_WITH_CLASS_S : TIMESTAMP_SUPPLIERS)
                .fillValueList(fwRelease));
    }

    public static MinMaxTimeListWithModuleRCM getInstance(Set<ActivatableFeature> activatableFeatures) {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES_WITHOUT_CLASS_S;
        // The captured feature set matters only for its CLASS_S membership. For example, two calls
        // that both contain CLASS_S return the same object even if their other features differ.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinMaxTimeListWithModuleRCM(activatableFeatures, key.fwMaxRelease()));
    }
}
