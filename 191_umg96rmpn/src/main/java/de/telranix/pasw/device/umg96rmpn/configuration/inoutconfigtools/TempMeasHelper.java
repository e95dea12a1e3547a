/*
 * Translates temperature measurement modes to and from integer codes 0 to 4 through one
 * bidirectional table, and names PT100 with code 0 as the default.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.temperaturemeas.TempMeasModeCommon;

import java.util.Optional;
import java.util.Set;

public class TempMeasHelper {

  /**
   * ImmutableBiMap rejects a duplicate mode or code at build time, so each code maps back to
   * exactly one mode.
   */
  private static final BiMap<ITempMeasMode, Integer> TEMPMEASMODE2CODE;
  static {
    ImmutableBiMap.Builder<ITempMeasMode, Integer> mapBuilder = ImmutableBiMap.builder();
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_PT100, 0);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_PT1000, 1);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_KTY83, 2);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_KTY84, 3);
    mapBuilder.put(TempMeasModeCommon.TEMPMEAS_RESISTANCE, 4);
    TEMPMEASMODE2CODE = mapBuilder.build();
  }
  /**
   * Kept in step with the table's PT100 entry, code 0; changing one without the other makes the
   * two defaults disagree.
   */
  private static final ITempMeasMode DEFAULT_TEMPMEASMODE = TempMeasModeCommon.TEMPMEAS_PT100;
  private static final int CODE_DEFAULT_TEMPMEASMODE = 0;

  private TempMeasHelper() {
    // do nothing
  }

  public static Set<ITempMeasMode> getTempMeasModes() {
    return TEMPMEASMODE2CODE.keySet();
  }

  /**
   * An unknown code gives an empty Optional rather than null.
   */
  public static Optional<ITempMeasMode> convertDevice2Measmode(int code) {
    final ITempMeasMode result = TEMPMEASMODE2CODE.inverse().get(code);
    return Optional.ofNullable(result);
  }

  /**
   * Returns null for a mode not in the table.
   */
  public static Integer convertMeasmode2Device(ITempMeasMode tempmeasmode) {
    return TEMPMEASMODE2CODE.get(tempmeasmode);
  }

  public static ITempMeasMode getDefaultTempMeasMode() {
    return DEFAULT_TEMPMEASMODE;
  }

  public static int getCodeDefaultTempMeasMode() {
    return CODE_DEFAULT_TEMPMEASMODE;
  }
}
