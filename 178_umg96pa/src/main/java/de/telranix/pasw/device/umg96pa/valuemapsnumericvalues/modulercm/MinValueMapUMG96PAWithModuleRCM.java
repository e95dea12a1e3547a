/*
 * Holds the min-value map for the device with the RCM module as a single instance built at class
 * load by MinValueMapBuilderUMG96PAWithModuleRCM for the release from
 * VersionConstants.getVersionNewFFT().
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * This is the value map for all values of all value types provided as constants by UMG96PA
 *
 */
public class MinValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
  private static final MinValueMapUMG96PAWithModuleRCM INSTANCE = new MinValueMapUMG96PAWithModuleRCM(VERSION_NEW_FFT);

  private MinValueMapUMG96PAWithModuleRCM(final float fwRelease) {
    super(new MinValueMapBuilderUMG96PAWithModuleRCM().fillValueList(fwRelease));
  }


  /**
   * fwReleaseOpt is not read, so each call returns the same instance whatever release is passed.
   */
  public static MinValueMapUMG96PAWithModuleRCM getInstance(Optional<Float> fwReleaseOpt) {
    return INSTANCE;
  }
}
