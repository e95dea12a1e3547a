/*
 * Classifies norms for this device: EN 61000-4-7, -4-15 and -4-30 are marked NotSupported, and
 * every other norm gets an empty result.
 */
package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(INorm norm) {

        final Optional<INormClassification> nc;
        if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            // An empty Optional means this device states no classification for the norm; it does
            // not mean the norm is supported.
            nc = Optional.empty();
        }
        return nc;
    }
}
