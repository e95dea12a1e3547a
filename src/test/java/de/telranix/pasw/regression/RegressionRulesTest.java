/*
 * Exercises the least-squares class JRegression and the REST Service built on it. A helper turns a
 * single x column into the one-row-per-sample matrix and sets the intercept flag before loading
 * the data. The direct tests check an exact fit, the degrees of freedom and the relation between F
 * and t. The service tests send RequestObject inputs containing nulls, NaN and unequal lengths,
 * then check the status code, the residual array, the omitted count and the residual degrees of
 * freedom in the ResponseObject.
 */
package de.telranix.pasw.regression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.ws.rs.core.Response;

import org.junit.Test;

/**
 * Regression statistics and the handling of missing values by the REST service.
 */
public class RegressionRulesTest {

    /**
     * Five points close to y = 2x + 1 with noise, giving a strong but not perfect fit.
     */
    private static final double[] X = {1, 2, 3, 4, 5};
    private static final double[] Y = {3.1, 4.9, 7.2, 8.8, 11.1};

    /**
     * Each x value becomes a one-element row, so xs is n by 1; the intercept flag is set before
     * the data is loaded.
     */
    private static JRegression fit(boolean noIntercept, double[] y, double[] x) {
        double[][] xs = new double[x.length][];
        for (int i = 0; i < x.length; i++) {
            xs[i] = new double[]{x[i]};
        }
        JRegression r = new JRegression();
        r.setNoIntercept(noIntercept);
        r.setSampleData(y, xs);
        return r;
    }

    @Test
    public void exactLineGivesInterceptAndSlope() {
        // 3, 5, 7, 9, 11 is exactly 2x + 1 for x = 1..5, so the parameters are intercept 1 then
        // slope 2, and R² is 1.
        JRegression r = fit(false, new double[]{3, 5, 7, 9, 11}, X);
        assertArrayEquals(new double[]{1, 2}, r.getEstimatedParameters(), 1e-9);
        assertEquals(1.0, r.getRSquared(), 1e-12);
    }

    @Test
    public void degreesOfFreedomAndFStatistic() {
        JRegression r = fit(false, Y, X);
        // With an intercept there are 2 parameters, residual df = 5 − 2 = 3 and model df = 2 − 1 =
        // 1. Without an intercept there is 1 parameter, residual df = 5 − 1 = 4, and model df
        // still counts the single slope as 1.
        assertEquals(2, r.getParameterNumber());
        assertEquals(3, r.getResidualDf());
        assertEquals(1, r.getModelCorrectedDf());
        // with one regressor F equals the square of the slope's t value
        double t = r.getTValues()[1];
        // The tolerance scales with t² because F is large for such a tight fit.
        assertEquals(t * t, r.getFStatistic(), 1e-6 * t * t);
        // and the overall p value equals the slope's two-sided p value
        assertEquals(r.getPValues()[1], r.getOverallPValue(), 1e-9);
        assertTrue(r.getOverallPValue() < 0.001);

        JRegression noIntercept = fit(true, Y, X);
        assertEquals(1, noIntercept.getParameterNumber());
        assertEquals(1, noIntercept.getModelCorrectedDf());
        assertEquals(4, noIntercept.getResidualDf());
    }

    @Test
    public void missingRowsAreOmittedAndGetNaNResiduals() {
        RequestObject req = new RequestObject();
        // Row 2 has a null x and row 3 a NaN y, so 2 of 6 rows drop out. The 4 left give residual
        // df 4 − 2 = 2, while the residual array keeps all 6 positions with NaN at the dropped
        // ones.
        req.x = new Double[][]{{1d}, {2d}, {null}, {4d}, {5d}, {6d}};
        req.y = new Double[]{3d, 5.1, 7d, Double.NaN, 10.9, 13.2};
        // The first flag turns on omission of rows with missing values; with it off, as in the
        // test below, no rows are dropped.
        Response resp = new Service().regression(req, true, false);
        assertEquals(200, resp.getStatus());
        ResponseObject body = (ResponseObject) resp.getEntity();
        assertEquals(2, body.omittedValues());
        assertEquals(6, body.residuals().length);
        assertTrue(Double.isNaN(body.residuals()[2]));
        assertTrue(Double.isNaN(body.residuals()[3]));
        assertTrue(!Double.isNaN(body.residuals()[4]));
        assertEquals(2, body.residualDf());
    }

    @Test
    public void tooFewRowsIsABadRequest() {
        RequestObject req = new RequestObject();
        // Two rows against two regressors plus an intercept leave no residual degrees of freedom,
        // and the service answers 400.
        req.x = new Double[][]{{1d, 2d}, {2d, 1d}};
        req.y = new Double[]{1d, 2d};
        assertEquals(400, new Service().regression(req, true, false).getStatus());
    }

    @Test
    public void extraYValuesWithoutOmissionAreIgnored() {
        RequestObject req = new RequestObject();
        req.x = new Double[][]{{1d}, {2d}, {3d}, {4d}, {5d}};
        // Six y values for five x rows: with omission off, the trailing 99 is ignored, leaving 5
        // residuals and residual df 5 − 2 = 3.
        req.y = new Double[]{3.1, 4.9, 7.2, 8.8, 11.1, 99d};
        Response resp = new Service().regression(req, false, false);
        assertEquals(200, resp.getStatus());
        ResponseObject body = (ResponseObject) resp.getEntity();
        assertEquals(5, body.residuals().length);
        assertEquals(0, body.omittedValues());
        assertEquals(3, body.residualDf());
    }

    @Test
    public void xRowsWithoutYValueGetNaNResiduals() {
        RequestObject req = new RequestObject();
        // Six x rows but only five y values: the sixth row counts as omitted and gets a NaN
        // residual, while the fifth keeps a real one.
        req.x = new Double[][]{{1d}, {2d}, {3d}, {4d}, {5d}, {6d}};
        req.y = new Double[]{3.1, 4.9, 7.2, 8.8, 11.1};
        Response resp = new Service().regression(req, true, false);
        assertEquals(200, resp.getStatus());
        ResponseObject body = (ResponseObject) resp.getEntity();
        assertEquals(6, body.residuals().length);
        assertTrue(!Double.isNaN(body.residuals()[4]));
        assertTrue(Double.isNaN(body.residuals()[5]));
        assertEquals(1, body.omittedValues());
    }
}
