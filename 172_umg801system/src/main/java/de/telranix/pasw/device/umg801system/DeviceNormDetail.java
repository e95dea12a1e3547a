/*
 * Classifies norms for this device. The three EN 61000-4 norms checked here, parts 7, 15 and 30,
 * are marked NotSupported. Any other norm gives no classification.
 */
package de.telranix.pasw.device.umg801system;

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
        // equals is called on the constants, so a null norm falls through to empty instead of
        // throwing.
        if(CommonNorm.EN61000_4_7.equals(norm)
                || CommonNorm.EN61000_4_15.equals(norm)
                || CommonNorm.EN61000_4_30.equals(norm)
                ){
            nc = Optional.of(CommonNormClassification.NotSupported);
        } else {
            nc = Optional.empty();
        }
        return nc;
    }
}
