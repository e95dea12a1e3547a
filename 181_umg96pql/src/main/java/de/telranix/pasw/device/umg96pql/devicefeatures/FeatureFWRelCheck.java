/*
 * Associates device features, both shared descriptions and this family's own constants, with
 * firmware release numbers and hands that table to the base release check. One instance is kept
 * for shared use through getInstance, and Device registers it in its lookup.
 */
package de.telranix.pasw.device.umg96pql.devicefeatures;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg103plusbase.devicefeature.AbstractFeatureFWRelCheck;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Map;

public class FeatureFWRelCheck extends AbstractFeatureFWRelCheck {    
    
    /**
     * ImmutableMap keeps insertion order and throws from build() on a repeated key or a null, so
     * each feature may appear only once. 3.3f and 3.30f are the same float value, so the differing
     * spelling has no effect.
     */
    private static final Map<IDeviceFeatureDefinition, Float> FEATURE_FW_RELEASES =
            ImmutableMap.<IDeviceFeatureDefinition, Float>builder()
                .put(FeatureDescriptions.AUTO_HOMEDISPLAY, 3.21f)
                .put(DeviceFeatures.RECORDING_V2, 3.30f)
                .put(FeatureDescriptions.NOMINAL_CURRENT_PQ_L, 3.30f)
                .put(FeatureDescriptions.NOMINAL_VOLTAGE_PQ_L, 3.30f)
                .put(FeatureDescriptions.EVENT_DETECT_AND_RECORD, 3.3f)
                .put(DeviceFeatures.ONLINE_WAVEFORMS, 3.3f)
                .put(DeviceFeatures.FLICKER_SUPPORT, 3.40f)
                .put(DeviceFeatures.CLASS_S_SUPPORT, 3.40f) 
                .put(DeviceFeatures.NOMINAL_CURR_L4, 3.40f)
                .put(DeviceFeatures.MODULE_CURR_OVER_EVENT_SUPPORT, 3.40f)
                .put(FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING, 3.40f)
                .put(DeviceFeatures.RECORDING_SINGLE_SELECT_PROFILE, 3.40f)
                // Base feature comparators
                .put(FeatureDescriptions.COMPARATORS_EXTENDED, 3.40f)
                // version supporting setting activation in event configuration for comparators
                .put(FeatureDescriptions.COMPARATORS_EXTENDED_WITH_ACTIVATE_EVENT_CONFIG, 3.50f)
                .put(FeatureDescriptions.L3_X3_MEASUREMENT, 3.40f)
                .put(DeviceFeatures.DELETABLE_EVENT_RECORDS, 3.41f)
                .put(FeatureDescriptions.TIME_SYNC_VALIDATION_COMMON, 3.42f)
                .put(FeatureDescriptions.TIME_SYNC_VALIDATION_EON, 3.41f)
                .put(FeatureDescriptions.RECORDING_RMS_AVG, 3.41f)
                .put(DeviceFeatures.MODBUS_TEST_PARAMETERS, 3.55f)
                .build();
    
    
    /**
     * Created eagerly during class initialisation. The public constructor still allows separate
     * instances with the same table.
     */
    private final static FeatureFWRelCheck INSTANCE = new FeatureFWRelCheck();
       
    
    public FeatureFWRelCheck() {
        super(FEATURE_FW_RELEASES);
    }
    
    
    public static FeatureFWRelCheck getInstance() {
        return INSTANCE;
    }
    
}
