/*
 * Merges the max, min, average and max-average value maps of one firmware generation into a single
 * map. Parameters rejected by RemovePhasorValuesFilter are dropped, and every address range is
 * kept. Two instances are built at class load, and getInstance chooses between them the same way
 * the component maps do.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public final class MinMaxValueMap
extends AbstractNumericValueMap<ValueParams> {

    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

    private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

    private static final MinMaxValueMap INSTANCE_VERSION_UP_TO_1_12 =
            new MinMaxValueMap(VersionConstants.getVersionOldFFT());

    private static final MinMaxValueMap INSTANCE_VERSION_AT_LEAST_2_00 =
            new MinMaxValueMap(MAX_KNOWN_VERSION);

    private MinMaxValueMap(float fwRelease) {
        // Wrapping the release in Optional.of routes each component through its own getInstance
        // with the same version. The old-FFT instance therefore merges the component maps that
        // getInstance picks for the old-FFT version.
        super(fillValueList( Optional.of(fwRelease) ));
    }

    private static ValueMapsHelper<ValueParams> fillValueList(Optional<Float> fwReleaseOpt) {
        final ValueMapsHelper<ValueParams> mapsHelper =
                new ValueMapsHelper<>(new ValueParamFactory());

        RemovePhasorValuesFilter valueFilter =
                new RemovePhasorValuesFilter();

        Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
        valueLists.add(MaxValueMap.getInstance(fwReleaseOpt));
        valueLists.add(MinValueMap.getInstance(fwReleaseOpt));
        valueLists.add(AvgValueMap.getInstance(fwReleaseOpt));
        valueLists.add(MaxAvgValueMap.getInstance(fwReleaseOpt));

        // Only value params whose value type passes the filter are copied, while address ranges
        // from every component are added unfiltered. The four maps are visited in the unspecified
        // iteration order of a HashSet.
        valueLists.stream().forEach(valueList -> {
            valueList.getValueParams()
            .stream()
            .filter(t -> valueFilter.test(t.getValueType()))
            .forEach(mapsHelper::putValue);
            valueList.getAddressRangeContents()
            .forEach(mapsHelper::addAddressRange);
        });
        return mapsHelper;
    }

    public static MinMaxValueMap getInstance(Optional<Float> fwReleaseOpt) {
        // An empty Optional resolves to MAX_KNOWN_VERSION and so returns the instance that merges
        // the newest component maps.
        float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
        return VersionConstants.hasExtendedFFT(relevantVersion)
                ? INSTANCE_VERSION_AT_LEAST_2_00
                        : INSTANCE_VERSION_UP_TO_1_12;
    }

}
