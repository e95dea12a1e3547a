/*
 * Provides the max-average numeric value map as a single shared instance. MaxAvgValueMapBuilder
 * builds it for the old-FFT firmware version.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxAvgValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class MaxAvgValueMap
extends AbstractNumericValueMap<ValueParams> {

    private static final MaxAvgValueMap INSTANCE =
            new MaxAvgValueMap(VersionConstants.getVersionOldFFT());

    private MaxAvgValueMap(float fwRelease) {
        super(new MaxAvgValueMapBuilder()
                .fillValueList(fwRelease));
    }

    /**
     * The firmware argument is ignored, so every caller gets the map built for the old-FFT
     * version, with or without a release.
     */
    public static MaxAvgValueMap getInstance(Optional<Float> fwReleaseOpt) {
        // The same value map is used for every firmware release
        return INSTANCE;
    }
}
