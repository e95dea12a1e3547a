/*
 * Builds and caches average-value maps for the UMG 96PA with Module RCM, with one map per
 * value-list key. getInstance turns the firmware release into a base key and picks one of two
 * fixed supplier sets, depending on whether CLASS_S is among the activated features. It then looks
 * the resulting key up in a shared concurrent cache. On a miss, the private constructor passes the
 * key's release and suppliers to AvgValueMapBuilder, and the filled list becomes the map's
 * content.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierAvgValuesModuleRCM;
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

/**
 * Average value map for the UMG 96PA with Module RCM.
 */
public class AvgValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

    /**
     * Suppliers used when CLASS_S is not activated. Set.of gives an immutable set with unspecified
     * iteration order, and it throws at class load if two elements are equal.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Set.of(new ValueSupplierAvgGriddedMeanValues(), new ValueSupplierAvgValuesModuleRCM());

    /**
     * Suppliers used when CLASS_S is activated: the two from the plain set plus the Class S
     * average supplier.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS_WITH_CLASS_S = Set.of(
            new ValueSupplierAvgGriddedMeanValues(), new ValueSupplierAvgValuesClassS(), new ValueSupplierAvgValuesModuleRCM());

    /**
     * Cache shared by all threads and keyed by the value-list key. Entries are never removed, so
     * each distinct key keeps its map for as long as the class is loaded.
     */
    private static final Map<IKeyForValueList, AvgValueMapUMG96PAWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    /*
     * *************************************************************************
     * Constructors
     * *************************************************************************
     */

    private AvgValueMapUMG96PAWithModuleRCM(final float fwRelease, final Set<IAdditionalValuesSupplier> valueSuppliers) {
        super(new AvgValueMapBuilder(valueSuppliers).fillValueList(fwRelease));
    }

    /*
     * *************************************************************************
     * Public instance of returner
     * *************************************************************************
     */

    public static AvgValueMapUMG96PAWithModuleRCM getInstance(final float fwRelease, final Set<ActivatableFeature> activatableFeatures) {

        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The integer key is divided by 100 to get a float release again. For example, a key of
        // 123 gives 1.23F, and the base key is looked up from that value rather than from the raw
        // release.
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey.intValue() / 100.0F);

        final IKeyForValueList keyForValueList;
        if (activatableFeatures.contains(ActivatableFeature.CLASS_S)) {
            keyForValueList = KeyDefinitions.buildKey(baseKey, true, VALUES_SUPPLIERS_WITH_CLASS_S);
        }
        else {
            keyForValueList = KeyDefinitions.buildKey(baseKey, false, VALUES_SUPPLIERS);
        }

        // computeIfAbsent runs the constructor at most once per key, and concurrent callers for
        // the same key wait for it. The map is built from the key's fwMaxRelease, so every release
        // that yields the same key shares one map.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new AvgValueMapUMG96PAWithModuleRCM(key.fwMaxRelease(), key.valuesSuppliers()));
    }

}
