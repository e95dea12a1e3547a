package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast;

import de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model.OnlineValueRequest;
import de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model.OnlineValueResponse;
import de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model.OnlineValueResponseDao;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * REST service for getting online values for a list of online value items
 */
@Path("ovfast")
public class OnlineValueFastResource
{

    /**
     * returns a {@link OnlineValueResponse} for the requested online values
     *
     * @param onlineValueRequest the request
     * @return the online value response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OnlineValueResponse getOnlineValues(OnlineValueRequest onlineValueRequest)
    {
        // There is no tracing or exception mapping at this level, so whatever the DAO throws
        // reaches the JAX-RS runtime directly.
        return OnlineValueResponseDao.getOnlineValueResponse(onlineValueRequest);
    }

}
