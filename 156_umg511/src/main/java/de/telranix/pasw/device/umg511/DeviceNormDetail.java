/*
 * Maps a norm to the classification the UMG511 claims for it. Each branch compares the argument
 * against a fixed CommonNorm constant, and any other norm gives an empty Optional.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_30Classification;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_7Classification;

import java.util.Optional;

/**
 * Norm classifications of the UMG511, as its DeviceInformation states them: EN61000-4-7 class 1,
 * EN61000-4-30 class A, EN61000-4-15 supported. Other norms are unclassified.
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        final Optional<INormClassification> nc;
        // The constant is on the left of equals, so a null norm does not throw; it falls through
        // every branch to the empty result.
        if (CommonNorm.EN61000_4_7.equals(norm)) {
            nc = Optional.of(EN61000_4_7Classification.Class1);
        } else if (CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(EN61000_4_30Classification.ClassA);
        } else if (CommonNorm.EN61000_4_15.equals(norm)) {
            nc = Optional.of(CommonNormClassification.Supported);
        } else {
            // An empty Optional means the device makes no claim for the norm; it is not an error.
            nc = Optional.empty();
        }
        return nc;
    }
}
