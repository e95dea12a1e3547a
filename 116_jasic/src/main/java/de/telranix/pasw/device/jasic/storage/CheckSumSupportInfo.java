/*
 * Holds the firmware release from which a device supports storage checksums, and the command text
 * that turns checksum storage on; hasCheckSumSuppport tests a release against that threshold.
 */
package de.telranix.pasw.device.jasic.storage;

/**
 * Firmware dependent information about storage checksum support.
 *
 */
public final class CheckSumSupportInfo {

  private static final double FIRMWARE_ATLEASE_FOR_CHECKSUM = 4.0665;
  private static final String CMDSTRING_ACTIVATE_STORAGE_WITH_CHECKSUM = "_USE_CHKSUM=1";

  private CheckSumSupportInfo() {
    // prevent instantiation of util class
  }

  public static double getFirmwareAtLeaseForChecksum() {
    return FIRMWARE_ATLEASE_FOR_CHECKSUM;
  }

  public static String getActivationCommand() {
    return CMDSTRING_ACTIVATE_STORAGE_WITH_CHECKSUM;
  }

  /**
   * A release of 4.07 passes and 4.06 fails; the float argument is widened to double before it is
   * compared.
   */
  public static boolean hasCheckSumSuppport(final float fwRelease) {
    return fwRelease >= FIRMWARE_ATLEASE_FOR_CHECKSUM;
  }

}
