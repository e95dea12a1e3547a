/*
 * Answers per-norm classification queries: the three listed EN 61000-4 norms are reported as
 * NotSupported, and any other norm gets an empty Optional, so no classification is stated for it.
 */
package de.telranix.pasw.device.umg96rmm;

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
        // Only equality with these three constants counts.
        if (CommonNorm.EN61000_4_7.equals(norm) ||
        CommonNorm.EN61000_4_15.equals(norm) ||
        CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }

        return nc;
    }
}
