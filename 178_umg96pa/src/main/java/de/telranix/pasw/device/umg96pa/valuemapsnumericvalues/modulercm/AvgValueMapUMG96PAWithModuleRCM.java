/*
 * Holds the average-value map for the device with the RCM module as one instance built at class
 * load. It is filled once by AvgValueMapBuilderUMG96PAWithModuleRCM for the release from
 * VersionConstants.getVersionNewFFT().
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class AvgValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
  private static final AvgValueMapUMG96PAWithModuleRCM INSTANCE = new AvgValueMapUMG96PAWithModuleRCM(VERSION_NEW_FFT);

  private AvgValueMapUMG96PAWithModuleRCM(final float fwRelease) {
    super(new AvgValueMapBuilderUMG96PAWithModuleRCM().fillValueList(fwRelease));
  }

  /**
   * The argument is not read, and every call returns the instance built at class load.
   */
  public static AvgValueMapUMG96PAWithModuleRCM getInstance(Optional<Float> fwReleaseOpt) {
    return INSTANCE;
  }
}
