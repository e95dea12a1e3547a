package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Minimum values device UMG103-plus
 *
 */
public class MinValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * Declared before the instances because static fields initialize in textual order and the
   * constructor reads this set.
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierMinValuesVersion200());

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  /**
   * The maximum known firmware release of MinValueList
   */
  private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

  /**
   * MinValueList for firmware versions up to v1.12
   */
  private static final MinValueMap INSTANCE_UP_TO_VERSION_1_12 = new MinValueMap(VersionConstants.getVersionOldFFT());

  /**
   * MinValueList for firmware versions later or equal than v2.00
   */
  private static final MinValueMap INSTANCE_VERSION_AT_LEAST_2_00 = new MinValueMap(VERSION_NEW_FFT);


  /**
   * Constructor (private for Singleton)
   */
  private MinValueMap(float fwRelease) {
    // Runs only twice, at class load: once with the old-FFT release and once with the new-FFT
    // release.
    super(new MinValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }


  /**
   * Get the instance of the Map for Minimum measured value for specified firmware release.<br>
   * If firmware release is not specified (i.e. <code>Empty</code>) the Map for handling the
   * firmware-version with the most features (up to known versions) is returned.<br>
   * Contains minimum values for voltage and current values, depending on the current firmware
   * version of the device.<br>
   * 
   * @param fwReleaseOpt the firmware release of the device (e.g. 137.48) or <code>Empty</code>
   * 
   * @return Map for this firmware version. Never null.
   */
  public static MinValueMap getInstance(Optional<Float> fwReleaseOpt) {
    // Without a known firmware release the max known firmware release is assumed.
    float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
    // The 0.005 tolerance absorbs float rounding just below the new-FFT release. An empty Optional
    // always gives the newer map, since its default lies above the threshold.
    return relevantVersion >= VERSION_NEW_FFT - 0.005F
        ? INSTANCE_VERSION_AT_LEAST_2_00
        : INSTANCE_UP_TO_VERSION_1_12;
  }

}
