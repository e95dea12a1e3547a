package de.telranix.pasw.device.hmg600;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Norm detail for the device display: the HMG600 is no quality device (JasicDeviceInformation
 * names no quality option), so the power quality norms are reported as not supported.
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        final Optional<INormClassification> nc;
        if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm)
                || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }
}
