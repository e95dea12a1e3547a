/*
 * Tax reference types: PER_YEAR, PER_MONTH, or PROCENTUAL.
 */
package de.telranix.pasw.metadata.api;

public enum ETaxReferenceType {
  PER_YEAR,
  PER_MONTH,
  PROCENTUAL

}
