/*
 * Storage formats that StorageParameters marks as supported, based on firmware release.
 */
package de.telranix.pasw.device.jasic.storage;

public enum StorageFormat {
  STORAGEFORMAT_SUPPORTS_CHECKSUM
}
