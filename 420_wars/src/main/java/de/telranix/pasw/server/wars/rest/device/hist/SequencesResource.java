/*
 * Serves a JAX-RS GET endpoint that returns the stored sequences of one device in a project for a
 * requested sequence type and timespan. getSequences builds a RestTimespan from the request URI
 * and has the inherited checkTimeSpan check it. fetchSequences then asks the device's value
 * fetcher to fill a list for that span, with both bounds given in nanoseconds. A non-empty list is
 * wrapped as a lazily converted collection of SequenceEnt and sent with status 200. An empty list
 * yields 204 with no body.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/sequences")
public class SequencesResource extends AbstractHistResource {

	private static final SequenceEnt EXAMPLE_SEQUENCES[] = new SequenceEnt[] {  
		SequenceEnt.getExample(),
		SequenceEnt.getExample() 
	};

	/**
	 * JAX-RS fills the project name and device id from the request path when it creates this
	 * resource, and both are handed to the base class unchanged.
	 */
	public SequencesResource(
		@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
		@PathParam("devid") @io.swagger.v3.oas.annotations.Parameter(description = "The numeric device id, check GET /devices.", example = "1") int devId) {
		super(pname, devId);
	}

	@GET
	@Path("{sequenceType}")
	@Operation(summary = "Provides the sequence data of a device inside a project.", description = "Provides the sequence data of a device inside a project.<br><br>" + "For information on supported timespan parameters, please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" target=\"_blank\">documentation</a>.<br><br>", tags = {
			"data" }, responses = {
					@ApiResponse(responseCode = "200", description = "Returns a list of all found sequences.", content = {
							@Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = SequenceEnt.class))),
							@Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = SequenceEnt.class))) }),
					@ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
					@ApiResponse(responseCode = "404", description = "Not Found. The requested API endpoint or resource could not be located on the server.") })

	@Produces({ "application/json", "application/xml" })
	public Response getSequences(
		@Parameter(description = "A SequenceType, either Waveform or EffectiveValues.<br><br>", schema = @Schema(type = "string", description = "var 1", allowableValues = { "Waveform","EffectiveValues" })) @PathParam("sequenceType") SequenceTypeEnum seqType,
		@QueryParam("start") @io.swagger.v3.oas.annotations.Parameter(description = "Start time for the timespan filter", example = "UTC_34235345", required = true) String startQueryParam,
		@QueryParam("end") @io.swagger.v3.oas.annotations.Parameter(description = "End time for the timespan filter", example = "NAMED_Today", required = true) String endQueryParam,
		@Context UriInfo ctx) {

		// The timespan is read from the request URI context; the start and end String parameters
		// are not used in this method.
		RestTimespan timespan = new RestTimespan(ctx);
		checkTimeSpan(timespan);
		
		// seqType.get() turns the path enum into the SequenceType that the fetcher takes.
		List<Sequence> seqList = fetchSequences(seqType.get(), timespan);
		
		Response result;
		// A request that matches no stored data answers 204 No Content rather than an empty array.
		if (!seqList.isEmpty()) {
			result = buildSequencesResponse(seqList);			
		} else {
			result = Response.noContent().build();
		}

		return result;
	}
	
	private List<Sequence> fetchSequences(SequenceType type, RestTimespan timespan) {
		DeviceInformation device = getDevInfo();
		// The fetcher appends into this list; 50_000 is only the initial capacity, and the
		// ArrayList grows past it if more sequences arrive.
		List<Sequence> seqList = new ArrayList<>(50_000);
		IValueFetcher valueFetcher = device.getValueFetcher();
		// Both bounds are passed as nanosecond timestamps taken from the timespan's start and end
		// dates.
		valueFetcher.getSequences(
				timespan.getStart().getDateInNanos(),
				timespan.getEnd().getDateInNanos(),
				type, seqList);
		return seqList;
	}
	
	private Response buildSequencesResponse(List<Sequence> seqList) {
		Collection<SequenceEnt> list = convertSequences(seqList);
		// The anonymous GenericEntity subclass keeps the Collection<SequenceEnt> type argument at
		// runtime, so the JSON or XML writer can see the element type despite erasure.
		GenericEntity<Collection<SequenceEnt>> entity = new GenericEntity<Collection<SequenceEnt>>(list) {};
		return Response.ok(entity).build();
	}
	
	private Collection<SequenceEnt> convertSequences(List<Sequence> seqList) {
		// Collections2.transform returns a live view that calls the converter on each element
		// whenever it is read, so the conversion runs during serialization and again on any later
		// iteration.
		return Collections2.transform(seqList, new SequenceConverter());
	}
	
	/**
	 * Adapts SequenceEnt.of to a Guava Function so the transform view can map each Sequence.
	 */
	private static class SequenceConverter implements Function<Sequence, SequenceEnt> {
		@Override
		public SequenceEnt apply(Sequence seq) {
			return SequenceEnt.of(seq);
		}
	}

}
