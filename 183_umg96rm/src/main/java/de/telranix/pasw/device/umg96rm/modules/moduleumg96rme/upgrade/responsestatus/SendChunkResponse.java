package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.responsestatus;

import java.util.EnumSet;
import java.util.Objects;

/**
 * Response codes returned by the device after sending a chunk: 0x00: OK, 0xFF (-1): wrong offset,
 * 0xFE (-2): MD5 checksum error, 0xFD (-3): NAND flash error.
 *
 */
public enum SendChunkResponse {
  /**
   * UNKNOWN_ERROR_CODE carries null, so no integer ever matches it; it is only the fallback of
   * byValue.
   */
  OK(0), BAD_OFFSET(-1), MD5_CHECKSUM(-2), NANDFLASH_ERROR(-3), UNKNOWN_ERROR_CODE(null);

  private final Integer m_Value;

  private SendChunkResponse(Integer value) {
    this.m_Value = value;
  }

  public Integer getValue() {
    return this.m_Value;
  }

  /**
   * Factory method to return enum matching to given value parameter. If value is unknown returns
   * UNKNOWN_ERROR_CODE.
   *
   * @param value
   * @return Enum matching to given value. UNKNOWN_ERROR_CODE if no match.
   */
  public static SendChunkResponse byValue(int value) {
    // Objects.equals compares the boxed value, so null never equals an int; this scans all
    // constants on every call.
    return EnumSet.allOf(SendChunkResponse.class).stream()
            .filter(ele -> Objects.equals(ele.getValue(), value))
            .findFirst()
            .orElse(UNKNOWN_ERROR_CODE);
  }
}
