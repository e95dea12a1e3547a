/*
 * Exposes a logged-in POST endpoint under reporteditor that hands raw event data from the data
 * query parameter to the main project's analytics manager.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.premo.spi.IAnalyticsManager;

import java.io.IOException;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.netbeans.api.project.Project;

/**
 * EventTrackingRest.
 */
@Path("reporteditor")
public class EventTrackingRest {

    @Path("addEvents/{documentId}/{utc}")
    @LoggedIn
    @POST
    public Response addEvents(@PathParam(value = "documentId") String documentId,
                              @PathParam(value = "utc") String utc,
                              @QueryParam(value = "data") String eventData) throws IOException {
        final Project mainProject = ProjectHelper.getMainProject().orElse(null);
        // Returns 200 with a short message once the manager takes the events; an IOException from
        // addEvents is not caught and leaves the method.
        if (mainProject != null) {
            IAnalyticsManager anaManager = mainProject.getLookup().lookup(IAnalyticsManager.class);
            anaManager.addEvents(eventData);
            Response.ResponseBuilder response = Response.ok("Events are added to the store");
            return response.build();
        }
        // Without a main project no events are stored and the caller gets a server error response.
        Response.ResponseBuilder response = Response.serverError().entity("Can not get Project");
        return response.build();

    }
}
