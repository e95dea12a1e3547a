/*
 * Creates and caches the maximum-value map for an RCM device, with one variant with CLASS_S and
 * one without. getInstance maps the feature set to one of two static keys, each pairing a base key
 * with its supplier set. computeIfAbsent builds the map through MaxValueMapBuilder only on the
 * first request for that key, and afterwards returns the stored instance.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMaxValuesModuleRCM;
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

/**
 * Value map contains the MAX values for devices with the RCM module
 */
public class MaxValueMapWithModuleRCM extends AbstractNumericValueMap<ValueParams>
{
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Collections.singleton(new ValueSupplierMaxValuesModuleRCM());

    /**
     * Holds both the Class S and the RCM maximum suppliers. This set and the RCM-only set above
     * must be declared before the keys, since static fields are initialized in textual order and
     * buildKey would otherwise receive null.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S =
            ImmutableSet.of(new ValueSupplierMaxValuesClassS(), new ValueSupplierMaxValuesModuleRCM());

    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S =
            KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S, VALUES_SUPPLIERS_WITH_CLASS_S);

    private static final IKeyForValueList KEY_VALUES =
            KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40, VALUES_SUPPLIERS);

    /**
     * Concurrent callers asking for the same key get one shared instance, because
     * ConcurrentHashMap runs the creating function at most once per key.
     */
    private static final Map<IKeyForValueList, MaxValueMapWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    private MaxValueMapWithModuleRCM(float fwRelease, Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        super(new MaxValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    public static MaxValueMapWithModuleRCM getInstance(Set<ActivatableFeature> activatableFeatures)
    {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ?
                KEY_VALUES_WITH_CLASS_S : KEY_VALUES;
        // For example, two different feature sets that both contain CLASS_S receive the very same
        // object, whatever other features they hold.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MaxValueMapWithModuleRCM(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
