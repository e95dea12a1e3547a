/*
 * Reports how the measurement group stands against standards: EN 61000-4-7, 4-15 and 4-30 are
 * marked as explicitly not supported, and every other norm gets an empty Optional, meaning no
 * classification is declared.
 */
package de.telranix.pasw.device.umg801.measurementgroup;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Norm details of the UMG801 measurement group.
 *
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(INorm norm) {
        Optional<INormClassification> nc;
        // An empty result differs from NotSupported: the caller receives no classification at all
        // rather than a negative one.
        if(CommonNorm.EN61000_4_7.equals(norm)
            || CommonNorm.EN61000_4_15.equals(norm)
            || CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }

}
