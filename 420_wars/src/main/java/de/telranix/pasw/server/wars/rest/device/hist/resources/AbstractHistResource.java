/*
 * Base class for the historical-data resources. It passes the project name and device id up to the
 * device resource base. It also offers a timespan check that subclasses call before they read the
 * start and end times as nanoseconds.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.rest.device.AbstractDeviceResource;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public class AbstractHistResource extends AbstractDeviceResource {

    private static final Logger LOGGER = Logger.getLogger(AbstractHistResource.class.getName());

    public AbstractHistResource(String pname, int devId) {
        super(pname, devId);
    }
    
    /**
     * check for a ill-defined timespan given by Rest-Parameters and throw 
     * Exception 400 in this case
     * @param timespan
     */
    protected void checkTimeSpan(RestTimespan timespan) {
        // Both bounds are converted only to probe them: an IllegalStateException from either bound
        // is logged at FINE and becomes a plain-text BAD_REQUEST via throwPlainText, instead of
        // surfacing later when callers read the nanos.
        try {
            timespan.getStart().getDateInNanos();
            timespan.getEnd().getDateInNanos();
        } catch (IllegalStateException ise) {
            LOGGER.log(Level.FINE, "No or incorrect timespan given", ise);
            throwPlainText(Response.Status.BAD_REQUEST, "No or incorrect timespan given");
        }
    }
}
