/*
 * Builds and caches measured-value maps for the UMG 96PQL with Module RCM, with one map per key.
 * The supplier sets combine the Module RCM supplier with those of the base UMG 96PQL map, plus the
 * Class S supplier when that feature is active. On a cache miss, ValueMapBuilderUMG96PQL fills a
 * helper for the key's release. That helper is both passed to the superclass and read for a
 * value-to-types map, which getValueMap exposes read-only.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMeasValuesModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueMapBuilderUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.ValueMapUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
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
 * Value map for the UMG 96PQL with Module RCM.
 */
public class ValueMapUMG96PQLWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

    /**
     * ImmutableSet keeps insertion order, so the Module RCM supplier comes first and the base
     * device suppliers follow. Its builder drops duplicates instead of throwing.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            ImmutableSet.<IAdditionalValuesSupplier> builder().add(new ValueSupplierMeasValuesModuleRCM())
                    .addAll(ValueMapUMG96PQL.getValuesSuppliers()).build();

    /**
     * Built from VALUES_SUPPLIERS, which must be declared first: static fields initialize in
     * source order, and an earlier position would read it as null.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = ImmutableSet.<IAdditionalValuesSupplier> builder()
            .addAll(VALUES_SUPPLIERS).add(new ValueSupplierClassS()).build();

    /**
     * Shared concurrent cache, one map per key, never cleared.
     */
    private static final Map<IKeyForValueList, ValueMapUMG96PQLWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    /**
     * The map taken from the builder's helper when the instance is created. getValueMap wraps it
     * rather than copying it.
     */
    private final Map<Values, Set<Types>> m_ValueMapInternal;

    /*
     * *************************************************************************
     * Constructors
     * *************************************************************************
     */

    private ValueMapUMG96PQLWithModuleRCM(final float fwRelease, final Set<IAdditionalValuesSupplier> valueSuppliers) {
        // Delegates to the second constructor because a Java constructor must call super or this
        // first. The helper is therefore built here, so one object can be both passed to super and
        // kept for its value map.
        this(new ValueMapBuilderUMG96PQL(valueSuppliers).fillValueList(fwRelease));
    }

    private ValueMapUMG96PQLWithModuleRCM(ValueMapsHelperExt<ValueParams> maps) {
        super(maps);
        // Keeps whatever map the helper returns, taken from the same helper given to the
        // superclass.
        this.m_ValueMapInternal = maps.getValueMap();
    }

    /*
     * *************************************************************************
     * Public instance of returner
     * *************************************************************************
     */

    public static ValueMapUMG96PQLWithModuleRCM getInstance(final float fwRelease, final Set<ActivatableFeature> activatableFeatures) {

        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey.intValue() / 100.0F);

        final IKeyForValueList keyForValueList;
        if (activatableFeatures.contains(ActivatableFeature.CLASS_S)) {
            keyForValueList = KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S);
        }
        else {
            keyForValueList = KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        }

        // The map is built for key.fwMaxRelease(), so releases that share a key share the map.
        // computeIfAbsent builds each key's map once, even under concurrent first calls.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new ValueMapUMG96PQLWithModuleRCM(key.fwMaxRelease(), key.valuesSuppliers()));
    }

    public Map<Values, Set<Types>> getValueMap() {
        // Returns a read-only view on every call. Callers cannot change it through this view, but
        // it is a view, not a snapshot of the stored map.
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }
}
