/*
 * Accepts a JSON min/max-values request by POST and returns the JSON response built by
 * MinMaxValuesResponseDao, logging entry and exit at FINER.
 */
package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.energy.wars.rest.dao.minmaxvalues.MinMaxValuesResponseDao;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.input.MinMaxValuesRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.output.MinMaxValuesResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("minmaxvalues")
public class MinMaxValuesResource {

    @Path("getdata")
    @POST
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public MinMaxValuesResponse getMinMaxValuess(MinMaxValuesRequest minMaxValuesRequest) {
        final String className = MinMaxValuesResource.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        if (isLevelFinerLoggable) {
            log.entering(className, "getMinMaxValuess", new Object[]{minMaxValuesRequest});
        }

        // All work is delegated without validation here. Any exception from the DAO propagates to
        // the JAX-RS runtime unchanged.
        final MinMaxValuesResponse res = MinMaxValuesResponseDao.getMinMaxValuesResponse(minMaxValuesRequest);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getMinMaxValuess", res);
        }

        return res;
    }
}
