/*
 * Lists four storage categories: values, events, transients and flags.
 */
package de.telranix.pasw.device.storage;

public enum StorageTypes {
  Values, Events, Transients, Flags
}
