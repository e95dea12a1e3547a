package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxAvgValueMapBuilder;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Value map for the maximum average values
 */
public class MaxAvgValueMap extends AbstractNumericValueMap<ValueParams> {
  /**
   * Built once at class load for the old FFT version, independent of any device's firmware.
   */
  private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap(VersionConstants.getVersionOldFFT());

  /**
   * Constructor
   * @param fwRelease the firmware version
   */
  private MaxAvgValueMap(final float fwRelease) {
    super(new MaxAvgValueMapBuilder().fillValueList(fwRelease));
  }

  /**
   * Returns a instance
   * @param fwReleaseOpt the firmware version (unused)
   * @return a MaxAvgValueMap instance
   */
  public static MaxAvgValueMap getInstance(final Optional<Float> fwReleaseOpt) {
    // Every caller shares this one map, whatever release is passed, including an empty Optional.
    return INSTANCE;
  }
}
