package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxAvgValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Maximum by average values device UMG103-plus
 *
 */
public class MaxAvgValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * MaxAvgValueList for all known device-types (up to known versions).<br>
   * This list has no additions based on physical device features, so the firmware version is never
   * used.
   */
  private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap(VersionConstants.getVersionOldFFT());


  /**
   * Constructor (private for Singleton)
   *
   * @param fwRelease The firmware release.
   */
  private MaxAvgValueMap(float fwRelease) {
    // Built once, with the old-FFT release, for every caller.
    super(new MaxAvgValueMapBuilder().fillValueList(fwRelease));
  }


  /**
   * Get the instance of the Map for Maximum by Average measured value.
   * <p>
   * 
   * @param fwReleaseOpt
   *          the firmware release of the device; not used
   * @return Map for this firmware version. Never null.
   */

  public static MaxAvgValueMap getInstance(Optional<Float> fwReleaseOpt) {
    // The argument is ignored, even when empty, so all callers share the single map.
    return INSTANCE;
  }

}
