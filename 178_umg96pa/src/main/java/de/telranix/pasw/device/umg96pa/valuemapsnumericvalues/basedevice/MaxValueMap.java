/*
 * Provides the maximum-value numeric value map. MaxValueMapBuilder builds it with one extra values
 * supplier, once for each FFT firmware generation, and getInstance returns one of the two cached
 * instances.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierMaxValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class MaxValueMap
extends AbstractNumericValueMap<ValueParams> {

    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

    /**
     * Declared before the instance fields because static initialization runs top to bottom and the
     * constructor passes this set to the builder; placed later, it would still be null there.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Collections.singleton(new ValueSupplierMaxValuesVersion200());

    private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

    private static final MaxValueMap INSTANCE_VERSION_UP_TO_1_12 =
            new MaxValueMap(VersionConstants.getVersionOldFFT());

    private static final MaxValueMap INSTANCE_VERSION_AT_LEAST_2_00 =
            new MaxValueMap(VERSION_NEW_FFT);

    private MaxValueMap(float fwRelease) {
        super(new MaxValueMapBuilder(VALUES_SUPPLIERS)
                .fillValueList(fwRelease));
    }

    public static MaxValueMap getInstance(Optional<Float> fwReleaseOpt) {
        // A missing release resolves to VERSION_NEW_FFT, which selects the newer of the two maps.
        float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
        return VersionConstants.hasExtendedFFT(relevantVersion)
                ? INSTANCE_VERSION_AT_LEAST_2_00
                        : INSTANCE_VERSION_UP_TO_1_12 ;
    }


}
