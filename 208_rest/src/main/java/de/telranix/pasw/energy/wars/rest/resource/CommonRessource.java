package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.dao.commonressource.CommonRessourceResponseDao;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodResponse;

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
 * This is the jersey resource implementation for The api.
 *
 */
@Path("commonressource")
public class CommonRessource {

    /**
     * This is the jersey resource implementation for The api: /commonressource/getdatamonths
     * Try to get a response from the database by the given request parameter from the GUI.
     *
     * @param dataMonthRequest model for parsing the json message from the GUI
     * @return a payload model which contains the requested response data
     */
    @Path("getdatamonths")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DataPeriodResponse getCommonRessourceDataMonths(DataPeriodRequest dataMonthRequest) {

        final String className = CommonRessource.class.getName();
        final Logger log = Logger.getLogger(className);
        DataPeriodResponse res;
        try {
            // Checked once so that entering and exiting are either both written or both skipped.
            // The argument array is only built when FINER tracing is enabled.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getCommonRessourceDataMonths", new Object[]{
                    dataMonthRequest});
            }
            res = CommonRessourceResponseDao.getDataMonthResponse(dataMonthRequest);
            if (isLevelFinerLoggable) {
                log.exiting(className, "getCommonRessourceDataMonths", res);
            }
        } catch (final DeviceNotLoadedException | StorageException ex) {
            // Logged at INFO with its stack trace. Both exception types are then answered with 400
            // Bad Request, with the exception message as the body; other exceptions are not caught
            // here.
            log.log(Level.INFO, ex.getMessage(), ex);
            throw new WebApplicationException(
                    Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build());
        }
        // res is always assigned when this line is reached, because the catch block always throws.
        return res;
    }

    /**
     * This is the jersey resource implementation for The api: /commonressource/getdatadays
     * Try to get a response from the database by the given request parameter from the GUI.
     *
     * @param dataDayRequest model for parsing the json message from the GUI
     * @return a payload model which contains the requested response data
     */
    @Path("getdatadays")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DataPeriodResponse getCommonRessourceDataDays(DataPeriodRequest dataDayRequest) {

        final String className = CommonRessource.class.getName();
        final Logger log = Logger.getLogger(className);
        DataPeriodResponse res;

        try {
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getCommonRessourceDataDays", new Object[]{
                    dataDayRequest});
            }
            res = CommonRessourceResponseDao.getDataDayResponse(dataDayRequest);
            if (isLevelFinerLoggable) {
                log.exiting(className, "getCommonRessourceDataDays", res);
            }
        } catch (final DeviceNotLoadedException | StorageException ex) {
            // Same mapping as getdatamonths: both exception types become 400 with the message as
            // the body.
            log.log(Level.INFO, ex.getMessage(), ex);
            throw new WebApplicationException(
                    Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build());

        }
        return res;
    }
}
