/*
 * Reports how the device stands on specific norms. EN 61000-4-7, -4-15 and -4-30 are classified
 * NotSupported. Any other norm, including null, gives an empty Optional.
 * DeviceInformation.getDetail creates a new instance whenever IDeviceNormDetail is requested.
 */
package de.telranix.pasw.device.swk105.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    @SuppressWarnings("PMD.CompareObjectsWithEquals")
    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        final Optional<INormClassification> nc;
        if (CommonNorm.EN61000_4_7.equals(norm) || CommonNorm.EN61000_4_15.equals(norm) || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        }
        else {
            nc = Optional.empty();
        }
        return nc;
    }
}
