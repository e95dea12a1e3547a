package de.telranix.pasw.value.core.api;

/**
 * Common interface for all value identifiers.
 */
public interface IValueIdentifier {

  /**
   * Returns the identifier as a string; its format is not fixed here.
   */
  String getId();
}
