package de.telranix.pasw.device.umg103plusbase.devicefeature;

import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Map;

/**
 * Firmware releases from which a device type supports its features. An instance is put into the
 * lookup of the device, where {@link FeatureFWRelCheckUtils} finds it.
 */
public abstract class AbstractFeatureFWRelCheck {

    /**
     * Releases are compared with this tolerance, so a release read as 3.2299 counts as 3.23.
     */
    private static final float RELEASE_TOLERANCE = 0.005f;

    private final Map<IDeviceFeatureDefinition, Float> m_FeatureFWReleases;

    protected AbstractFeatureFWRelCheck(Map<IDeviceFeatureDefinition, Float> featureFWReleases) {
        m_FeatureFWReleases = featureFWReleases;
    }

    /**
     * @param feature the feature in question
     * @param fwRelease the firmware release of the device (e.g. 3.41); null if unknown, which
     *            counts as the newest release
     * @return true if the device type supports the feature with that release; false for a feature
     *         the device type does not name
     */
    public boolean isConditionMetForFeature(IDeviceFeatureDefinition feature, Float fwRelease) {
        final Float minRelease = m_FeatureFWReleases.get(feature);
        if (minRelease == null) {
            return false;
        }
        return fwRelease == null || fwRelease >= minRelease - RELEASE_TOLERANCE;
    }

    /**
     * @return true if the device type names a firmware release for the feature
     */
    public boolean isFeatureRegistered(IDeviceFeatureDefinition feature) {
        return m_FeatureFWReleases.containsKey(feature);
    }
}
