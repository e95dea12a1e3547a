/*
 * Provides the map of values available on the UMG96PA-MID+ base device, cached per firmware
 * release. getInstance turns a release into an integer key through FirmwareKeyUtils. It then
 * builds at most one map per key in a concurrent cache. Each map is filled from a fixed set of
 * value suppliers for the release that the key stands for. Calls made without a release fall back
 * to MAX_KNOWN_VERSION.
 */
package de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.basedevice;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierDragIndicator;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSupplierEnergyMID;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All at UMG96PA device available values
 * <p>
 */
public class ValueMapUMG96PA extends BaseValueMapUMG96PA {
    /** Max known version until the last released firmware */
    private static final float MAX_KNOWN_VERSION = 3.41f;

    /**
     * Shared by every cached map, so maps for different releases are built from the same
     * suppliers. Only the release passed to fillValueList differs between them.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.unmodifiableSet(Sets.newHashSet(
            new ValueSupplierBaseDeviceUMG96PA(),
            new ValueSupplierMeasValuesVersion200(),
            new ValueSupplierEnergyMID(MIDType.UMG96PAMIDPlus),
            new ValueSupplierAlarmFlags(MIDType.UMG96PAMIDPlus),
            new ValueSupplierDragIndicator(),
            new ValueSupplierGriddedMeanValues()));

    /**
     * Keyed by the integer firmware key rather than the float release, so every release that
     * yields the same key shares one map.
     */
    private static final Map<Integer, ValueMapUMG96PA> INSTANCE = new ConcurrentHashMap<>();


    /**
     * Reached only from getInstance's cache, which gives each key one instance.
     */
    private ValueMapUMG96PA(float p_FWRelease) {
        super(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(p_FWRelease));
    }

    /**
     * @param p_firmwareRelease Firmware Version of Recorded measurement
     * @return corresponding value map
     * @deprecated use {@link #getInstance(float)} or {@link #getInstance()}
     */
    @Deprecated
    public static ValueMapUMG96PA getInstance(Optional<Float> p_firmwareRelease) {
        // An empty optional falls back to 3.41f, so the result is the same as getInstance().
        return getInstance(p_firmwareRelease.orElse(MAX_KNOWN_VERSION));
    }

    public static ValueMapUMG96PA getInstance() {
        return getInstance(MAX_KNOWN_VERSION);
    }

    /**
     * @param p_firmwareRelease Firmware Version of Recorded measurement
     * @return corresponding value map
     */
    public static ValueMapUMG96PA getInstance(float p_firmwareRelease) {
        // computeIfAbsent on a ConcurrentHashMap runs the builder at most once per key, even when
        // callers race. The constructor receives key / 100f rather than the caller's release. For
        // example, key 341 builds the map for 3.41f.
        Integer firmwareKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(p_firmwareRelease);
        return INSTANCE.computeIfAbsent(firmwareKey,
                key -> new ValueMapUMG96PA(key / 100f));
    }


}
