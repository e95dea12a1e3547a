/*
 * Maps three CommonNorm constants to the classification the device reaches and returns an empty
 * result for any other norm.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_30Classification;
import de.telranix.pasw.device.core.norm.detail.api.commons.EN61000_4_7Classification;

import java.util.Optional;

public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(INorm norm) {

        Optional<INormClassification> nc;

        // Calling equals on the constants means a null norm matches nothing and yields an empty
        // result instead of throwing.
        if(CommonNorm.EN61000_4_7.equals(norm)) {
            nc = Optional.of(EN61000_4_7Classification.Class1);
        }
        else if(CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(EN61000_4_30Classification.ClassS);
        }
        else if(CommonNorm.EN61000_4_15.equals(norm)) {
            // This norm gets no class level, only the plain Supported classification.
            nc = Optional.of(CommonNormClassification.Supported);
        }
        else {
            nc = Optional.empty();
        }

        return nc;
    }
}
