/*
 * Fits an ordinary least squares model to JSON rows of y and x values and returns the fit
 * statistics over a JAX-RS resource under "regression". The POST handler first builds a primitive
 * copy of the rows, dropping any row with a null, NaN or infinite entry when omission is on. It
 * then hands that copy to a fresh JRegression and maps the residuals back onto the request rows,
 * with NaN for each dropped row. The same omitMissings flag must reach both validDataPoints and
 * insertMissings, or the residuals land on the wrong rows.
 */
package de.telranix.pasw.regression;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.math3.exception.MathIllegalArgumentException;
import org.apache.commons.math3.exception.NotStrictlyPositiveException;
import org.apache.commons.math3.linear.SingularMatrixException;

@Path("regression")
public class Service {

  /**
   * @return true if x represents a missing value
   */
  private boolean valueMissing(Double x) {
    // NaN and infinite entries count as missing too, not only null.
    return x == null || Double.isNaN(x) || Double.isInfinite(x);
  }

  /**
   * @return true if the dependent variable or one of the independent variables has a missing value
   */
  private boolean dataPointMissing(Double[] x, Double y) {
    return valueMissing(y) || Arrays.asList(x).stream().anyMatch(xi -> valueMissing(xi));
  }
  
  /**
   * Counts the valid data points and sanitizes request object by removing data points with missing values
   * 
   * @return sanitized request
   */
  private RequestObjectWithoutMissings validDataPoints(RequestObject requestValues, boolean omitMissings) {
    /* COUNT VALID DATAPOINTS */
    int validDataPoints = 0;
    // Only the first min(y.length, x.length) rows are considered, so with 5 y values and 4 x rows
    // the fifth y value is ignored.
    for (int i = 0; i < Math.min(requestValues.y.length, requestValues.x.length); i++) {
      Double[] x = requestValues.x[i];
      Double y = requestValues.y[i];
      if (!dataPointMissing(x, y)) {
        validDataPoints++;
      }
    }
    // Without omission every considered row is kept, so the output is sized by the number of pairs.
    if (!omitMissings)
      validDataPoints = Math.min(requestValues.y.length, requestValues.x.length);

    /* REMOVE MISSINGS */
    // input params for regression must not contain null
    double[] cleanedYValues = new double[validDataPoints];
    // The width taken from the first row only presizes the rows; the copy loop below replaces each
    // row with its own primitive array.
    double[][] cleanedXValues = new double[validDataPoints][requestValues.x[0].length];
    int currIndex = 0;
    for (int i = 0; i < Math.min(requestValues.y.length, requestValues.x.length); i++) {
      Double[] x = requestValues.x[i];
      Double y = requestValues.y[i];
      // With omission off, every considered pair is copied in order, so currIndex ends equal to
      // the array size set above.
      if (!dataPointMissing(x, y) || !omitMissings) {
        cleanedXValues[currIndex] = ArrayUtils.toPrimitive(x);
        cleanedYValues[currIndex] = y;
        currIndex++;
      }
    }
    RequestObjectWithoutMissings sanitizedRequest = new RequestObjectWithoutMissings();
    sanitizedRequest.x = cleanedXValues;
    sanitizedRequest.y = cleanedYValues;
    return sanitizedRequest;
  }
  
  /**
   * Inserts NaN values for missings from the request
   * 
   * @return the complete list of residuals for all data points
   */
  double[] insertMissings(double[] residualsWithoutMissings, RequestObject requestValues, boolean omitMissings) throws Exception {
    /* REINSERT MISSINGS */
    // One entry per request row; rows without a y value stay NaN.
    double[] residuals = new double[requestValues.x.length];
    Arrays.fill(residuals, Double.NaN);
    // getIndex walks the fitted residuals in step with the rows kept by validDataPoints, using the
    // same rule and flag. For rows [ok, missing, ok] with omission on, the result is [r0, NaN,
    // r1].
    int getIndex = 0;
    for (int i = 0; i < Math.min(requestValues.y.length, requestValues.x.length); i++) {
      Double[] x = requestValues.x[i];
      Double y = requestValues.y[i];
      if (dataPointMissing(x, y) && omitMissings) {
        residuals[i] = Double.NaN;
      } else {
        residuals[i] = residualsWithoutMissings[getIndex++];
      }
    }
    // Leftover residuals mean the filter here kept fewer rows than the fit used. The exception
    // reaches the generic handler in the POST method and becomes a 500 response.
    if (getIndex < residualsWithoutMissings.length) {
      throw new Exception("Residuals not used up. Expected " + (getIndex - 1) + " residuals but got "
          + residualsWithoutMissings.length);
    }
    return residuals;
  }

