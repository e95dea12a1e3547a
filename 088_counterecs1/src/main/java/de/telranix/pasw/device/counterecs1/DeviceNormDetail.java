/*
 * Decides how the device classifies a given norm: three EN 61000 norms from CommonNorm map to
 * NotSupported, and every other norm gives an empty Optional, so no classification is offered for
 * it.
 */
package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        final Optional<INormClassification> nc;

        // Each constant calls equals, so a null norm fails all three checks rather than throwing.
        if (CommonNorm.EN61000_4_7.equals(norm)
                || CommonNorm.EN61000_4_15.equals(norm)
                || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }

        return nc;
    }
}
