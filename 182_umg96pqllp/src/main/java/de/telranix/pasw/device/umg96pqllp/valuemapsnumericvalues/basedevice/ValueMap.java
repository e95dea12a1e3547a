package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.l4.ValueSupplierMeasValuesL4;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueMapBuilderUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass.ValueSupplierClassS;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** ValueMap for basedevice "UMG 96-PQ-L LP". */
public class ValueMap extends BaseValueMapUMG96PA
{
    // Wir bauen alle zur Verfügung stehenden ValueSupplier auf und stellen sie zur Verfügung
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = //
        ImmutableSet.<IAdditionalValuesSupplier>builder()
            .add(new ValueSupplierBaseDeviceUMG96PA())
            .add(new ValueSupplierAlarmFlags())
            .add(new ValueSupplierMeasValuesL4())
            .build();

    /**
     * Superset of VALUES_SUPPLIERS plus the Class S supplier. It must be declared below
     * VALUES_SUPPLIERS: static fields initialise in textual order, so addAll would otherwise see
     * null.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = //
        ImmutableSet.<IAdditionalValuesSupplier>builder()
            .addAll(VALUES_SUPPLIERS)
            .add(new ValueSupplierClassS())
            .build();
    /**
     * Gets the supplier used to compute the value-list.
     *
     * @return Set of supplier
     */
    public static Set<IAdditionalValuesSupplier> getValuesSuppliers()
    {
        // Always the set without the Class S supplier, whatever features are active. It is
        // immutable, so callers cannot change what later maps are built from.
        return VALUES_SUPPLIERS;
    }

    /**
     * Both keys must stay below the supplier sets they use, for the same static-init ordering
     * reason.
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.buildKey(
        KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S, VALUES_SUPPLIERS_WITH_CLASS_S);

    private static final IKeyForValueList KEY_VALUES = //
        KeyDefinitions.buildKey(KeyDefinitions.KEY_VALUES_FW_3_40, VALUES_SUPPLIERS);

    /**
     * Only KEY_VALUES and KEY_VALUES_WITH_CLASS_S are ever passed in, so this holds at most two
     * maps.
     */
    private static final Map<IKeyForValueList, ValueMap> INSTANCE = new ConcurrentHashMap<>();

    /**
     * Private, so instances come only from getInstance. Release and suppliers are taken from the
     * cache key.
     */
    private ValueMap(final float fwRelease, final Set<IAdditionalValuesSupplier> valueSuppliers)
    {
        super(new ValueMapBuilderUMG96PQL(valueSuppliers)
            .fillValueList(fwRelease));
    }

    /**
     *  Wer diesen ValueProvider abfragt hat keine relevanten Informationen
     *  zu den nachkaufbaren Funktionen. Dieser sollte in diesen Fällen nicht be-/genutzt
     *  werden!
     *
     * @return ValueProvider ohne Spezifische Modulinformationen
     */
    public static ValueMap getInstance()
    {
        // An empty set never contains CLASS_S, so this always yields the map for KEY_VALUES.
        return getInstance(Collections.emptySet());
    }

    /**
     * Gets the instance of this ValueMap.
     *
     * @param activatableFeatures
     *            Menge an aktivierten Features
     * @return Instance of ValueMap
     */
    public static ValueMap getInstance(final Set<ActivatableFeature> activatableFeatures)
    {
        // CLASS_S is the only feature that changes the choice of map. A null set throws
        // NullPointerException here.
        final IKeyForValueList keyForValueList = //
            activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES;

        // computeIfAbsent builds at most one map per key, even under concurrent calls. Building
        // the value list happens inside this call, so the first caller for a key pays for it.
        return INSTANCE.computeIfAbsent(keyForValueList,
            x -> new ValueMap(x.fwMaxRelease(), x.valuesSuppliers()));
    }
}
