/*
 * Exposes discovery sessions over REST. A POST to discoveries/devices creates a session whose
 * discovery runs to completion before the response is sent, and a GET with the returned session id
 * fetches that same stored result again. Both calls use one static session manager, and both pass
 * through a shared helper that turns a present session into 200 with its result and an empty one
 * into a 400 plain-text error. A further GET returns a test message.
 */
package de.telranix.pasw.server.wars.rest.common;

import de.telranix.pasw.server.wars.session.DeviceDiscoverLoadingResult;
import de.telranix.pasw.server.wars.session.DeviceDiscoverSession;
import de.telranix.pasw.server.wars.session.DeviceDiscoverSessionManager;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("discoveries")
public class DiscoveryService {

    /**
     * Static, so every resource instance sees the same sessions. The cache keeps at most 100
     * sessions and drops each one after 600 seconds without access, unless the system property
     * pasw.qf.webconf-session-expires-in-seconds sets another number.
     */
    private static final DeviceDiscoverSessionManager deviceDiscoverSessionManager = new DeviceDiscoverSessionManager();

    /**
     * Creates a new discovery session and returns its result.
     *
     * @param deviceDiscover - the requested address range.
     * @return response to the startDiscovery
     */
    @POST
    @Path("/devices")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response startDiscovery(DeviceDiscoverEnt deviceDiscover) throws
            ExecutionException {

        // A fresh random UUID is loaded into the cache, so this call blocks until the new
        // session's discovery has finished.
        Optional<DeviceDiscoverSession> deviceDiscoverSession =
                deviceDiscoverSessionManager.createSession();
        return getResponseForDeviceDiscovery(deviceDiscoverSession);
    }

    /**
     * Returns all found results in a session created by a previous post to /devices.
     *
     * @param sessionId for a session obtained from the result of a previous post to
     *                  devices.
     */
    @GET
    @Path("/devices/session/{sessionId}")
    @io.swagger.v3.oas.annotations.Operation(
            summary = "Provides the list of all devices in a session.",
            description = "Provides the list of all devices in a session.",
            tags = {"default"},
            responses = {@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200",
                    description = "List of all devices in a session")})
    @Produces(MediaType.APPLICATION_JSON)
    public Response getFoundIpAdresses(@PathParam("sessionId") @Parameter(
            description = "UUID of the session to be investigated") UUID sessionId) throws ExecutionException {
        // Only looks the id up in the cache and never starts a discovery; an unknown, expired or
        // evicted id gives an empty Optional.
        Optional<DeviceDiscoverSession> deviceDiscoverSession =
                deviceDiscoverSessionManager.getSession(sessionId);
        return getResponseForDeviceDiscovery(deviceDiscoverSession);
    }

    private Response getResponseForDeviceDiscovery(Optional<DeviceDiscoverSession> deviceDiscoverSession) {
        Response result;
        if(deviceDiscoverSession.isPresent()) {
            DeviceDiscoverLoadingResult deviceDiscoverLoadingResult = deviceDiscoverSession.get().getDeviceDiscoverResult();
            result = Response.ok(deviceDiscoverLoadingResult).build();
        } else {
            // Every missing-session case is reported as a timeout, including ids that were never
            // issued.
            result = Response.status(Response.Status.BAD_REQUEST).header("content-type", MediaType.TEXT_PLAIN)
                    .entity("Session timed out").build();
        }
        return result;
    }

    /**
     * @return the localized test message
     */
    @GET
    @Path("/language/test")
    @io.swagger.v3.oas.annotations.Operation(summary = "Test",
                                             description = "Test",
                                             tags = {"default"})
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public String getLanguageTest() {
        return Bundle.TestMessage();
    }

}
