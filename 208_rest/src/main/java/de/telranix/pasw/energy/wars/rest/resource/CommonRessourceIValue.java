package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.dao.commonressource.CommonRessourceResponseDaoIValue;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodRequestIValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.MultiDataPeriodRequestIValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.MultiDataPeriodResponse;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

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
@Path("commonressource/ivalue")
public class CommonRessourceIValue {

    /**
     * This is the jersey resource implementation for The api: /commonressource/ivalue/getdatadays
     * Try to get a response from the database by the given request parameter.
     *
     * @param dataDayRequestIValue model for parsing the json message from the GUI
     * @return a payload model which contains the requested response data
     */
    @Path("getdatadays")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DataPeriodResponse getCommonRessourceDataDaysIValue(DataPeriodRequestIValue dataDayRequestIValue) {

        final String className = CommonRessourceIValue.class.getName();
        final Logger log = Logger.getLogger(className);
        DataPeriodResponse res;

        try {
            // A single FINER check keeps the entering/exiting trace pair consistent and avoids
            // building the argument array when tracing is off.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getCommonRessourceDataDaysIValue", new Object[]{
                    dataDayRequestIValue});
            }
            // Unlike the CommonRessource variant, this DAO call can also fail with
            // UnmarshalException.
            res = CommonRessourceResponseDaoIValue.getDataDayResponse(dataDayRequestIValue);
            if (isLevelFinerLoggable) {
                log.exiting(className, "getCommonRessourceDataDaysIValue", res);
            }
        } catch (final DeviceNotLoadedException | StorageException | UnmarshalException ex) {
            // Here an UnmarshalException is answered with 400 Bad Request like the other two
            // types. The getdatamonths endpoint answers it with 500 instead, so the two endpoints
            // differ for that case.
            log.log(Level.INFO, ex.getMessage(), ex);
            throw new WebApplicationException(
                    Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build());
        }
        return res;
    }

    /**
     * This is the jersey resource implementation for The api: /commonressource/ivalue/getdatamonths
     * Try to get a response from the database by the given request parameter.
     *
     * @param dataMonthRequestIValue model for parsing the json message from the GUI
     * @return a payload model which contains the requested response data
     */
    @Path("getdatamonths")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public DataPeriodResponse getCommonRessourceDataMonthsIValue(DataPeriodRequestIValue dataMonthRequestIValue) {

        final String className = CommonRessourceIValue.class.getName();
        final Logger log = Logger.getLogger(className);
        DataPeriodResponse res;

        // Same FINER guard as in getdatadays.
        try {
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getCommonRessourceDataMonthsIValue", new Object[]{
                    dataMonthRequestIValue});
            }
            res = CommonRessourceResponseDaoIValue.getDataMonthResponse(dataMonthRequestIValue);
            if (isLevelFinerLoggable) {
                log.exiting(className, "getCommonRessourceDataMonthsIValue", res);
            }
        } catch (final DeviceNotLoadedException | StorageException | UnmarshalException ex) {
            // Every caught exception is logged at INFO with its stack trace before it is turned
            // into a response.
            log.log(Level.INFO, ex.getMessage(), ex);
            // UnmarshalException becomes 500 Internal Server Error, while DeviceNotLoadedException
            // and StorageException become 400. In both cases the exception message is the response
            // body.
            if (ex instanceof UnmarshalException) {
                throw new WebApplicationException(
                        Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(ex.getMessage()).build());
            } else {
                throw new WebApplicationException(
                        Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build());
            }

        }
        // Reached only on success, because every catch path throws.
        return res;
    }

    /**
     * This is the jersey resource implementation for The api: /commonressource/ivalue/getmultidatamonths
     * Try to get a response from the database by the given request parameter.
     *
     * @param multiDataMonthRequest model for parsing the json message
     * @return a payload model which contains the requested response data
     */
    @Path("getmultidatamonths")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public MultiDataPeriodResponse getCommonRessourceMultiDataMonths(MultiDataPeriodRequestIValue multiDataMonthRequest) {

        final String className = CommonRessourceIValue.class.getName();
        final Logger log = Logger.getLogger(className);
        // There is no try block here, so whatever the multi-period DAO call throws propagates as
        // is, and the exiting trace is then not written.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getCommonRessourceMultiDataMonths", new Object[]{
                multiDataMonthRequest});
        }
        final MultiDataPeriodResponse res = CommonRessourceResponseDaoIValue.getMultiDataMonthResponse(multiDataMonthRequest);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getCommonRessourceMultiDataMonths", res);
        }
        return res;
    }

    /**
     * This is the jersey resource implementation for The api: /commonressource/ivalue/getmultidatadays
     * Try to get a response from the database by the given request parameter.
     *
     * @param multiDataDayRequest model for parsing the json message
     * @return a payload model which contains the requested response data
     */
    @Path("getmultidatadays")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public MultiDataPeriodResponse getCommonMultiRessourceDataDays(MultiDataPeriodRequestIValue multiDataDayRequest) {

        final String className = CommonRessourceIValue.class.getName();
        final Logger log = Logger.getLogger(className);
        // Same as getmultidatamonths: nothing is caught or mapped to a status here, so a thrown
        // exception skips the exiting trace.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getCommonMultiRessourceDataDays", new Object[]{
                multiDataDayRequest});
        }
        final MultiDataPeriodResponse res = CommonRessourceResponseDaoIValue.getMultiDataDayResponse(multiDataDayRequest);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getCommonMultiRessourceDataDays", res);
        }
        return res;
    }
}
