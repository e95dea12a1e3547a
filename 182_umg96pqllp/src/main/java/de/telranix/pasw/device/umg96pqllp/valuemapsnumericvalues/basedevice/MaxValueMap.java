/*
 * Builds and caches the maximum-value map for the base device. Whether CLASS_S is activated
 * selects one of two keys, and each key carries a firmware-release definition plus its value
 * suppliers. computeIfAbsent builds at most one map per key, passing the key's release and
 * suppliers to MaxValueMapBuilder. The map's content therefore depends only on the key, never on
 * other activated features.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.l4.ValueSupplierMaxValuesL4;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierMaxValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MaxValueMap extends AbstractNumericValueMap<ValueParams> {

    /**
     * Suppliers without class S: only the L4 maximum values.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierMaxValuesL4());
    /**
     * Suppliers with class S: the class S maximum values plus the L4 maximum values.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = ImmutableSet.of(new ValueSupplierMaxValuesClassS(),
            new ValueSupplierMaxValuesL4());
    /**
     * The key bundles the supplier set with the release definition, so the constructor can read
     * the suppliers back from it.
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S, VALUES_SUPPLIERS_WITH_CLASS_S);
    private static final IKeyForValueList KEY_VALUES = KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40, VALUES_SUPPLIERS);

    /**
     * At most two cached maps, one per key; creation is atomic per key on the ConcurrentHashMap.
     */
    private static final Map<IKeyForValueList, MaxValueMap> INSTANCE = new ConcurrentHashMap<>();

    private MaxValueMap(float fwRelease, Set<IAdditionalValuesSupplier> valueSuppliers) {
        // The builder fills the maximum-value list for the key's firmware release from the given
        // suppliers.
        super(new MaxValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    public static MaxValueMap getInstance(Set<ActivatableFeature> activatableFeatures) {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES;
        // The lambda uses only the key, so the CLASS_S test above alone decides both the suppliers
        // and the release.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MaxValueMap(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
