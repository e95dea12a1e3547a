/*
 * Maps a norm to how this device supports it. EN61000_4_7 and EN61000_4_30 are classified as not
 * supported, EN61000_4_15 as supported, and any other norm yields an empty Optional, meaning no
 * classification is given.
 */
package de.telranix.pasw.device.umg801;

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
        // equals is called on the constants, not on the argument, so a null norm falls through to
        // the empty result instead of throwing.
        if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else if (CommonNorm.EN61000_4_15.equals(norm)) {
            nc = Optional.of(CommonNormClassification.Supported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }

}
