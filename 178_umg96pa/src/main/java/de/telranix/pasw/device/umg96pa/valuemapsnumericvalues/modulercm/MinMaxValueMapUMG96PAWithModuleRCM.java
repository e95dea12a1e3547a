/*
 * Combines the max, min, average and max-average maps into one map built once at class load.
 * Building INSTANCE calls getInstance on the four other maps, so their class initialization runs
 * first. The result holds only the parameters that pass RemovePhasorValuesFilter, plus every
 * address range of all four maps.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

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

/**
 * This is the value map for all values of all value types provided as constants by UMG96PA
 *
 * @see VersionConstants
 */
public final class MinMaxValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
  private static final MinMaxValueMapUMG96PAWithModuleRCM INSTANCE = new MinMaxValueMapUMG96PAWithModuleRCM(VERSION_NEW_FFT);

  private MinMaxValueMapUMG96PAWithModuleRCM(final float fwRelease) {
    // The float is boxed here, so Optional.of never receives null.
    super(fillValueList(Optional.of(fwRelease)));
  }

  /**
   * The Optional is only forwarded to the four getInstance calls, which ignore it.
   */
  private static ValueMapsHelper<ValueParams> fillValueList(Optional<Float> fwReleaseOpt) {
    final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
    final RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();

    // HashSet iteration order is not defined, so the order in which the four maps are merged below
    // is not fixed.
    final Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
    valueLists.add(MaxValueMapUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));
    valueLists.add(MinValueMapUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));
    valueLists.add(AvgValueMapUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));
    valueLists.add(MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));

    // merge value-lists and fill a new combined object
    valueLists.stream().forEach(valueList -> {
      // A parameter is copied only when test returns true for its value type, while address ranges
      // are copied without filtering.
      valueList.getValueParams().stream().filter(t -> valueFilter.test(t.getValueType()))
              .forEach(mapsHelper::putValue);
      valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
    });
    return mapsHelper;
  }

  public static MinMaxValueMapUMG96PAWithModuleRCM getInstance(Optional<Float> fwReleaseOpt) {
    return INSTANCE;
  }

}
