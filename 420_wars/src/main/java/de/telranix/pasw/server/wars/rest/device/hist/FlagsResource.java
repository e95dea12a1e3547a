/*
 * Serves the stored flags of one device over a timespan read from the request URI. fetchFlags
 * validates the span and has the device's value fetcher fill one list with every flag between
 * start and end. getFlags answers 204 when that list is empty; otherwise it wraps the flags,
 * converted lazily to FlagEnt, in a typed entity.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.FlagEnt;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/flags")
public class FlagsResource extends AbstractHistResource {

    /**
     * Two sample entities built from FlagEnt.getExample().
     */
    private static final FlagEnt[] EXAMPLE_FLAGS = {FlagEnt.getExample(), FlagEnt.getExample()};

    public FlagsResource(@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
                         @PathParam("devid") @Parameter(description = "The numeric device id, check GET /devices.", example = "1") final int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(
            summary = "Provides flags from a specified device inside a project.",
            description = "Provides flags from a specified device inside a project." +
                    "<br><br>For information on supported timespan parameters, please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" target=\"_blank\">documentation</a>.",
            tags = "data",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Returns a list of all found flags.",
                            content = {
                                    @Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = Flag.class))),
                                    @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = Flag.class)))
                            }
                    ),
                    @ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
                    @ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.")
            }
    )
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getFlags(@Context final UriInfo ctx,
                             @Parameter(description = "Start time for the timespan filter",
                                     example = "UTC_34235345",
                                     required = true)
                             @QueryParam("start") final String startQueryParam,
                             @Parameter(description = "End time for the timespan filter",
                                     example = "NAMED_Today",
                                     required = true)
                             @QueryParam("end") final String endQueryParam) {
        // The timespan is parsed from the whole request URI; startQueryParam and endQueryParam
        // only document the expected query parameters.
        RestTimespan timespan = new RestTimespan(ctx);

        List<Flag> flagList = fetchFlags(timespan);
        final Response result;
        // An empty list means no flag fell in the span, which gives 204 instead of an empty array.
        if (!flagList.isEmpty()) {
            result = buildFlagsResponse(flagList);
        } else {
            result = Response.noContent().build();
        }

        return result;
    }

    private List<Flag> fetchFlags(RestTimespan timespan) {
        DeviceInformation device = getDevInfo();
        // Validation happens here, after the device lookup and before the dates are read, so an
        // unreadable start or end goes through the bad-request handling before storage is queried.
        checkTimeSpan(timespan);
        // Pre-sized for 50,000 flags; the fetcher appends into this list instead of returning one.
        List<Flag> flagList = new ArrayList<>(50_000);
        IValueFetcher valueFetcher = device.getValueFetcher();
        // Unlike events, flags are not selected by type: one call covers every flag of the device
        // in the span.
        valueFetcher.getFlags(
                timespan.getStart().getDateInNanos(),
                timespan.getEnd().getDateInNanos(),
                flagList
        );
        return flagList;
    }

    private Response buildFlagsResponse(List<Flag> flagList) {
        Collection<FlagEnt> entList = convertFlags(flagList);
        // The anonymous GenericEntity subclass keeps the Collection<FlagEnt> element type visible
        // to the JAX-RS writer for XML and JSON output.
        GenericEntity<Collection<FlagEnt>> entity = new GenericEntity<Collection<FlagEnt>>(entList) {
        };
        return Response.ok(entity).build();
    }

    private Collection<FlagEnt> convertFlags(List<Flag> flagList) {
        // Guava's transform gives a lazy view, so each Flag becomes a FlagEnt when the collection
        // is read during serialisation.
        return Collections2.transform(flagList, new FlagConverter());
    }

    /**
     * Stateless adapter from Flag to FlagEnt.of, used as the transform function.
     */
    private static class FlagConverter implements Function<Flag, FlagEnt> {
        @Override
        public FlagEnt apply(Flag flag) {
            return FlagEnt.of(flag);
        }
    }

}
