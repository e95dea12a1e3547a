/*
 * Translates between temperature measurement modes and the integer codes a device uses for them,
 * through one immutable bidirectional map filled in the static block. Forward lookups use the map,
 * reverse lookups its inverse view, and the mode set is the map's key set in insertion order. The
 * default mode and its code are kept as separate constants.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.temperaturemeas.TempMeasModeCommon;

import java.util.Optional;
import java.util.Set;

/**
 * Helper for TemperatureMeasurement.
 *
 */
public class TempMeasHelper {

  private static final BiMap<ITempMeasMode, Integer> TEMPMEASMODE2CODE;

  private static final ITempMeasMode DEFAULT_TEMPMEASMODE = TempMeasModeCommon.TEMPMEAS_PT100;

  /**
   * Must match the code PT100 gets in the map below (0); nothing ties the two together, so
   * changing one means changing the other.
   */
  private static final int CODE_DEFAULT_TEMPMEASMODE = 0;

  static {
    final ImmutableBiMap.Builder<ITempMeasMode, Integer> mapBuilder = ImmutableBiMap.builder();

    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_PT100, 0);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_PT1000, 1);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_KTY83, 2);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_KTY84, 3);

    TEMPMEASMODE2CODE = mapBuilder.build();
  }

  /**
   * Avoid instantiation.
   */
  private TempMeasHelper() {}

  /** Get the Meas Modes */
  public static Set<ITempMeasMode> getTempMeasModes() {
    return TEMPMEASMODE2CODE.keySet();
  }

  /** Get Measuremode for device value. */
  public static Optional<ITempMeasMode> convertDevice2Measmode(int code) {
    // An unknown code such as 7 gives null from the inverse map and so an empty Optional.
    ITempMeasMode result = TEMPMEASMODE2CODE.inverse().get(code);
    return Optional.ofNullable(result);
  }

  /** Get device value for measurement mode. */
  public static Integer convertMeasmode2Device(ITempMeasMode tempmeasmode) {
    // Returns null, not an Optional, for a mode outside the four mapped ones.
    return TEMPMEASMODE2CODE.get(tempmeasmode);
  }

  /** Get the default value for TempMeasMode */
  public static ITempMeasMode getDefaultTempMeasMode() {
    return DEFAULT_TEMPMEASMODE;
  }

  /** The number code for the default value */
  public static int getCodeDefaultTempMeasMode() {
    return CODE_DEFAULT_TEMPMEASMODE;
  }

}
