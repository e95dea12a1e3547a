/*
 * Reports how this device type relates to measurement norms: three CommonNorm constants are
 * classified as NotSupported, and every other norm gets an empty Optional, meaning no
 * classification.
 */
package de.telranix.pasw.device.umg505;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(INorm norm) {
        Optional<INormClassification> nc;
        // The constants are the receivers of equals, so a null norm does not throw; by the equals
        // contract it falls through to the empty result.
        if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }

}
