/*
 * Reports which classification this device holds for a given norm. Three known norms map to fixed
 * classifications, and any other norm yields an empty result.
 */
package de.telranix.pasw.device.umg510;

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
        // Assigned exactly once on each branch, so the single return gives one result per norm.
        final Optional<INormClassification> nc;
        // The constants are the receivers of equals, so a null norm falls through to the empty
        // result instead of throwing.
        if (CommonNorm.EN61000_4_7.equals(norm)) {
            nc = Optional.of(EN61000_4_7Classification.Class1);
        } else if (CommonNorm.EN61000_4_30.equals(norm)) {
            nc = Optional.of(EN61000_4_30Classification.ClassAB);
        } else if (CommonNorm.EN61000_4_15.equals(norm)) {
            nc = Optional.of(CommonNormClassification.Supported);
        } else {
            // Empty, rather than null, marks a norm this device does not classify.
            nc = Optional.empty();
        }
        return nc;
    }

}
