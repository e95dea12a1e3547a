/*
 * Maps device features to the minimum firmware release for this device and hands that map to
 * AbstractFeatureFWRelCheck. The single mapping sets L3_X3_MEASUREMENT to release 3.4. Device adds
 * the shared instance to its lookup.
 */
package de.telranix.pasw.device.umg96pamid.deviceimpl;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg103plusbase.devicefeature.AbstractFeatureFWRelCheck;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Map;

/**
 *  Mapper between Device-Features (descriptions) and Firmware releases.
 *  specific for the UMG 96-PA
 *
 */

public class FeatureFWRelCheck extends AbstractFeatureFWRelCheck {

    private final static Map<IDeviceFeatureDefinition, Float> FEATURE_FW_RELEASES;

    static {
        // The map is immutable and built before INSTANCE because the static initializers run in
        // source order.
        FEATURE_FW_RELEASES = ImmutableMap.<IDeviceFeatureDefinition, Float>builder()
             .put(FeatureDescriptions.L3_X3_MEASUREMENT, 3.4f)
             .build();
    }

    private static final FeatureFWRelCheck INSTANCE = new FeatureFWRelCheck();

    /**
     * The constructor is public, so other instances can exist beside INSTANCE, and all of them
     * share one map.
     */
    public FeatureFWRelCheck() {
        super(FEATURE_FW_RELEASES);
    }

    public static FeatureFWRelCheck getInstance(){
        return INSTANCE;
    }
}
