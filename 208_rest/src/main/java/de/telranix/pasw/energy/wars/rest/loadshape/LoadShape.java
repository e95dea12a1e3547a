/*
 * Exposes a POST endpoint under "loadshape" that takes a JSON device value, a period and an
 * optional start date, and returns the load-shape comparison built by LoadShapeCalc. When the
 * class logger allows FINER, the arguments and the result are traced with entering and exiting.
 */
package de.telranix.pasw.energy.wars.rest.loadshape;

import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("loadshape")
public class LoadShape
{

    /**
     * A missing startdate query parameter becomes 0 for the primitive long, and LoadShapeCalc
     * reads 0 as the current time.
     */
    @POST
    @Consumes(
            {MediaType.APPLICATION_JSON})
    @Produces(
            {MediaType.APPLICATION_JSON})
    public LoadShapeResponse getData(
            @QueryParam("startdate") long startDateOrZero,
            @QueryParam("period") Period p,
            DeviceValueCommon dvc
    )
    {
        String className = LoadShape.class.getName();
        Logger log = Logger.getLogger(className);
        // The level is checked once, so both log calls and the argument array are skipped when
        // FINER is off.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable)
        {
            log.entering(
                    className,
                    "getData", new Object[]
                    {startDateOrZero, p, dvc}
            );
        }
        LoadShapeResponse res = new LoadShapeCalc(p, startDateOrZero, dvc).getReturn();
        if (isLevelFinerLoggable)
        {
            log.exiting(
                    className,
                    "getData", res
            );
        }
        return res;
    }
}
