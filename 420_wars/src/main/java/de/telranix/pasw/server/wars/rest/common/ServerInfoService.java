/*
 * Exposes two read-only REST endpoints under common/info: one returns the application's full name
 * wrapped as a named "version" string, the other returns a localized test message from the package
 * bundle.
 */
package de.telranix.pasw.server.wars.rest.common;

import de.telranix.pasw.server.wars.entities.NamedStringEnt;
import de.telranix.pasw.tools.IApplicationNameService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response.Status;

import org.openide.util.Lookup;

@Path("common/info")
public class ServerInfoService {

    /**
     * Clients choose XML or JSON through content negotiation; both carry the same NamedStringEnt.
     */
    @GET
    @Path("/version/full")
    @Operation(summary = "Provides the current version of the server.",
            description = "Provides the current version of the server.",
            tags = {"data"},
            responses = {
        @ApiResponse(responseCode = "200", description = "Returns the version string.",
                content = {
            @Content(mediaType = MediaType.APPLICATION_XML, schema = @Schema(implementation = NamedStringEnt.class)),
            @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = NamedStringEnt.class))
        })
    })
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public NamedStringEnt getVersion() {
        // The name service comes from the global default lookup, so this endpoint depends on some
        // module having registered one.
        IApplicationNameService nssv = Lookup.getDefault().lookup(IApplicationNameService.class);
        if (nssv != null) {
            return new NamedStringEnt("version", nssv.getApplicationFullName());
        } else {
            // With no registered name service the client gets HTTP 500 instead of a null body.
            throw new WebApplicationException(Status.INTERNAL_SERVER_ERROR);
        }
    }

    @GET
    @Path("/language/test")
    @Operation(summary = "Test",
            description = "Test",
            tags = {"default"})
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public String getLanguageTest() {
        // Returns the bundle's TestMessage text as a plain string, with no entity wrapper.
        return Bundle.TestMessage();
    }

}
