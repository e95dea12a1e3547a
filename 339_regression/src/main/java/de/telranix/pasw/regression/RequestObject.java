package de.telranix.pasw.regression;

/**
 * Request object for combined POST business logic, can contain null values for x,y 
 */
public class RequestObject {
  
  /**
   * Boxed so that JSON nulls survive. y[i] belongs to row x[i].
   */
  public Double[] y;
  
  /**
   * Each row holds the regressor values of one observation.
   */
  public Double[][] x;
  
}
