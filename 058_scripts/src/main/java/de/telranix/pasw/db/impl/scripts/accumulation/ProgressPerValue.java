/*
 * Tells the caller whether to keep passing values or to stop.
 */
package de.telranix.pasw.db.impl.scripts.accumulation;

public enum ProgressPerValue {
  Processing,
  Finished;
}
