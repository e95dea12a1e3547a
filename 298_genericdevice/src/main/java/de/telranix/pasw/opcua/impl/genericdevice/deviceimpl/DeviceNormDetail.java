package de.telranix.pasw.opcua.impl.genericdevice.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * {@link IDeviceNormDetail} for OPC-UA generic client.
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(INorm norm) {
        // The OPC-UA device can not compute correct values for
        // EN61000-4-7, EN61000-4-15 and EN61000-4-30, so these are reported
        // as not supported; all other norms stay unclassified.
        Optional<INormClassification> nc;
        // Any other norm, including null, falls through to empty, because equals(null) is false.
        if (!CommonNorm.EN61000_4_7.equals(norm) && !CommonNorm.EN61000_4_15.equals(norm)
                && !CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.empty();
        } else {
            nc = Optional.of(CommonNormClassification.NotSupported);
        }
        return nc;
    }
}
