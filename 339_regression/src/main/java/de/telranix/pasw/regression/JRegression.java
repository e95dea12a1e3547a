package de.telranix.pasw.regression;

import java.util.Arrays;

import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;

public class JRegression {

    /**
     * The underlying apache math least squares regression routine
     */
    OLSMultipleLinearRegression multipleRegression = new OLSMultipleLinearRegression();
    
    /**
     * Reads sample data, x is a two dimensional array of x values and each row lists the x values of one observation
     */
    public void setSampleData(double[] yData, double[][] xData) {
      multipleRegression.newSampleData(yData, xData);
    }
    
    /**
     * Disable intercept term
     */
    public void setNoIntercept(boolean noIntercept) {
        // This must run before setSampleData, because newSampleData decides whether to add an
        // intercept column of ones when it builds the design matrix.
        multipleRegression.setNoIntercept(noIntercept);
    }
    
    /**
     * @return overall number of estimated parameters 
     */
    public int getParameterNumber() {
      return getEstimatedParameters().length;
    }

    /**
     * @return the degress of freedom associated with the model errors
     */
    public int getResidualDf() {
      // Residual df is observations minus parameters. For example, 10 rows with an intercept and 2
      // regressors gives 10 - 3 = 7.
      return multipleRegression.estimateResiduals().length - getEstimatedParameters().length;
    }

    /**
     * @return the degess of freedom associated with the model 
     */
    public int getModelCorrectedDf() {
      // The intercept does not count toward model df. Three parameters give 2 with an intercept
      // and 3 without one.
      return getEstimatedParameters().length - (multipleRegression.isNoIntercept() ? 0 : 1);
    }
    
    /**
     * @return the regression parameters 
     */
    public double[] getEstimatedParameters() {
      return multipleRegression.estimateRegressionParameters();
    }

    /**
     * @return the standard errors of the regression parameters
     */
    public double[] getEstimatedParameterStandardErrors() {
      return multipleRegression.estimateRegressionParametersStandardErrors();
    }

    /**
     * @return the T-statistics of the regression parameters
     */
    public double[] getTValues() {
      double[] tValues = new double[getParameterNumber()];
      for (int i = 0; i < getParameterNumber(); i++) {
        // A parameter's t value is its estimate divided by its standard error, so 2.0 / 0.5 = 4.0.
        tValues[i] = getEstimatedParameters()[i] / getEstimatedParameterStandardErrors()[i];
      }
      return tValues;
    }
    
    /**
     * @return the P-values of regression parameters
     */
    public double[] getPValues() {
      double[] pValues = new double[getParameterNumber()];
      // TDistribution rejects a df that is not strictly positive, so a fit with zero residual df
      // reports NaN instead.
      if (getResidualDf() > 0) {
        for (int i = 0; i < getParameterNumber(); i++) {
          TDistribution distribution = new TDistribution(getResidualDf());
          // This is a two-sided p-value: twice the lower tail at -|t|. A t of ±2 with 7 df gives
          // about 0.086.
          pValues[i] = distribution.cumulativeProbability(-Math.abs(getTValues()[i])) * 2;
        }
      } else {
        Arrays.fill(pValues, Double.NaN);
      }
      return pValues;
    }
    
    /**
     * @return the F Statistic of the regression
     */
    public double getFStatistic() {
      // F is the explained mean square divided by the residual mean square. With TSS 100, RSS 20,
      // model df 2 and residual df 8, that is (80/2)/(20/8) = 16. Zero df gives Infinity or NaN
      // here, because this is double division.
      return ((multipleRegression.calculateTotalSumOfSquares() - multipleRegression.calculateResidualSumOfSquares())
          / getModelCorrectedDf())
          / (multipleRegression.calculateResidualSumOfSquares() / getResidualDf());
  }

    /**
     * @return the overall P-value of the regression
     */
    public double getOverallPValue() {
      double overallPValue;
      // FDistribution needs both df strictly positive, so NaN is used whenever either one is zero
      // or less.
      if (getModelCorrectedDf() > 0 && getResidualDf() > 0) {
          FDistribution f = new FDistribution(getModelCorrectedDf(), getResidualDf());
          overallPValue = 1 - f.cumulativeProbability(getFStatistic());
      } else {
        overallPValue = Double.NaN;
      }
      return overallPValue;
  }

    /**
     * @return the squared coefficient of multiple correlation
     */
    public double getRSquared() {
      return multipleRegression.calculateRSquared();
    }

    /**
     * @return the adjusted coefficient of determination, adjusted for the number of regressors
     */
    public double getAdjustedRSquared() {
      // Adjusted R² divides by residual df, so it is NaN when that df is zero or less.
      if (getResidualDf() > 0 ) {
        return multipleRegression.calculateAdjustedRSquared();
      } else {
        return Double.NaN;
      }
    }
    
    /**
     * @return the standard error of the regression model
     */
    public double getResidualStandardError() {
      return multipleRegression.estimateRegressionStandardError();
    }
    
    /**
     * @return the estimated residuals
     */
    public double[] getResiduals() {
      return multipleRegression.estimateResiduals();
    }
}
