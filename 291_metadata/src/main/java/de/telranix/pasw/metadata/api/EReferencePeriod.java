/*
 * Reference periods for a value: YEARLY, MONTHLY, or PER_KWH.
 */
package de.telranix.pasw.metadata.api;

public enum EReferencePeriod {
  YEARLY,
  MONTHLY,
  PER_KWH;
}
