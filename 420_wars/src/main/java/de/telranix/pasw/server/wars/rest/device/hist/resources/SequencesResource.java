/*
 * Serves a device's recorded sequences of one kind, chosen by the path segment, within a requested
 * timespan. getSequences validates the timespan first and then asks fetchSequences to have the
 * value fetcher fill a list for that sequence type. An empty list gives 204. Otherwise the
 * sequences are converted lazily to SequenceEnt and wrapped in a generic entity.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.SequenceEnt;
import de.telranix.pasw.server.wars.rest.enums.SequenceTypeEnum;
import de.telranix.pasw.value.core.measure.api.SequenceType;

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
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/sequences")
public class SequencesResource extends AbstractHistResource {

    private static final SequenceEnt[] EXAMPLE_SEQUENCES = {SequenceEnt.getExample(), SequenceEnt.getExample()};

    public SequencesResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
        super(pname, devId);
    }

    @GET
    @Path("{sequenceType}")
    @Operation(
            summary = "Get sequence data.",
            description = "This method supports the timespan parameters, see documentation.",
            tags = {"data"},
            responses = {
                @ApiResponse(responseCode = "200", 
                        description = "Returns a list of all found sequences.", 
                        content = {
                            @Content(mediaType = "application/xml", array = @ArraySchema(schema = @Schema(implementation = SequenceEnt.class))),
                            @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = SequenceEnt.class)))
                        }),
                @ApiResponse(responseCode = "204", description = "No content for the requested timespan.")
            })
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response getSequences(
            @Parameter(description = "a SequenceType, either Waveform or EffectiveValues.")
            @PathParam("sequenceType") SequenceTypeEnum seqType,
            @Context UriInfo ctx) {

        RestTimespan timespan = new RestTimespan(ctx);
        // Here the caller validates, unlike the flags and events resources; fetchSequences reads
        // the nanos without checking, so this call must stay ahead of it.
        checkTimeSpan(timespan);
        // The path enum is unwrapped to the core SequenceType that the fetcher understands.
        List<Sequence> seqList = fetchSequences(seqType.get(), timespan);
        Response result;
        // An empty result maps to 204 No Content rather than an empty array.
        if (!seqList.isEmpty()) {
            result = buildSequencesResponse(seqList);
        } else {
            result = Response.noContent().build();
        }

        return result;
    }

    private List<Sequence> fetchSequences(SequenceType type, RestTimespan timespan) {
        DeviceInformation device = getDevInfo();
        // Large initial capacity; the fetcher appends matching sequences into this list.
        List<Sequence> seqList = new ArrayList<>(50_000);

        IValueFetcher valueFetcher = device.getValueFetcher();
        // The fetcher takes start and end first, then the type, then the list to fill, an order
        // different from getEvents.
        valueFetcher.getSequences(timespan.getStart().getDateInNanos(), timespan.getEnd().getDateInNanos(), type, seqList);

        return seqList;
    }

    private Response buildSequencesResponse(List<Sequence> seqList) {
        Collection<SequenceEnt> list = convertSequences(seqList);
        // The anonymous subclass keeps Collection<SequenceEnt> as the runtime generic type so the
        // JAX-RS writer can serialize the elements.
        GenericEntity<Collection<SequenceEnt>> entity = new GenericEntity<Collection<SequenceEnt>>(list) {
        };
        return Response.ok(entity).build();
    }

    private Collection<SequenceEnt> convertSequences(List<Sequence> seqList) {
        // Collections2.transform gives a lazy view, so SequenceEnt.of runs per element only when
        // the response is written.
        return Collections2.transform(seqList, new SequenceConverter());
    }

    /**
     * Guava Function adapter that maps each Sequence to its REST entity through SequenceEnt.of.
     */
    private static class SequenceConverter implements Function<Sequence, SequenceEnt> {

        @Override
        public SequenceEnt apply(Sequence seq) {
            return SequenceEnt.of(seq);
        }
    }
}
