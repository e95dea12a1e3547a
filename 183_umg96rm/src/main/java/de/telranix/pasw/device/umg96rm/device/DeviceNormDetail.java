package de.telranix.pasw.device.umg96rm.device;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {
    /**
     * Returns the classification of this device for the given norm. The norms
     * EN 61000-4-7, EN 61000-4-15 and EN 61000-4-30 are classified as not
     * supported; for any other norm an empty Optional is returned.
     *
     * @return the applicable classification if any
     */
    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        final Optional<INormClassification> nc;
        // equals is called on the constants, so a null norm gives an empty Optional instead of an
        // exception. Empty means no classification is stated, which differs from NotSupported.
        if(CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }
}
