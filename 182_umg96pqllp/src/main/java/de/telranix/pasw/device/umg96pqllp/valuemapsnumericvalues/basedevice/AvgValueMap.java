/*
 * Builds and caches the average-value map for the base device. Each key bundles a firmware-release
 * definition with the value suppliers to use, and CLASS_S activation decides which of the two keys
 * applies. computeIfAbsent builds at most one map per key. The constructor reads both the release
 * and the suppliers back from the key, so a map's contents always follow its key.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.l4.ValueSupplierAvgValuesL4;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierAvgValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AvgValueMap extends AbstractNumericValueMap<ValueParams> {

    /**
     * Suppliers without class S: only the L4 average values.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierAvgValuesL4());
    /**
     * Suppliers with class S: the L4 average values plus the class S average values.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = ImmutableSet.of(new ValueSupplierAvgValuesL4(),
            new ValueSupplierAvgValuesClassS());
    /**
     * Unlike the timestamp maps, this key also carries its supplier set, which the constructor
     * takes back through valuesSuppliers().
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S, VALUES_SUPPLIERS_WITH_CLASS_S);
    private static final IKeyForValueList KEY_VALUES = KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40, VALUES_SUPPLIERS);

    /**
     * One map per key, so at most two exist; ConcurrentHashMap keeps creation atomic per key.
     */
    private static final Map<IKeyForValueList, AvgValueMap> INSTANCE = new ConcurrentHashMap<>();

    private AvgValueMap(float fwRelease, Set<IAdditionalValuesSupplier> valueSuppliers) {
        // The builder fills the value list for the given firmware release using the given
        // suppliers, and the result becomes this map's content.
        super(new AvgValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    public static AvgValueMap getInstance(Set<ActivatableFeature> activatableFeatures) {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES;
        // Both constructor arguments come from the key, not from activatableFeatures. Only CLASS_S
        // membership affects the result, and later callers with the same CLASS_S state get the
        // cached map.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new AvgValueMap(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
