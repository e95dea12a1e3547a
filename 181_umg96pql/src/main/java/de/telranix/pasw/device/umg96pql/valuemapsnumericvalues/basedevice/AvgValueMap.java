/*
 * Builds and caches average-value maps. There is one per pair of firmware base key and CLASS_S
 * activation. getInstance turns the release into an integer key and derives a base key from it. It
 * picks the supplier set by whether CLASS_S is active and builds the map once through
 * AvgValueMapBuilder. Later calls with an equal key get the same instance back.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierAvgValuesClassS;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AvgValueMap extends AbstractNumericValueMap<ValueParams>
{
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Set.of(
        new ValueSupplierAvgGriddedMeanValues()
    );

    /**
     * Holds the gridded mean supplier plus the class S average supplier. It is chosen only when
     * the feature set contains CLASS_S.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = Set.of(
        new ValueSupplierAvgGriddedMeanValues(),
        new ValueSupplierAvgValuesClassS()
    );
    
    /**
     * Cache keyed by the built key. ConcurrentHashMap.computeIfAbsent runs the constructor at most
     * once per key, even when calls run at the same time.
     */
    private static final Map<IKeyForValueList, AvgValueMap> INSTANCE
        = new ConcurrentHashMap<>();

    private AvgValueMap(final float fwRelease,
                final Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        super(new AvgValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    @SuppressWarnings("SameParameterValue")
    public static AvgValueMap getInstance(final float fwRelease,
        final Set<ActivatableFeature> activatableFeatures)
    {
        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // Dividing the integer key by 100f gives a float again before the base-key lookup. For
        // example, a key of 123 becomes 1.23f.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey / 100f);
        final IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S)
            ? KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S)
            : KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        
        // The map is built from key.fwMaxRelease(), not the caller's fwRelease. Every release that
        // resolves to the same key therefore shares one map built for that value.
        return INSTANCE.computeIfAbsent(keyForValueList,
            key -> new AvgValueMap(key.fwMaxRelease(), key.valuesSuppliers()));
    }
}
