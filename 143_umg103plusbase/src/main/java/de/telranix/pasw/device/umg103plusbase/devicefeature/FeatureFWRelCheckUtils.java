package de.telranix.pasw.device.umg103plusbase.devicefeature;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Optional;

/**
 * Checks features with the {@link AbstractFeatureFWRelCheck} found in the lookup of a device.
 */
public final class FeatureFWRelCheckUtils {

    private FeatureFWRelCheckUtils() {
    }

    /**
     * @param device the device
     * @param feature the feature in question
     * @param fwRelease the firmware release of the device; null if unknown
     * @return true if the device supports the feature with that release; false if the device has
     *         no feature check
     */
    public static boolean isConditionMetForFeature(IDevice device, IDeviceFeatureDefinition feature, Float fwRelease) {
        return Optional.ofNullable(device)
                .map(dev -> dev.getLookup().lookup(AbstractFeatureFWRelCheck.class))
                .map(check -> check.isConditionMetForFeature(feature, fwRelease))
                .orElse(false);
    }
}
