/*
 * Serves a JSON POST at v2/linecharts by passing the request to LineChartResponseDao and returning
 * its response. Entry and exit are traced at FINER level.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart;

import de.telranix.pasw.energy.wars.rest.v2.linechart.dao.LineChartResponseDao;
import de.telranix.pasw.energy.wars.rest.v2.linechart.input.LineChartRequest;
import de.telranix.pasw.energy.wars.rest.v2.linechart.output.LineChartResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("v2/linecharts")
public class LineChartResource {

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public LineChartResponse getLineCharts(LineChartRequest lineChartRequest) {
		String className = LineChartResource.class.getName();
        Logger log = Logger.getLogger(className);

        try {
        	// The level is checked once and reused, so entry and exit records are written as a
        	// pair. When tracing is off, the request is not wrapped in an array.
        	boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getLineCharts", new Object[]{lineChartRequest});
            }

            LineChartResponse res = LineChartResponseDao.getLineChartResponse(lineChartRequest);
            
            if (isLevelFinerLoggable) {
                log.exiting(className, "getLineCharts", res);
            }
            
            return res;

        } catch (Exception e) {
        	// Any exception while building the response is logged at INFO and turned into a 400
        	// response with a fixed text body, whatever the actual cause.
        	log.log(Level.INFO, "LineChart Error", e);
        	throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("Start date can't be read").build());
        }
	}

}
