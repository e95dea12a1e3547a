package de.telranix.pasw.device.core.storage.api.storage;

/**
 * Kinds of data a device stores. Renaming a constant changes the string that name() returns and
 * that valueOf() accepts.
 */
public enum StorageTypes {
  Values, Events, Transients, Flags
}
