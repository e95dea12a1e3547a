/*
 * Classifies the EN 61000-4-7, 4-15 and 4-30 norms as not supported. Any other norm gives an empty
 * Optional, meaning no classification is stated.
 */
package de.telranix.pasw.device.opcuaclient.deviceimpl;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Information about supported standard from the {@link Device}.
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification(final INorm norm) {
        Optional<INormClassification> nc;
        // The constants' equals is called, so a null norm is accepted and falls into the empty
        // branch.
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
