package de.telranix.pasw.server.wars.rest.enums;

/**
 * Enum for PASW aggregation time
 */

public enum EAggregationTime {
  /**
   * Declared from finest to coarsest span; reordering changes ordinal() and compareTo() results.
   */
  HOUR,     //!< Hour
  DAY,      //!< Day
  WEEK,     //!< Week
  MONTH,    //!< Month
  QUARTER,  //!< Quarter
  YEAR,     //!< Year
  TOTAL;    //!< Total
}
