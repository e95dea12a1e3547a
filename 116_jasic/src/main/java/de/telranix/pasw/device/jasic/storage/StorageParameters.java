package de.telranix.pasw.device.jasic.storage;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Storage / "logger" related inventory, that differ between devices using different firmware-releases,
 * Device connection types must be resolved before using this data.
 * So this class is not intended to be a device's data model, but some access to some related
 * device specialities.
 */
public class StorageParameters {

  /**
   * Never modified after construction.
   */
  private final Set<StorageFormat> m_StorageFormats;
  private final boolean m_IsULL;

  /**
   * ctor
   * @param fwRelease
   */
  public StorageParameters(Float fwRelease) {
    // Defaults the ULL flag to false.
    this(fwRelease, false);
  }

  /**
   * ctor
   * @param fwRelease
   * @param isULL
   */
  public StorageParameters(Float fwRelease, boolean isULL) {

    // The checksum format is included only when the release reaches the checksum threshold;
    // otherwise the set stays empty.
    m_StorageFormats = CheckSumSupportInfo.hasCheckSumSuppport(fwRelease) ? EnumSet.of(
            StorageFormat.STORAGEFORMAT_SUPPORTS_CHECKSUM) : Collections.emptySet();
    m_IsULL = isULL;
  }

  /**
   * query, if given format is supported
   * @param storageFormat
   * @return true if the format is supported
   */
  public boolean supportsFormat(StorageFormat storageFormat) {
    return m_StorageFormats.contains(storageFormat);
  }

  /**
   * query if the device to care about, has the ULL flag set.
   * @return the ULL flag
   */
  public boolean isULL() {
    return m_IsULL;
  }
}
