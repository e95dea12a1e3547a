package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Maximum values device UMG103-plus
 *
 */
public class MaxValueMap extends AbstractNumericValueMap<ValueParams> {

  /**
   * Declared before the instances because static fields initialize in textual order and the
   * constructor reads this set.
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierMaxValuesVersion200());

  /**
   * Must also precede MAX_KNOWN_VERSION and the instances, which are built from it.
   */
  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  /**
   * The maximum known firmware release of MaxValueList
   */
  private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

  /**
   * MaxValueList for firmware versions up to v1.12
   */
  private static final MaxValueMap INSTANCE_UP_TO_VERSION_1_12 = new MaxValueMap(VersionConstants.getVersionOldFFT());

  /**
   * MaxValueList for firmware versions later or equal than v2.00
   */
  private static final MaxValueMap INSTANCE_VERSION_AT_LEAST_2_00 = new MaxValueMap(VERSION_NEW_FFT);


  /**
   * Constructor (private for Singleton)
   *
   * @param fwRelease The firmware release (e.g. 130.18)
   */
  private MaxValueMap(float fwRelease) {
    super(new MaxValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
  }


  /**
   * Get the instance of the Map for Maximum measured value.
   * <p>
   * Contains maximum values for voltage and current values, depending on the current firmware
   * version of the device.
   * <p>
   * 
   * @param fwReleaseOpt
   *          the firmware release of the device (e.g. 137.48), or <code>Empty</code>
   * @return Map for this firmware version. Never null.
   */
  public static MaxValueMap getInstance(Optional<Float> fwReleaseOpt) {
    // Without a known firmware release the max known firmware release is assumed.
    float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
    // The result is always one of the two instances, with the cut-off decided by hasExtendedFFT.
    // An empty Optional is treated as the new-FFT release.
    return VersionConstants.hasExtendedFFT(relevantVersion)
        ? INSTANCE_VERSION_AT_LEAST_2_00
        : INSTANCE_UP_TO_VERSION_1_12;
  }
}
