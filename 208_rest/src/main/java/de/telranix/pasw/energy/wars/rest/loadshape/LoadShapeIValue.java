package de.telranix.pasw.energy.wars.rest.loadshape;

import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * REST endpoint comparing the energy of one device value over two periods of time.
 * I.e. a daily comparison of different hours
 */
@Path("loadshape/ivalue")
public class LoadShapeIValue {
    /**
     * Get the comparison for two periods of time based on ivalue and on the period defined in the REST query.
     *
     * @param startDateOrZero Start date, 0, i.e. now
     * @param period (enum): day, week, month, year
     * @param dvc Device Value specification 
     * @return the load shape response, or null if the device value could not be resolved
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public LoadShapeResponse getData(@QueryParam("startdate") final long startDateOrZero, @QueryParam("period") final Period period, final DeviceCommonIValue dvc) {
        String className = LoadShapeIValue.class.getName();
        Logger log = Logger.getLogger(className);
        // Checked once, so the parameter array and both the entering and exiting records are only
        // built when FINER is enabled.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getData", new Object[] { startDateOrZero, period, dvc });
        }
        // Stays null when the device value cannot be unmarshalled, so the client then gets an
        // empty result. A WebApplicationException for an unsupported period passes through to
        // JAX-RS.
        LoadShapeResponse res = null;
        try {
            // A missing startdate parameter arrives as 0, which means now.
            res = new LoadShapeCalcIValue(period, startDateOrZero, dvc).getReturn();
        } catch (UnmarshalException ex) {
            log.log(Level.WARNING, "Failed create LoadShapeCalcIValue", ex);
        }

        if (isLevelFinerLoggable) {
            log.exiting(className, "getData", res);
        }
        return res;
    }
}
