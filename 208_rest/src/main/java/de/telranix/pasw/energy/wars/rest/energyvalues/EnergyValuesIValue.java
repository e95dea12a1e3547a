package de.telranix.pasw.energy.wars.rest.energyvalues;

import de.telranix.pasw.energy.wars.rest.energyvalues.algorithm.EnergyValuesCalcIValue;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValuesResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;

import java.io.IOException;
import java.util.List;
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
 * This is the REST interface to retrieve energy values for various summations.
 */
@Path("energyvalues/ivalue")
public class EnergyValuesIValue {

    /**
     * This is the REST API to retrieve energy values for the various summation values.
     *
     * @param deviceValues a list of device values.
     * @return the calculated {@link EnergyValuesResponse}.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public EnergyValuesResponse getData(List<DeviceCommonIValue> deviceValues) {
        try {
            final String className = EnergyValuesIValue.class.getName();
            final Logger log = Logger.getLogger(className);

            // The level is read once so entering and exiting are logged as a pair, and the
            // argument array is only built when FINER is enabled.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getData", new Object[]{deviceValues});
            }
            final EnergyValuesResponse res = new EnergyValuesCalcIValue(deviceValues).calculate();
            if (isLevelFinerLoggable) {
                log.exiting(className, "getData", res);
            }
            return res;
        } catch (IOException e) {
            // IOException comes from the calculator's constructor; the client gets 400 Bad Request
            // with the exception message as the body.
            Logger.getLogger(EnergyValuesIValue.class.getName()).log(Level.INFO, "Failure", e);
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                    .entity(e.getMessage())
                    .build());
        }
    }
}
