/*
 * Builds and caches minimum-value maps for the UMG 96PA with Module RCM. getInstance maps the
 * firmware release to a base key and adds a supplier set chosen by the CLASS_S feature. It then
 * returns the cached map for that key, building it with MinValueMapBuilder on first use. Instances
 * are only created through the cache, so callers asking with equal keys share one object.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMinValuesModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierMinValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Minimum value map for the UMG 96PA with Module RCM.
 */
public class MinValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

    /**
     * Default suppliers: gridded mean minimums plus the Module RCM minimums. Set.of makes the set
     * immutable and throws during class initialization if two elements are equal.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Set.of(new ValueSupplierMinGriddedMeanValues(), new ValueSupplierMinValuesModuleRCM());

    /**
     * Used when CLASS_S is activated; it adds the Class S minimum supplier to the two defaults.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = Set.of(
            new ValueSupplierMinGriddedMeanValues(), new ValueSupplierMinValuesClassS(), new ValueSupplierMinValuesModuleRCM());

    /**
     * Concurrent cache from key to map; nothing removes entries, so it grows by one map per
     * distinct key seen.
     */
    private static final Map<IKeyForValueList, MinValueMapUMG96PAWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();


    /*
     * *************************************************************************
     * Constructors
     * *************************************************************************
     */

    private MinValueMapUMG96PAWithModuleRCM(final float fwRelease, final Set<IAdditionalValuesSupplier> valueSuppliers) {
        // The list is filled entirely inside the builder call before it reaches the superclass
        // constructor; the instance itself adds nothing afterwards.
        super(new MinValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    /*
     * *************************************************************************
     * Public instance of returner
     * *************************************************************************
     */

    public static MinValueMapUMG96PAWithModuleRCM getInstance(final float fwRelease, final Set<ActivatableFeature> activatableFeatures) {

        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The release goes through the integer key and back. For example, a key of 310 gives 3.1F,
        // which then selects the base key.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey.intValue() / 100.0F);

        final IKeyForValueList keyForValueList;
        if (activatableFeatures.contains(ActivatableFeature.CLASS_S)) {
            keyForValueList = KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S);
        }
        else {
            keyForValueList = KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        }

        // Every release that produces the same key shares a map built for key.fwMaxRelease().
        // computeIfAbsent makes sure a concurrent first request builds it once.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinValueMapUMG96PAWithModuleRCM(key.fwMaxRelease(), key.valuesSuppliers()));
    }

}
