package de.telranix.pasw.fop.core.api;

/**
 * A convenience helper that holds modes for the FOP plugin.
 *
 */
public enum FopMode {
  ShowPreview,
  Print,
  /**
   * SaveToDisk needs an output file set on the builder.
   */
  SaveToDisk
}
