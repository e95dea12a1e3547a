package de.telranix.pasw.server.wars.rest.enums;

/**
 * Enum for PASW aggregation functions
 */

public enum EAggregationFunction {
  /**
   * Renaming a constant changes its name() and the string valueOf() accepts.
   */
  ARITH,   //!< Arithmetic mean
  MIN,     //!< Minimum
  MAX,     //!< Maximum
  MEDIAN,  //!< Median
  LAST;    //!< Last value
}
