/*
 * Enumerates the four value kinds a custom metadata entry may hold.
 */
package de.telranix.pasw.metadata.api;

public enum ECustomMetadataType {
  CUSTOM_INTEGER, CUSTOM_FLOAT, CUSTOM_BOOLEAN, CUSTOM_STRING
}
