package de.telranix.pasw.device.umg96pa.minmaxtime.basedevice;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.TimeStampSupplierVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * {@code IMinMaxTimeList} for the UMG96PA device.
 * Covers MinMax values up to firmware versions 1.12 and 2.xx.
 *
 */
public class MinMaxTimeList extends AbstractTimeMap {

  private static final Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS =
      Collections.singleton(new TimeStampSupplierVersion200());

  private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

  private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

  /**
   * Both instances are built once at class load and shared by all callers.
   */
  private static final MinMaxTimeList INSTANCE_UP_TO_VERSION_1_12 =
      new MinMaxTimeList(VersionConstants.getVersionOldFFT());

  private static final MinMaxTimeList INSTANCE_AT_LEAST_VERSION_2_00 =
      new MinMaxTimeList(VERSION_NEW_FFT);

  private MinMaxTimeList(float fwRelease) {
    super(new MinMaxTimeListBuilder(TIMESTAMP_SUPPLIERS).fillValueList(fwRelease));
  }

  /**
   * Selects an instance of this list, which depends on the firmware release / firmware version.
   *
   * @param fwReleaseOpt the firmware release; if empty, the latest known version is assumed
   */
  public static MinMaxTimeList getInstance(Optional<Float> fwReleaseOpt) {
    // An empty release is treated as the newest known version, so it gets the list for version
    // 2.00 and later.
    float relevantVersion = fwReleaseOpt.orElse(MAX_KNOWN_VERSION);
    return VersionConstants.hasExtendedFFT(relevantVersion)
        ? INSTANCE_AT_LEAST_VERSION_2_00
        : INSTANCE_UP_TO_VERSION_1_12;
  }

}
