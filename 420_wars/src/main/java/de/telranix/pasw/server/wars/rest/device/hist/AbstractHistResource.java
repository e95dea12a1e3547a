/*
 * Base class for the device history endpoints; it adds one timespan check that subclasses call
 * before they read the start and end of a request's timespan.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.rest.device.AbstractDeviceResource;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

/**
 * Abstract ancestor class of hist-resources
 */
public class AbstractHistResource extends AbstractDeviceResource {
    private static final Logger LOGGER = Logger.getLogger(AbstractHistResource.class.getName());
    
    public AbstractHistResource(String pname, int devId) {
        super(pname, devId);
    }

    protected void checkTimeSpan(RestTimespan timespan) {
        try {
            // Both dates are converted only to provoke an IllegalStateException; the results are
            // discarded, and a failure is logged at FINE and handed to throwPlainText with
            // BAD_REQUEST.
            timespan.getStart().getDateInNanos();
            timespan.getEnd().getDateInNanos();
        } catch (IllegalStateException ise) {
            LOGGER.log(Level.FINE, "No or incorrect timespan given", ise);
            throwPlainText(
                    Response.Status.BAD_REQUEST, 
                    "No or incorrect timespan given"
            );
        }
    }

}
