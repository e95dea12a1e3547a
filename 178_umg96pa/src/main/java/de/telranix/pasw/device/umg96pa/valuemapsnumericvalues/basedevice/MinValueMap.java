/*
 * Provides the minimum-value numeric value map. MinValueMapBuilder fills it using one extra values
 * supplier, once for each FFT firmware generation, and getInstance hands back the matching shared
 * instance.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierMinValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class MinValueMap
extends AbstractNumericValueMap<ValueParams> {

    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

    /**
     * Must precede the instance fields: they are created during static initialization in textual
     * order, and the constructor reads this set, which would otherwise still be null.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
            Collections.singleton(new ValueSupplierMinValuesVersion200());

    private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

    private static final MinValueMap INSTANCE_VERSION_UP_TO_1_12 =
            new MinValueMap(VersionConstants.getVersionOldFFT());

    private static final MinValueMap INSTANCE_VERSION_AT_LEAST_2_00 =
            new MinValueMap(MAX_KNOWN_VERSION);

    private MinValueMap(float fwRelease) {
        super(new MinValueMapBuilder(VALUES_SUPPLIERS)
                .fillValueList(fwRelease));
    }

    public static MinValueMap getInstance(Optional<Float> fwReleaseOpt) {
        // Without a known release the newest version is assumed, giving the map built for the new
        // FFT.
        float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
        return VersionConstants.hasExtendedFFT(relevantVersion)
                ? INSTANCE_VERSION_AT_LEAST_2_00
                        : INSTANCE_VERSION_UP_TO_1_12;
    }


}
