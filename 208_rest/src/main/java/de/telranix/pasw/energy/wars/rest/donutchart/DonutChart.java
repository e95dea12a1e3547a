/*
 * Exposes a JAX-RS POST resource at path donutchart that reads a JSON DonutChartRequest, hands all
 * work to DonutChartCalc and returns its DonutChartResponse as JSON. Entry and exit are logged
 * only when FINER is enabled. An IOException from the calculation is logged at INFO and turned
 * into a 400 response whose body is the exception message.
 */
package de.telranix.pasw.energy.wars.rest.donutchart;

import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.input.DonutChartRequest;
import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output.DonutChartResponse;

import java.io.IOException;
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
 * Class for start the calculation of Data for DonutChart
 */
@Path("donutchart")
public class DonutChart
{

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DonutChartResponse getData(DonutChartRequest donutChartRequest)
    {
        final String className = DonutChart.class.getName();
        final Logger log = Logger.getLogger(className);
        try
        {
            // The level is checked once and reused, so entering and exiting are skipped together
            // and the argument array is not built when FINER is off.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable)
            {
                log.entering(className, "getData", new Object[]{donutChartRequest});
            }

            final DonutChartResponse res = new DonutChartCalc(donutChartRequest).calculate();

            if (isLevelFinerLoggable)
            {
                log.exiting(className, "getData", res);
            }
            return res;

        }
        catch (IOException e)
        {
            log.log(Level.INFO, e.getMessage(), e);
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity(e.getMessage()).build());
        }

    }
}
