package de.telranix.pasw.regression;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Immutables generates the ResponseObject class from this interface, and Service fills it through
 * ResponseObject.builder(). Jackson serializes it as the POST response body. The per-parameter
 * arrays follow the order of estimatedParameters, with the intercept first unless nointercept was
 * set. residuals holds one entry per request row, with NaN for omitted rows.
 */
@JsonSerialize
@Value.Immutable
@TelranixStyle
interface IResponseObject {

  /**
   * @return the F statistic of the regression model
   */
  double fStatistic();

  /**
   * @return the degress of freedom associated with the model 
   */
  int modelCorrectedDf();

  /**
   * @return the number of the estimated parameters
   */
  int parameterNumber();

  /**
   * @return the degress of freedom associated with the model errors
   */
  int residualDf();

  /**
   * @return the standard error of the regression model
   */
  double residualStandardError();

  /**
   * @return the squared coefficient of multiple correlation
   */
  double rSquared();

  /**
   * @return standard errors of the estimated regression parameters
   */
  double[] estimatedParameterStandardErrors();

  /**
   * @return the vector of regression parameters
   */
  double[] estimatedParameters();

  /**
   * @return T-statistics of the regression model
   */
  double[] tValues();
  
  /**
   * @return p value of regression model
   */
  double overallPValue();
  
  /**
   * @return p value of regression parameters
   */
  double[] pValues();

  /**
   * @return the adjusted coefficient of determination, adjusted for the number of regressors
   */
  double adjustedRSquared();

  /**
   * @return the estimated residuals
   */
  double[] residuals();

  /**
   * @return the number of omitted values during regression calculation
   */
  int omittedValues();
  
}
