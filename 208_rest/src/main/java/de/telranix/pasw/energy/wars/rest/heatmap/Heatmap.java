/*
 * Exposes the heatmap calculation as a JSON POST endpoint. The request goes to HeatmapCalc, whose
 * constructor validates the time range and picks the device value. Then calculate() fetches the
 * values and fills the response. A TooManyValuesException is mapped to HTTP status 450. Any other
 * runtime exception, including the 400 or 500 WebApplicationExceptions from HeatmapCalc, is logged
 * at INFO and rethrown unchanged.
 */
package de.telranix.pasw.energy.wars.rest.heatmap;

import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.HeatmapCalc;
import de.telranix.pasw.energy.wars.rest.heatmap.algorithm.fetcher.TooManyValuesException;
import de.telranix.pasw.energy.wars.rest.heatmap.input.HeatmapRequest;
import de.telranix.pasw.energy.wars.rest.heatmap.output.HeatmapResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

@Path("heatmap")
public class Heatmap {

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public HeatmapResponse getData(final HeatmapRequest heatmapRequest) {

        final String className = Heatmap.class.getName();
        final Logger log = Logger.getLogger(className);
        try {
            // The level check is done once and reused, so entry and exit tracing are either both
            // written or both skipped.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getData", new Object[]{heatmapRequest});
            }

            final HeatmapResponse res = new HeatmapCalc(heatmapRequest).calculate();

            if (isLevelFinerLoggable) {
                log.exiting(className, "getData", res);
            }

            return res;
        } catch (final TooManyValuesException e) {
            // 450 is not a standard HTTP status; it is the code this endpoint uses to signal an
            // over-large result.
            throw new WebApplicationException(e, 450);
        } catch (final Exception e) {
            log.log(Level.INFO, "Failure", e);
            // Only unchecked exceptions can reach this point, so the precise rethrow needs no
            // throws clause.
            throw e;
        }
    }
}
