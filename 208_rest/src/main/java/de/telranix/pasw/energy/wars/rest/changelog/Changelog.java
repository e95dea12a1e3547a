/*
 * Serves the changelog HTML for GET requests on the JAX-RS path changelog, reading it through
 * ChangelogFetcher. Entry and exit are traced at FINER, and any failure is logged at INFO and
 * rethrown as a WebApplicationException.
 */
package de.telranix.pasw.energy.wars.rest.changelog;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;

@Path("changelog")
public class Changelog {

    @GET
    @Produces("text/html")
    public String getData() {
        final String className = Changelog.class.getName();
        final Logger log = Logger.getLogger(className);
        try {
            // The level is checked once, so entering and exiting are logged together or not at
            // all; exiting records the whole HTML as the result.
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "getData");
            }
            
            final String res = ChangelogFetcher.fetch();
            
            if (isLevelFinerLoggable) {
                log.exiting(className, "getData", res);
            }
            return res;
        } catch (final Exception e) {
            log.log(Level.INFO, "Failure", e);
            // Built without a Response, this WebApplicationException reaches the client as HTTP
            // status 500.
            throw new WebApplicationException(e);
        }
    }
    
}
