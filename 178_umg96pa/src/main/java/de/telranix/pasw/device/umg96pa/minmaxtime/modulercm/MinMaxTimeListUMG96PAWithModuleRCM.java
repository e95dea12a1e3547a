/*
 * Holds one MinMax time list for the device with an RCM module, built once at class load. It comes
 * from the RCM builder, filled for the new FFT firmware version with a single version 2.00
 * timestamp supplier. getInstance returns that list for any argument, including empty.
 */
package de.telranix.pasw.device.umg96pa.minmaxtime.modulercm;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.TimeStampSupplierVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * {@code IMinMaxTimeList} for the UMG96PA device with RCM module.
 * Covers MinMax values of firmware versions 2.xx.
 *
 */
public class MinMaxTimeListUMG96PAWithModuleRCM extends AbstractTimeMap {

  private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS =
      Collections.singleton(new TimeStampSupplierVersion200());

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  /**
   * This must stay below both fields above. Static fields initialize in textual order, so if it
   * were declared earlier the constructor would see a null supplier set and a version of 0.
   */
  private static final MinMaxTimeListUMG96PAWithModuleRCM INSTANCE_AT_LEAST_VERSION_2_00 =
      new MinMaxTimeListUMG96PAWithModuleRCM(VERSION_NEW_FFT);

  private MinMaxTimeListUMG96PAWithModuleRCM(float fwRelease) {
    super(new MinMaxTimeListBuilderUMG96PAWithModuleRCM(TIMESTAMP_SUPPLIERS).fillValueList(fwRelease));
  }

  public static MinMaxTimeListUMG96PAWithModuleRCM getInstance(Optional<Float> fwReleaseOpt) {
    // the firmware release is ignored; there is only one instance
    return INSTANCE_AT_LEAST_VERSION_2_00;
  }

}
