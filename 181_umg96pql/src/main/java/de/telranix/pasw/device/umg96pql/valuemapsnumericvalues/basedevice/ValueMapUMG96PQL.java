/*
 * Builds and caches the measurement value map for the device. It combines four base suppliers,
 * plus a class S supplier when CLASS_S is active. getInstance derives a key from the firmware
 * release and that flag, then builds the map once per key through ValueMapBuilderUMG96PQL. The two
 * shorter overloads fill in Float.MAX_VALUE as the release and, in the no-argument form, an empty
 * feature set.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierDragIndicator;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueMapBuilderUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierClassS;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ValueMapUMG96PQL extends BaseValueMapUMG96PA
{
    /**
     * Guava's ImmutableSet keeps insertion order, so these four suppliers iterate in the order
     * added.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS
        = ImmutableSet.<IAdditionalValuesSupplier>builder()
            .add(new ValueSupplierBaseDeviceUMG96PA())
            .add(new ValueSupplierAlarmFlags())
            .add(new ValueSupplierDragIndicator())
            .add(new ValueSupplierGriddedMeanValues())
            .build();

    /**
     * All four base suppliers followed by the class S supplier, five in total. This set is used
     * only when CLASS_S is active.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S
        = ImmutableSet.<IAdditionalValuesSupplier>builder()
            .addAll(VALUES_SUPPLIERS)
            .add(new ValueSupplierClassS())
            .build();

    /**
     * Returns the base set of four without the class S supplier. Callers cannot modify it because
     * it is immutable.
     */
    public static Set<IAdditionalValuesSupplier> getValuesSuppliers()
    {
        return VALUES_SUPPLIERS;
    }

    /**
     * One instance per built key. computeIfAbsent creates each entry once, even under concurrent
     * access.
     */
    private static final Map<IKeyForValueList, ValueMapUMG96PQL> INSTANCE
        = new ConcurrentHashMap<>();

    private ValueMapUMG96PQL(final float fwRelease,
                             final Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        super(new ValueMapBuilderUMG96PQL(valueSuppliers).fillValueList(fwRelease));
    }

    /**
     * The empty set never contains CLASS_S, so this always resolves to the key built with the four
     * base suppliers.
     */
    public static ValueMapUMG96PQL getInstance()
    {
        return getInstance(Float.MAX_VALUE, Collections.emptySet());
    }

    @SuppressWarnings("SameParameterValue")
    public static ValueMapUMG96PQL getInstance(final Set<ActivatableFeature> activatableFeatures)
    {
        return getInstance(Float.MAX_VALUE, activatableFeatures);
    }

    @SuppressWarnings("SameParameterValue")
    public static ValueMapUMG96PQL getInstance(final float fwRelease, 
                                               final Set<ActivatableFeature> activatableFeatures)
    {
        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The integer firmware key divided by 100f, for example 200 to 2.0f, selects the base key.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey / 100f);
        final IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S)
            ? KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S)
            : KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        
        // The constructor receives the key's fwMaxRelease() instead of the requested release. All
        // releases that map to one key share a map filled for that value.
        return INSTANCE.computeIfAbsent(keyForValueList,
            key -> new ValueMapUMG96PQL(key.fwMaxRelease(), key.valuesSuppliers()));
    }    
}
