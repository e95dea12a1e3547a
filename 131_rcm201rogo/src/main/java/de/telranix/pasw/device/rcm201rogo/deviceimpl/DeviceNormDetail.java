/*
 * Answers norm classification queries for this device by classing every norm, whatever is passed,
 * as NotSupported, so the Optional is never empty.
 */
package de.telranix.pasw.device.rcm201rogo.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        return Optional.of(CommonNormClassification.NotSupported);
    }

}
