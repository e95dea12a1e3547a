/*
 * Accepts a JSON line chart request by POST and returns the response that LineChartResponseDao
 * builds from it, logging entry and exit at FINER.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.energy.wars.rest.dao.linechart.LineChartResponseDao;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartResponse;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("linecharts")
public class LineChartResource {

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public LineChartResponse getLineCharts(LineChartRequest lineChartRequest) {
        final String className = LineChartResource.class.getName();
        final Logger log = Logger.getLogger(className);
        try {
            // The level is checked once, so both logging calls are skipped together when FINER is
            // off.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getLineCharts", new Object[]{lineChartRequest});
            }
            final LineChartResponse res = LineChartResponseDao.getLineChartResponse(lineChartRequest);
            if (isLevelFinerLoggable) {
                log.exiting(className, "getLineCharts", res);
            }
            return res;
        } catch (ParseException e) {
            log.log(Level.INFO, "Start date can't be read", e);
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("Start date can't be read").build());
        }
    }
}
