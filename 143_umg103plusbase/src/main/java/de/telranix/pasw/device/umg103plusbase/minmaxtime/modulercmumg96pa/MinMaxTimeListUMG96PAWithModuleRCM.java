/*
 * Holds one prebuilt min/max time map for the UMG 96-PA with an RCM module. It is built once
 * during class initialisation by the RCM list builder, using TimeStampSupplierVersion200 and the
 * release from VersionConstants.getVersionNewFFT().
 */
package de.telranix.pasw.device.umg103plusbase.minmaxtime.modulercmumg96pa;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.TimeStampSupplierVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * MinMax-Liste für das UMG 96-PA mit Zusatzmodul RCM
 */
public class MinMaxTimeListUMG96PAWithModuleRCM extends AbstractTimeMap {

    private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS = Collections
            .singleton(new TimeStampSupplierVersion200());

    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

    /**
     * Declared after TIMESTAMP_SUPPLIERS and VERSION_NEW_FFT because static fields initialise in
     * textual order. If it were moved above them, the constructor would see null and 0.0 instead.
     */
    private static final MinMaxTimeListUMG96PAWithModuleRCM INSTANCE_AT_LEAST_VERSION_2_00 =
            new MinMaxTimeListUMG96PAWithModuleRCM(VERSION_NEW_FFT);

    private MinMaxTimeListUMG96PAWithModuleRCM(final float fwRelease) {
        super(new MinMaxTimeListBuilderUMG96PAWithModuleRCM(TIMESTAMP_SUPPLIERS).fillValueList(fwRelease));
    }

    /**
     * Every call returns the same instance, whatever fwReleaseOpt holds.
     */
    public static MinMaxTimeListUMG96PAWithModuleRCM getInstance(final Optional<Float> fwReleaseOpt) {
        return INSTANCE_AT_LEAST_VERSION_2_00;
    }
}
