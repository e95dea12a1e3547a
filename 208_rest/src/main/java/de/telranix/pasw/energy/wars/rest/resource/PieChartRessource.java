/*
 * Serves pie chart data through one JSON POST endpoint: the request goes to a static DAO, and the
 * DAO's response is returned with FINER entry and exit tracing around the call. A
 * TimeRangeException from the DAO is logged at INFO before the client is answered.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.energy.wars.rest.common.timerange.TimeRangeException;
import de.telranix.pasw.energy.wars.rest.dao.piechart.PieChartResponseDao;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.input.PieChartRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * REST web service for pie chart data
 */
@Path("piechart/ivalue")
public class PieChartRessource
{

    /**
     * Returns the pie chart data for the given request. A time range error is
     * answered with a BAD_REQUEST status.
     *
     * @param pieChartRequest the request
     * @return the pie chart response
     */
    @Path("data")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public PieChartResponse getEnergy(PieChartRequest pieChartRequest)
    {
        String className = PieChartRessource.class.getName();
        Logger log = Logger.getLogger(className);
        // Only TimeRangeException is caught here; any other exception from the DAO leaves the
        // method and is handled by the JAX-RS runtime.
        try
        {
            boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable)
            {
                log.entering(className, "getEnergy", new Object[]
                {
                    pieChartRequest
                });
            }
            PieChartResponse res = PieChartResponseDao.getPieChartResponse(pieChartRequest);
            if (isLevelFinerLoggable)
            {
                log.exiting(className, "getEnergy", res);
            }
            return res;
        }
        catch (TimeRangeException e)
        {
            log.log(Level.INFO, "An error occured.", e);
            // The client sees only the generic text; the cause and stack trace stay in the server
            // log written just above.
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("An error occured.").build());
        }
    }

}
