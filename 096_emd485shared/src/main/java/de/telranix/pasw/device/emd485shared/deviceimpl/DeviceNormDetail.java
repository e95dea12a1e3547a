/*
 * Reports whether the device supports a requested standard: the three listed standards map to
 * NotSupported, and any other standard maps to an empty Optional, meaning no information.
 */
package de.telranix.pasw.device.emd485shared.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    /**
     * @return A classification that is fitting to the standard, or Optional.empty() if no info is available.
     */
    @Override
    public Optional<INormClassification> getClassification(INorm standard) {
        Optional<INormClassification> nc;

        // Each check calls equals on the constant, so a null standard fails all three and gets the
        // empty result rather than throwing.
        if (CommonNorm.EN61000_4_7.equals(standard)
                || CommonNorm.EN61000_4_15.equals(standard)
                || CommonNorm.EN61000_4_30.equals(standard)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }
}
