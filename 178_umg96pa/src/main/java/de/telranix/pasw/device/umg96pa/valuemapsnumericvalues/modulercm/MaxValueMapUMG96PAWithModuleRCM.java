package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * This is the value map for all values of all value types provided as constants by UMG96PA
 *
 * @see VersionConstants
 */
public class MaxValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
  /**
   * Built once at class load for the new-FFT firmware version. getInstance returns this same
   * instance on every call.
   */
  private static final MaxValueMapUMG96PAWithModuleRCM INSTANCE = new MaxValueMapUMG96PAWithModuleRCM(VERSION_NEW_FFT);

  private MaxValueMapUMG96PAWithModuleRCM(final float fwRelease) {
    super(new MaxValueMapBuilderUMG96PAWithModuleRCM().fillValueList(fwRelease));
  }

  public static MaxValueMapUMG96PAWithModuleRCM getInstance(Optional<Float> fwReleaseOpt) {
    return INSTANCE;
  }

}
