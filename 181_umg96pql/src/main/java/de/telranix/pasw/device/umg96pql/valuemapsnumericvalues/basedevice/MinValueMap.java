/*
 * Returns cached minimum-value maps, one per firmware base key and CLASS_S flag. getInstance
 * converts the release to a key, picks the supplier set, and builds the map once through
 * MinValueMapBuilder. Callers with an equal key share the instance.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierMinValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MinValueMap extends AbstractNumericValueMap<ValueParams>
{
    /**
     * Immutable single-element set holding the gridded mean minimum supplier. It is used whenever
     * CLASS_S is not active.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS
        = Collections.singleton(new ValueSupplierMinGriddedMeanValues());
    
    /**
     * Contains the class S minimum supplier as well as the gridded mean one.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S
        = Set.of(
            new ValueSupplierMinValuesClassS(),
            new ValueSupplierMinGriddedMeanValues()
        );
    
    /**
     * computeIfAbsent on this ConcurrentHashMap ensures one constructor run per key when threads
     * call at once.
     */
    private static final Map<IKeyForValueList, MinValueMap> INSTANCE
        = new ConcurrentHashMap<>();
    
    private MinValueMap(final float fwRelease, 
                        final Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        super(new MinValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }
    
    @SuppressWarnings("SameParameterValue")
    public static MinValueMap getInstance(final float fwRelease,
                                          final Set<ActivatableFeature> activatableFeatures)
    {
        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The float division restores the decimal form of the key before the base key is derived.
        // For example, 310 becomes 3.1f.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey / 100f);
        // Any set without CLASS_S, including an empty one, takes the false branch with the single
        // supplier.
        final IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S)
            ? KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S)
            : KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        
        // The map is filled for key.fwMaxRelease(), so every release under one key shares a single
        // instance.
        return INSTANCE.computeIfAbsent(keyForValueList,
            key -> new MinValueMap(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
