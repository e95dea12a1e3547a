/*
 * Builds and caches the min/max timestamp map for the base device without an RCM module.
 * getInstance picks a value-list key by whether CLASS_S is among the activated features.
 * computeIfAbsent then creates at most one instance per key, taking the firmware release from that
 * key. The constructor gives MinMaxTimeListBuilder the matching timestamp supplier set and passes
 * the filled list to AbstractTimeMap.
 */
package de.telranix.pasw.device.umg96pqllp.minmaxtime.basedevice;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.l4.TimeStampSupplierValuesL4;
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

public class MinMaxTimeList extends AbstractTimeMap {

    /**
     * Supplier set used when CLASS_S is not activated; it holds only the L4 timestamp supplier.
     */
    private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS = Collections.singleton(new TimeStampSupplierValuesL4());
    /**
     * Supplier set used when CLASS_S is activated; it adds the class S timestamp supplier to the
     * L4 one.
     */
    private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS_WITH_CLASS_S = ImmutableSet.of(new MinMaxClassSTimeSupplier(),
            new TimeStampSupplierValuesL4());
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S;
    private static final IKeyForValueList KEY_VALUES = KeyDefinitions.KEY_VALUES_FW_3_40;

    /**
     * One cached instance per key, so at most two exist. Since computeIfAbsent on a
     * ConcurrentHashMap is atomic per key, concurrent first calls for the same key share one
     * instance.
     */
    private static final Map<IKeyForValueList, MinMaxTimeList> INSTANCE = new ConcurrentHashMap<>();

    private MinMaxTimeList(Set<ActivatableFeature> activatedFeatures, float fwRelease) {
        // This test uses the same CLASS_S check as getInstance, so the suppliers of a cached
        // instance always match the key it is stored under.
        super(new MinMaxTimeListBuilder(activatedFeatures.contains(ActivatableFeature.CLASS_S) ? TIMESTAMP_SUPPLIERS_WITH_CLASS_S : TIMESTAMP_SUPPLIERS)
                .fillValueList(fwRelease));
    }

    public static MinMaxTimeList getInstance(Set<ActivatableFeature> activatableFeatures) {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES;
        // Only the CLASS_S membership of the passed set matters. A later call with other features
        // but the same CLASS_S state returns the instance built for the first caller.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinMaxTimeList(activatableFeatures, key.fwMaxRelease()));
    }
}
