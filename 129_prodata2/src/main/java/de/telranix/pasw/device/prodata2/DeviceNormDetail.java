/*
 * Tells the norm module how the ProData2 stands towards a given norm. EN 61000-4-7, 4-15 and 4-30
 * are classified as not supported. Any other norm gets an empty result, meaning no classification
 * is declared. The equals calls are made on the constants, so a null norm simply gives empty.
 */
package de.telranix.pasw.device.prodata2;

import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.norm.detail.api.INorm;
import de.telranix.pasw.device.core.norm.detail.api.INormClassification;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNorm;
import de.telranix.pasw.device.core.norm.detail.api.commons.CommonNormClassification;

import java.util.Optional;

/**
 * Implementation of the norm details for the ProData2.
 *
 */
public class DeviceNormDetail implements IDeviceNormDetail {

    @Override
    public Optional<INormClassification> getClassification( final INorm norm ) {
        Optional<INormClassification> nc;
        //these norms are marked as not supported by the ProData2
        if ( CommonNorm.EN61000_4_7.equals( norm )
                || CommonNorm.EN61000_4_15.equals( norm )
                || CommonNorm.EN61000_4_30.equals( norm ) ) {
            nc = Optional.of( CommonNormClassification.NotSupported );
        } else {
            nc = Optional.empty();
        }
        return nc;
    }

}
