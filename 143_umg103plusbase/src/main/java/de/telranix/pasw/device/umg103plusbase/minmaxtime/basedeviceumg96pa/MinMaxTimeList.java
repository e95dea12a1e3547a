/*
 * Keeps two prebuilt min/max time maps, one filled for the old-FFT firmware version and one for
 * the new-FFT version. getInstance maps any requested version onto one of them.
 */
package de.telranix.pasw.device.umg103plusbase.minmaxtime.basedeviceumg96pa;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.TimeStampSupplierVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class MinMaxTimeList extends AbstractTimeMap {
    private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS = Collections.singleton(new TimeStampSupplierVersion200());
    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
    private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;
    /**
     * Static fields initialize in textual order, so these instances must stay below
     * TIMESTAMP_SUPPLIERS, which their constructor reads.
     */
    private static final MinMaxTimeList INSTANCE_UP_TO_VERSION_1_12 = new MinMaxTimeList(VersionConstants.getVersionOldFFT());
    private static final MinMaxTimeList INSTANCE_AT_LEAST_VERSION_2_00 = new MinMaxTimeList(VERSION_NEW_FFT);

    private MinMaxTimeList(float fwRelease) {
        super(new MinMaxTimeListBuilder(TIMESTAMP_SUPPLIERS).fillValueList(fwRelease));
    }

    /**
     * Returns the Min-Max-Time-List for the given fw-version
     * 
     * @param fwReleaseOpt
     *            The fw-version to get the list for; if empty, the newest known version is used
     * 
     * @return the Min-Max-Time-List for the given fw-version
     */
    public static MinMaxTimeList getInstance(Optional<Float> fwReleaseOpt) {
        // An empty Optional resolves to the new-FFT version and so yields the newer instance.
        float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
        // Every version with extended FFT shares one map built at the new-FFT version, so its
        // version checks are judged at that version, not the caller's.
        return VersionConstants.hasExtendedFFT(relevantVersion) ? INSTANCE_AT_LEAST_VERSION_2_00 : INSTANCE_UP_TO_VERSION_1_12;
    }
}
