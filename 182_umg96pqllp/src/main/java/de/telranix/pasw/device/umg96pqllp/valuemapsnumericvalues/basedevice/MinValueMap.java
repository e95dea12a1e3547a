/*
 * Builds and caches the minimum-value map for the base device. CLASS_S activation selects one of
 * two keys, and each key holds a firmware-release definition and the value suppliers to use.
 * computeIfAbsent creates at most one map per key by handing the key's suppliers and release to
 * MinValueMapBuilder. A map's content is thus fixed by its key alone, whatever other features the
 * caller passes.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.l4.ValueSupplierMinValuesL4;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierMinValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MinValueMap extends AbstractNumericValueMap<ValueParams> {

    /**
     * Suppliers without class S: only the L4 minimum values.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierMinValuesL4());
    /**
     * Suppliers with class S: the L4 minimum values plus the class S minimum values.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = ImmutableSet.of(new ValueSupplierMinValuesL4(),
            new ValueSupplierMinValuesClassS());
    /**
     * The key carries its supplier set, so valuesSuppliers() in getInstance returns the matching
     * set for the constructor.
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S, VALUES_SUPPLIERS_WITH_CLASS_S);
    private static final IKeyForValueList KEY_VALUES = KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40, VALUES_SUPPLIERS);

    /**
     * At most two cached maps exist, one per key; ConcurrentHashMap makes creation atomic per key.
     */
    private static final Map<IKeyForValueList, MinValueMap> INSTANCE = new ConcurrentHashMap<>();

    private MinValueMap(float fwRelease, Set<IAdditionalValuesSupplier> valueSuppliers) {
        // The builder fills the minimum-value list for the firmware release using the given
        // suppliers.
        super(new MinValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    public static MinValueMap getInstance(Set<ActivatableFeature> activatableFeatures) {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES;
        // The constructor arguments come from the key only. Two calls with CLASS_S present return
        // the same map regardless of their other features.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinValueMap(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
