/*
 * Builds and caches maximum-value maps for the UMG 96PA with Module RCM, keyed by firmware base
 * key and by whether CLASS_S is activated. getInstance derives the key, and each distinct key gets
 * one instance from a concurrent cache. On a cache miss, the private constructor fills its value
 * list with MaxValueMapBuilder, using the suppliers and release stored in the key.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMaxValuesModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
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
 * Maximum value map for the UMG 96PA with Module RCM.
 */
public class MaxValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

    /**
     * Supplier set for devices without CLASS_S. Set.of already rejects changes, and the
     * unmodifiable wrapper keeps it read-only. Equal elements would make Set.of throw during class
     * initialization.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Collections.unmodifiableSet(Set.of(new ValueSupplierMaxGriddedMeanValues(), new ValueSupplierMaxValuesModuleRCM()));

    /**
     * Same suppliers plus the Class S maximum supplier. Listing it first does not fix any order,
     * because Set.of iteration order is unspecified.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = Collections.unmodifiableSet(
            Set.of(new ValueSupplierMaxValuesClassS(), new ValueSupplierMaxGriddedMeanValues(), new ValueSupplierMaxValuesModuleRCM()));

    /**
     * Shared across threads; once a key's map is built, later calls with that key get the same
     * object back.
     */
    private static final Map<IKeyForValueList, MaxValueMapUMG96PAWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    /*
     * *************************************************************************
     * Constructors
     * *************************************************************************
     */

    private MaxValueMapUMG96PAWithModuleRCM(final float fwRelease, final Set<IAdditionalValuesSupplier> valueSuppliers) {
        super(new MaxValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    /*
     * *************************************************************************
     * Public instance of returner
     * *************************************************************************
     */

    public static MaxValueMapUMG96PAWithModuleRCM getInstance(final float fwRelease, final Set<ActivatableFeature> activatableFeatures) {

        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // Rounds the release through the integer key. For example, a key of 250 becomes 2.5F
        // before the base key is computed, so releases mapping to one integer key also share a
        // base key.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey.intValue() / 100.0F);

        final IKeyForValueList keyForValueList;
        // Only CLASS_S decides which supplier set goes into the key; all other activated features
        // are ignored here.
        if (activatableFeatures.contains(ActivatableFeature.CLASS_S)) {
            keyForValueList = KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S);
        }
        else {
            keyForValueList = KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        }

        // The builder works from key.fwMaxRelease() rather than the caller's fwRelease, so the map
        // content depends only on the key. computeIfAbsent makes concurrent first calls for one
        // key build the map only once.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MaxValueMapUMG96PAWithModuleRCM(key.fwMaxRelease(), key.valuesSuppliers()));
    }

}
