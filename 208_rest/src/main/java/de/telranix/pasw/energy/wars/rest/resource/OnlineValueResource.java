/*
 * Exposes two JSON POST endpoints under the onlinevalues path, each handing its deserialized
 * request to a static response DAO and returning the DAO's result unchanged. Both methods follow
 * the same steps: get the class logger, check FINER once, log entry with the request, call the
 * DAO, then log exit with the result. No state is kept between calls, and each request fetches its
 * own logger reference.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.energy.wars.rest.dao.onlinevalue.OnlineValueIniResponseDao;
import de.telranix.pasw.energy.wars.rest.dao.onlinevalue.OnlineValueResponseDao;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueIniRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValuesIniResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("onlinevalues")
public class OnlineValueResource
{


    @Path("ini")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OnlineValuesIniResponse getOnlineValueIni(OnlineValueIniRequest onlineValueIniRequest)
    {
        String className = OnlineValueResource.class.getName();
        Logger log = Logger.getLogger(className);
        
        // The FINER check is taken once and reused, so entry and exit records are written as a
        // pair or not at all, and the argument array is only built when tracing is on.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable)
        {
            log.entering(className, "getOnlineValueIni", new Object[]
            {
                onlineValueIniRequest
            });
        }
        // Whatever the DAO returns, null included, goes back to the client; an exception from the
        // DAO passes straight through and no exit record is written.
        OnlineValuesIniResponse res = OnlineValueIniResponseDao.getOnlineValueIniResponse(onlineValueIniRequest);
        if (isLevelFinerLoggable)
        {
            log.exiting(className, "getOnlineValueIni", res);
        }
        return res;

    }

    @Path("getdata")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OnlineValueResponse getOnlineValues(OnlineValueRequest onlineValueRequest)
    {
        String className = OnlineValueResource.class.getName();
        Logger log = Logger.getLogger(className);
        
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable)
        {
            log.entering(className, "getOnlineValues", new Object[]
            {
                onlineValueRequest
            });
        }
        // Same flow as the ini endpoint, with the data request going to OnlineValueResponseDao.
        OnlineValueResponse res = OnlineValueResponseDao.getOnlineValueResponse(onlineValueRequest);
        if (isLevelFinerLoggable)
        {
            log.exiting(className, "getOnlineValues", res);
        }
        return res;

    }
    
}