  @GET
  @Produces(MediaType.TEXT_PLAIN)
  public Response test() {
    // getLevel returns null when this logger has no level of its own, so the logged text is then
    // "null".
    String currentLogLevel = String.valueOf(Logger.getLogger(this.getClass().getName()).getLevel());
    Logger.getLogger(this.getClass().getName()).log(Level.INFO, "Regression rest backend test called. Current log lovel: {0}", currentLogLevel);
    return Response.ok("Service online").build();
  }

  @GET
  @Path("/regression") 
  @Produces(MediaType.TEXT_PLAIN)
  public Response regression() {
    Logger.getLogger(this.getClass().getName()).log(Level.INFO, "Rest-Backend called with GET and regression path");
    return Response.ok().entity("Regression backend").build();
  }
  
  @POST
  @Path("/regression") 
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response regression(RequestObject requestValues, 
      @DefaultValue("true") @QueryParam ("omitmissings") boolean omitMissings,
      @DefaultValue("false") @QueryParam ("nointercept") boolean noIntercept) {
    // A new JRegression is built for each request, so no fit state is shared between calls.
    JRegression regressionCore = new JRegression();
    
    RequestObjectWithoutMissings sanitizedRequest = validDataPoints(requestValues, omitMissings);
    try {
      // The intercept flag must be set before the sample data, because the library builds the
      // design matrix, with or without its column of ones, when the data is loaded.
      regressionCore.setNoIntercept(noIntercept);
      regressionCore.setSampleData(sanitizedRequest.y, sanitizedRequest.x);
    } catch (MathIllegalArgumentException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "Invalid request.", ex);
      return Response.status(Status.BAD_REQUEST)
          .entity("Invalid request: " + ex.getMessage())
          .build();
    }
    
    try {
      // Residuals are computed before the builder runs, so a singular design matrix fails here
      // before any other statistic is requested.
      double[] residualsWithoutMissings = regressionCore.getResiduals();
      double[] residuals = insertMissings(residualsWithoutMissings, requestValues, omitMissings);
      // This counts every request row that was not fitted. For example, 10 x rows with 7 fitted
      // gives 3, and x rows beyond the length of y are counted as well.
      int omittedValues = residuals.length - residualsWithoutMissings.length;
      ResponseObject regressionResponse = ResponseObject.builder()
          .fStatistic(regressionCore.getFStatistic())
          .modelCorrectedDf(regressionCore.getModelCorrectedDf())
          .parameterNumber(regressionCore.getParameterNumber())
          .residualDf(regressionCore.getResidualDf())
          .residualStandardError(regressionCore.getResidualStandardError())
          .rSquared(regressionCore.getRSquared())
          .estimatedParameterStandardErrors(regressionCore.getEstimatedParameterStandardErrors())
          .estimatedParameters(regressionCore.getEstimatedParameters())
          .tValues(regressionCore.getTValues())
          .overallPValue(regressionCore.getOverallPValue())
          .pValues(regressionCore.getPValues())
          .adjustedRSquared(regressionCore.getAdjustedRSquared())
          .residuals(residuals)
          .omittedValues(omittedValues)
          .build();
      return Response.ok().entity(regressionResponse).build(); 
    } catch (SingularMatrixException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.INFO, "Regression not possible.", ex);
      return Response.status(Status.BAD_REQUEST)
          .entity("Regression not possible: " + ex.getMessage())
          .build();
    } catch (NotStrictlyPositiveException ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.INFO, "Regression not carried out", ex);
      return Response.status(Status.BAD_REQUEST)
          .entity("Regression not carried out: " + ex.getMessage())
          .build();
    } catch (Exception ex) {
      Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "Unexpected Exception", ex);
      return Response.serverError().entity(ex.getMessage()).build();
    }
  }

}
