/*
 * Builds and caches the measured-value map for an RCM device, in two variants chosen by whether
 * CLASS_S is activated. getInstance picks a key. On first use per key, ValueMapBuilderUMG96PQL
 * fills a ValueMapsHelperExt from that key's firmware release and supplier set. The helper serves
 * both as the base class's data and as the source of a Values-to-Types map kept in a field. Later
 * calls get the same cached instance, and getValueMap hands out a read-only view of that map.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMeasValuesModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueMapBuilderUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierClassS;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class represents the value map for devices with the RCM module
 */
public class ValueMapWithModuleRCM extends AbstractNumericValueMap<ValueParams>
{
    /**
     * Holds the base-device, alarm-flag and RCM measurement suppliers. The CLASS_S set below
     * extends this one with addAll, so this set must be declared first, or it would still be null
     * during static initialization.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = ImmutableSet.<IAdditionalValuesSupplier>builder()
            .add(new ValueSupplierBaseDeviceUMG96PA())
            .add(new ValueSupplierAlarmFlags())
            .add(new ValueSupplierMeasValuesModuleRCM())
            .build();

    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = ImmutableSet.<IAdditionalValuesSupplier>builder()
            .addAll(VALUES_SUPPLIERS)
            .add(new ValueSupplierClassS())
            .build();

    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S =
            KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S, VALUES_SUPPLIERS_WITH_CLASS_S);

    private static final IKeyForValueList KEY_VALUES =
            KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40, VALUES_SUPPLIERS);

    /**
     * One instance per key, created at most once, because computeIfAbsent on ConcurrentHashMap
     * runs the constructor at most once for a key.
     */
    private static final Map<IKeyForValueList, ValueMapWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    private final Map<Values, Set<Types>> m_ValueMapInternal;

    /**
     * Builds the helper first and then delegates, so that one helper object feeds both the
     * superclass and the m_ValueMapInternal field.
     */
    private ValueMapWithModuleRCM(float fwRelease, Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        this(new ValueMapBuilderUMG96PQL(valueSuppliers).fillValueList(fwRelease));
    }

    private ValueMapWithModuleRCM(ValueMapsHelperExt<ValueParams> maps)
    {
        super(maps);
        // Keeps the helper's map by reference; nothing here copies it.
        this.m_ValueMapInternal = maps.getValueMap();
    }

    public static ValueMapWithModuleRCM getInstance(Set<ActivatableFeature> activatableFeatures)
    {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ?
                KEY_VALUES_WITH_CLASS_S : KEY_VALUES;
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new ValueMapWithModuleRCM(key.fwMaxRelease(), key.valuesSuppliers()));
    }

    public Map<Values, Set<Types>> getValueMap()
    {
        // Callers cannot modify the map through this view, but the view reflects the field's map
        // as it currently is.
        return Collections.unmodifiableMap(this.m_ValueMapInternal);
    }
}
