/*
 * Adapts the shared UMG96PA values service to this device. It refreshes the information on
 * activated features for a given firmware release. It offers the six L1 to L3 voltage and current
 * waveform value types only when the online waveform feature condition holds for that release;
 * otherwise it offers none.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureUtils;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class ValuesService extends ValuesServiceUMG96PA {

    public ValuesService(IDevice device) {
        super(device);
    }

    protected void updateDeviceFeaturesInfo(float fwRelease) {
        // Delegates to the activatable feature utility for the given release.
        ActivatableFeatureUtils.updateInfosForActivatedFeatures(getDevice(), fwRelease);
    }

    protected Set<ValueType> getSupportedValuetypesForWaveforms(Float fwRelease) {
        // When the condition does not hold, the empty set means no waveform value types are
        // offered.
        return FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.ONLINE_WAVEFORMS, fwRelease)
                ? VALUETYPES_WAVEFORMS
                : Collections.emptySet();
    }
    
    /**
     * Built once and immutable, holding voltage and current waveforms for the phases L1, L2 and
     * L3.
     */
    private static final ImmutableSet<ValueType> VALUETYPES_WAVEFORMS 
            = ImmutableSet.<ValueType>builder()
                    .add(ValueType.valueOf(Values.waveform_U, Types.L1))
                    .add(ValueType.valueOf(Values.waveform_U, Types.L2))
                    .add(ValueType.valueOf(Values.waveform_U, Types.L3))
                    .add(ValueType.valueOf(Values.waveform_I, Types.L1))
                    .add(ValueType.valueOf(Values.waveform_I, Types.L2))
                    .add(ValueType.valueOf(Values.waveform_I, Types.L3)).build();
}
