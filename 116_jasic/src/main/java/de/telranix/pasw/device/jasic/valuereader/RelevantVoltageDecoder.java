package de.telranix.pasw.device.jasic.valuereader;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Checks the bit masks in the different values and reasons
 */
public class RelevantVoltageDecoder {
  private static final Logger LOGGER = Logger.getLogger(RelevantVoltageDecoder.class.getName());

  /**
   * Bit 15 states whether bit 14 is meaningful. 0xC000 gives ULL and 0x8000 gives ULN from the
   * device. 0x4000 alone falls back to the default, because bit 15 is clear.
   */
  private static final int ULL_DISTINCTION_SUPPORTED_MASK = 0x8000;
  private static final int RECORDED_WITH_ULL_MASK = 0x4000;

  /**
   * Only static helpers; not instantiated.
   */
  private RelevantVoltageDecoder() {
  }
  /**
   * Returns if the HalfWaves were recorded with U_LN or with U_LL.<br>
   * If the bit mask doesn't support this distinction, the given default value is returned.
   * 
   * @param modeOrReason Bitmask to decide if it is ULN or ULL
   * @param isULL value returned if the distinction is not supported by the bit mask
   * @param context a string to log when the current information was recorded
   * @return if the relevant voltage was ULL
   */
  public static boolean isULL(int modeOrReason, boolean isULL, String context) {
    boolean result;
    if (supportsULLDistinction(modeOrReason)) {
      result = isRecordedWithULL(modeOrReason);
      LOGGER.log(Level.FINE,
        () -> String.format("ULL from device: %s, %s bits: 0x%08X", Boolean.valueOf(result), context,
          Integer.valueOf(modeOrReason)));
    } else {
      result = isULL;
      LOGGER.log(Level.FINE,
        () -> String.format("ULL from config: %s, %s: 0x%08X", Boolean.valueOf(result), context,
          Integer.valueOf(modeOrReason)));
    }
    return result;
  }

  private static boolean supportsULLDistinction(int modeOrReason) {
    return (modeOrReason & ULL_DISTINCTION_SUPPORTED_MASK) != 0;
  }

  private static boolean isRecordedWithULL(int modeOrReason) {
    return (modeOrReason & RECORDED_WITH_ULL_MASK) != 0;
  }
}
