package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierAvgValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Average values device UMG103-plus
 *
 */
public class AvgValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * This must stay declared before the instances below. Static fields initialize in textual order,
   * and the constructor reads this set.
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierAvgValuesVersion200());

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  /**
   * The maximum known firmware release of AvgValueList
   */
  private static final float MAX_KNOWN_VERSION = VersionConstants.getVersionNewFFT();

  /**
   * AvgValueList for firmware versions up to v1.12
   */
  private static final AvgValueMap INSTANCE_UP_TO_VERSION_1_12 = new AvgValueMap(VersionConstants.getVersionOldFFT());

  /**
   * AvgValueList for firmware versions later or equal than v2.00
   */
  private static final AvgValueMap INSTANCE_VERSION_AT_LEAST_2_00 = new AvgValueMap(VERSION_NEW_FFT);


  /**
   * Constructor (private for Singleton)
   *
   * @param fwRelease The firmware release. May be not more than {@link #MAX_KNOWN_VERSION}
   */
  private AvgValueMap(float fwRelease) {
    // Runs only twice, at class load, once for each FFT generation. No other release value reaches
    // this constructor.
    super(new AvgValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }


  /**
   * Get the instance of the Map for Average measured value for specified firmware release.<br>
   * If firmware release is not specified (i.e. <code>Empty</code>) the Map for handling the
   * firmware-version with the most features (up to known versions) is returned.
   *
   * @param fwReleaseOpt
   *          the firmware release of the device (e.g. 137.48) or <code>Empty</code>
   * @return Map for this firmware version. Never null.
   */
  public static AvgValueMap getInstance(Optional<Float> fwReleaseOpt) {
    // Without a known firmware release the max known firmware release is assumed.
    float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
    // Every release maps to one of the two shared instances. An empty Optional selects whichever
    // instance hasExtendedFFT picks for the new-FFT release.
    return VersionConstants.hasExtendedFFT(relevantVersion)
        ? INSTANCE_VERSION_AT_LEAST_2_00
        : INSTANCE_UP_TO_VERSION_1_12;
  }

}
