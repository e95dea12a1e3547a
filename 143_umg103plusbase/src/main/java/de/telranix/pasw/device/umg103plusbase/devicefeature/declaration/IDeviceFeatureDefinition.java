package de.telranix.pasw.device.umg103plusbase.devicefeature.declaration;

import java.util.Optional;

/**
 * A feature a device supports from a certain firmware release on. Features without a release of
 * their own are checked per device type by an {@code AbstractFeatureFWRelCheck}.
 */
public interface IDeviceFeatureDefinition {

    /**
     * Checks the feature against a firmware release by itself.
     *
     * @param fwRelease the firmware release of the device, empty if unknown
     * @return true if the feature is available with that release; false by default, as such a
     *         feature needs the check of its device type
     */
    default boolean isConditionMetForFeature(Optional<Float> fwRelease) {
        return false;
    }
}
