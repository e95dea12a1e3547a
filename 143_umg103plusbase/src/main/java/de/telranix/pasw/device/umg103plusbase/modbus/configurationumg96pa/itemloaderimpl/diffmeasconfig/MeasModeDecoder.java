/*
 * Converts measurement modes between device codes and IMeasMode values. The device reuses codes 1
 * and 2 for both the RCM and the DC power modes, so the DC power entries are stored with an added
 * offset to keep the bimap values unique. A separate flag tells the decoder which family a code
 * belongs to.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModesUMG96PA;

/**
 * provide a conversion mapping between the value that the device uses and the
 * values known from the GUI.
 */
public final class MeasModeDecoder
{

  private MeasModeDecoder()
  {
  }

  /**
   * Bit added to DC power codes so they stay distinct from the RCM codes in the bimap; it lies
   * above the 16 bits the device code uses.
   */
  private static final int OFFSET_FOR_DCPOWER_MODES = 0x10000;
  private static final int MASK_MEAS_MODES = 0xFFFF;
  private static final BiMap<IMeasMode, Integer> MEASMODE2CODE = new ImmutableBiMap.Builder<IMeasMode, Integer>()
          .put(MeasMode.MODE_AC.getIMeasMode(), 0)
          .put(MeasModesUMG96PA.MEASMODE_RCM_0_20MA.getIMeasMode(), 1)
          .put(MeasModesUMG96PA.MEASMODE_RCM_4_20MA.getIMeasMode(), 2)
          .put(MeasModesUMG96PA.MEASMODE_DCPOWER_0_20MA.getIMeasMode(), 1 + OFFSET_FOR_DCPOWER_MODES)
          .put(MeasModesUMG96PA.MEASMODE_DCPOWER_4_20MA.getIMeasMode(), 2 + OFFSET_FOR_DCPOWER_MODES)
          .build();

  public static IMeasMode code2measmode(boolean isDCPowerMeasurement, int code)
  {
    int measModeCodeOffset = isDCPowerMeasurement ? OFFSET_FOR_DCPOWER_MODES : 0;

    // Example: code2measmode(true, 2) looks up 0x10002 and returns MEASMODE_DCPOWER_4_20MA.
    // code2measmode(true, 0) looks up 0x10000, which has no entry, so it gives null when
    // assertions are off.
    IMeasMode measmode = MEASMODE2CODE.inverse().get(code + measModeCodeOffset);
    assert measmode != null : "No measmode found for id " + code;
    return measmode;
  }

  public static Integer measmode2code(IMeasMode measMode)
  {
    Integer code = MEASMODE2CODE.get(measMode);
    assert code != null : "No code found for measmode " + measMode;
    // The mask strips the DC power offset, so both 4–20 mA modes return 2 and the device code
    // alone no longer shows the family.
    return code & MASK_MEAS_MODES;
  }

  public static boolean isDCPowerMeasurement(IMeasMode measMode)
  {
    Integer code = MEASMODE2CODE.get(measMode);
    assert code != null : "No code found for measmode " + measMode;
    // Tests the offset bit, which is the information that the masked code in measmode2code drops.
    return (code & OFFSET_FOR_DCPOWER_MODES) != 0;
  }

}
