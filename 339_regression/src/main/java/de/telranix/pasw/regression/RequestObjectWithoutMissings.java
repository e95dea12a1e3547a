package de.telranix.pasw.regression;

/**
 * Wrapper for POST request object without missings,
 * since {@link RequestObject} containing Null values cannot be
 * passed to the regression calculation 
 */
public class RequestObjectWithoutMissings {
  
  /**
   * These are primitive arrays, as the regression routine expects. Row pairing is the same as in
   * RequestObject.
   */
  public double[] y;
  
  public double[][] x;
  
}
