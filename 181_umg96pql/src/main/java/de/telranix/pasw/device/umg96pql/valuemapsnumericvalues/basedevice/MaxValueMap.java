/*
 * Provides cached maximum-value maps, keyed by firmware base key and whether CLASS_S is active.
 * getInstance computes the key, selects the matching supplier set and, on the first request for
 * that key, fills a list through MaxValueMapBuilder. Repeat calls return the cached instance.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierMaxValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MaxValueMap extends AbstractNumericValueMap<ValueParams>
{
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Set.of(
        new ValueSupplierMaxGriddedMeanValues()
    );
    
    /**
     * Used in place of VALUES_SUPPLIERS when CLASS_S is active. It adds the class S maximum
     * supplier.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = Set.of(
        new ValueSupplierMaxValuesClassS(),
        new ValueSupplierMaxGriddedMeanValues()
    );

    /**
     * Shared across threads. Only the first call for a key builds a map; the others reuse it.
     */
    private static final Map<IKeyForValueList, MaxValueMap> INSTANCE = new ConcurrentHashMap<>();
    
    private MaxValueMap(final float fwRelease, 
        final Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        super(new MaxValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    @SuppressWarnings("SameParameterValue")
    public static MaxValueMap getInstance(final float fwRelease, 
        final Set<ActivatableFeature> activatableFeatures)
    {
        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The integer key divided by 100f feeds the base-key lookup. For example, 250 becomes
        // 2.5f.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey / 100f);
        final IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S)
            ? KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S)
            : KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        
        // The constructor gets the key's fwMaxRelease() rather than fwRelease. Two releases with
        // the same key yield one map, filled for the key's release.
        return INSTANCE.computeIfAbsent(keyForValueList,
            key -> new MaxValueMap(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
