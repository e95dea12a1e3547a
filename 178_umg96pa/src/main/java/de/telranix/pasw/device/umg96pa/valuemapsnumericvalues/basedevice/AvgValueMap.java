/*
 * Provides the average-value numeric value map. AvgValueMapBuilder builds it with one extra values
 * supplier, once for each FFT firmware generation, and getInstance hands out one of the two shared
 * instances.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierAvgValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class AvgValueMap
extends AbstractNumericValueMap<ValueParams> {

    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

    /**
     * Must stay above the instance fields: static initializers run in textual order and the
     * constructor reads this set, so moving it below them would hand null to the builder.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Collections.singleton(new ValueSupplierAvgValuesVersion200());

    private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

    private static final AvgValueMap INSTANCE_VERSION_UP_TO_1_12 =
            new AvgValueMap(VersionConstants.getVersionOldFFT());

    private static final AvgValueMap INSTANCE_VERSION_AT_LEAST_2_00 =
            new AvgValueMap(VERSION_NEW_FFT);

    private AvgValueMap(float fwRelease) {
        super(new AvgValueMapBuilder(VALUES_SUPPLIERS)
                .fillValueList(fwRelease));
    }

    public static AvgValueMap getInstance(Optional<Float> fwReleaseOpt) {
        // An empty Optional falls back to the newest known version and so gets the instance built
        // for the new FFT.
        float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
        return VersionConstants.hasExtendedFFT(relevantVersion)
                ? INSTANCE_VERSION_AT_LEAST_2_00
                        : INSTANCE_VERSION_UP_TO_1_12 ;
    }

}
