/*
 * Serves all flags recorded for a device within a requested timespan. getFlags builds the timespan
 * from the query and delegates to fetchFlags, which validates it and has the value fetcher fill a
 * list. An empty list yields 204 No Content. Otherwise the flags are turned into a lazily
 * converted collection of FlagEnt and returned in a generic entity.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.FlagEnt;

import io.swagger.v3.oas.annotations.Operation;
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
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/flags")
public class FlagsResource extends AbstractHistResource {

    private static final FlagEnt[] EXAMPLE_FLAGS = {FlagEnt.getExample(), FlagEnt.getExample()};

    public FlagsResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
        super(pname, devId);
    }

    @GET
    @Operation(
            summary = "Get Flags from the device.",
            description = "This method supports the timespan parameters, see documentation.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", 
                        description = "Returns a list of all found flags.",
                        content = {
                            @Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = Flag.class))),
                            @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = Flag.class)))
                        }),
                @ApiResponse(responseCode = "204", description = "No content for the requested timespan.")
            })
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getFlags(@Context UriInfo ctx) {
        RestTimespan timespan = new RestTimespan(ctx);
        // Timespan validation happens inside fetchFlags, so a bad timespan ends the request there
        // with 400.
        List<Flag> flagList = fetchFlags(timespan);
        Response result;
        // An empty result is mapped to 204 rather than an empty array.
        if (!flagList.isEmpty()) {
            result = buildFlagsResponse(flagList);
        } else {
            result = Response.noContent().build();
        }
        return result;
    }

    private List<Flag> fetchFlags(RestTimespan timespan) {
        DeviceInformation device = getDevInfo();

        // Must run before the nanos are read below, so an ill-defined timespan gives 400 instead
        // of an IllegalStateException.
        checkTimeSpan(timespan);

        // Large initial capacity; the fetcher appends every flag in the range into this list.
        List<Flag> flagList = new ArrayList<>(50_000);
        IValueFetcher valueFetcher = device.getValueFetcher();

        // Unlike events, flags take no type filter: everything between start and end is requested.
        valueFetcher.getFlags(timespan.getStart().getDateInNanos(), timespan.getEnd().getDateInNanos(), flagList);

        return flagList;
    }

    private Response buildFlagsResponse(List<Flag> flagList) {
        Collection<FlagEnt> entList = convertFlags(flagList);
        // The anonymous subclass keeps the generic collection type for the JAX-RS message body
        // writer.
        GenericEntity<Collection<FlagEnt>> entity = new GenericEntity<Collection<FlagEnt>>(entList) {
        };

        return Response.ok(entity).build();
    }

    private Collection<FlagEnt> convertFlags(List<Flag> flagList) {
        // Lazy Guava view; each Flag is converted by FlagEnt.of only when the entity is iterated
        // during serialization.
        return Collections2.transform(flagList, new FlagConverter());
    }

    private static class FlagConverter implements Function<Flag, FlagEnt> {

        @Override
        public FlagEnt apply(Flag flag) {
            return FlagEnt.of(flag);
        }
    }
}
