/*
 * Holds one shared map of maximum average values. MaxAvgValueMapBuilder fills it once at class
 * load for the VERSION_NEW_FFT release, and getInstance returns it for any requested release.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxAvgValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class MaxAvgValueMapUMG96PAWithModuleRCM
    extends AbstractNumericValueMap<ValueParams> {

    private static final float VERSION_NEW_FFT =
        VersionConstants.getVersionNewFFT();

    /**
     * This field has to follow VERSION_NEW_FFT, because static fields initialize top to bottom and
     * the constructor would otherwise receive 0.0f.
     */
    private static final MaxAvgValueMapUMG96PAWithModuleRCM INSTANCE =
        new MaxAvgValueMapUMG96PAWithModuleRCM(VERSION_NEW_FFT);

    private MaxAvgValueMapUMG96PAWithModuleRCM(final float fwRelease) {
        super(new MaxAvgValueMapBuilder().fillValueList(fwRelease));
    }

    public static MaxAvgValueMapUMG96PAWithModuleRCM getInstance(
            final Optional<Float> fwReleaseOpt) {
        return MaxAvgValueMapUMG96PAWithModuleRCM.INSTANCE;
    }
}
