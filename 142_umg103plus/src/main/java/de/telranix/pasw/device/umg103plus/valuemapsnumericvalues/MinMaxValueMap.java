package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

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
 * NumericValueMap for Device UMG103plus, containing all Minimum, Maximum and Average values
 *
 */
public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * The firmware release with the new FFT
   */
  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  /**
   * The maximum known firmware release of MinMaxValueList
   */
  private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

  /**
   * MinMaxValueList for firmware versions up to v1.12
   */
  private static final MinMaxValueMap INSTANCE_VERSION_UP_TO_1_12 = new MinMaxValueMap(VersionConstants.getVersionOldFFT());

  /**
   * MinMaxValueList for firmware versions later or equal than v2.00
   */
  private static final MinMaxValueMap INSTANCE_VERSION_AT_LEAST_2_00 = new MinMaxValueMap(VERSION_NEW_FFT);


  /**
   * Constructor (private for Singleton)
   *
   * @param fwRelease The firmware release (e.g. 130.18)
   */
  private MinMaxValueMap(float fwRelease) {
    // fillValueList calls getInstance on the four other maps, so their classes are initialized
    // while this class builds its own two instances.
    super(fillValueList(Optional.of(fwRelease)));
  }


  /**
   * Fill the value list with the Max, Min, Avg and MaxAvg values depending on the
   * firmware-version, leaving out phasor values.
   *
   * @param fwRelease
   *          the firmware release of the device (e.g. 137.48), or <code>Empty</code>
   * @return The populated valued list. Never null.
   */
  private static ValueMapsHelper<ValueParams> fillValueList(Optional<Float> fwRelease) {
    ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
    RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();
    // Each sub-map picks its own instance for the given release, except MaxAvgValueMap, which
    // ignores it. The HashSet fixes no order among the four maps.
    Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
    valueLists.add(MaxValueMap.getInstance(fwRelease));
    valueLists.add(MinValueMap.getInstance(fwRelease));
    valueLists.add(AvgValueMap.getInstance(fwRelease));
    valueLists.add(MaxAvgValueMap.getInstance(fwRelease));


    valueLists.stream().forEach((final INumericValueMap<ValueParams> valueList) -> {
      // Only params whose value type passes the filter are copied.
      valueList.getValueParams().stream()
          .filter((t) -> valueFilter.test(t.getValueType()))
          .forEach(mapsHelper::putValue);

      // Address ranges are copied from every map, regardless of the filter above.
      valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
    });
    return mapsHelper;
  }


  /**
   * Get the instance of the Map for Minimum/Maximum measured value for specified firmware
   * release.<br>
   * If firmware release is not specified (i.e. <code>Empty</code>) the Map for handling the
   * firmware-version with the most features (up to known versions) is returned.<br>
   * Contains minimum and maximum values, depending on the current firmware version of the
   * device.<br>
   *
   * @param fwReleaseOpt
   *          the firmware release of the device (e.g. 137.48) or <code>Empty</code>
   * @return Map for this firmware version. Never null.
   */
  public static MinMaxValueMap getInstance(Optional<Float> fwReleaseOpt) {
    // Without a known firmware release the max known firmware release is assumed.
    float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
    // The 0.005 tolerance lets a float release that rounding left just below the new-FFT release
    // still select the newer map. An empty Optional always selects that map as well.
    return (relevantVersion >= VERSION_NEW_FFT - 0.005F)
        ? INSTANCE_VERSION_AT_LEAST_2_00
        : INSTANCE_VERSION_UP_TO_1_12;
  }

}
