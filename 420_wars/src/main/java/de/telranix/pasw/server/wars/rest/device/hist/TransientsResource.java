/*
 * Serves a JAX-RS GET endpoint that returns the transients recorded for one device in a project
 * within a requested timespan. fetchTransients queries the device's value fetcher once for each
 * pairing of the device's transient-detection values with the seven types in USED_TYPES, and every
 * query appends to a single list. An empty list answers 204. Otherwise the full list, or with
 * unique=true a deduplicated one, is converted lazily into TransientEnt objects and sent with
 * status 200. Deduplication keys each transient by device id, persisted value id, type name and
 * start time, and keeps the first transient found for each key.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.TransientEnt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.DefaultValue;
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

import org.openide.util.Lookup;

@Path("/1/projects/{pname}/devices/{devid}/hist/transients")
public class TransientsResource extends AbstractHistResource {

	private static final TransientEnt EXAMPLE_TRANSIENTS[] = new TransientEnt[] {
		TransientEnt.getExample(), 
		TransientEnt.getExample()
	};
	/**
	 * Each transient-detection value is combined with every type listed here, so each entry added
	 * or removed changes the number of fetcher queries per request.
	 */
	public static final EnumSet<Types> USED_TYPES = EnumSet.of(
		Types.L1,
		Types.L2,
		Types.L3,
		Types.L4,
		Types.L1L3,
		Types.L2L1,
		Types.L3L2
	);

	/**
	 * JAX-RS fills the project name and device id from the request path, and both are passed to
	 * the base class unchanged.
	 */
	public TransientsResource(@PathParam("pname") @Parameter(description = "Project name", example = "Default Project") String pname,
			@PathParam("devid") @io.swagger.v3.oas.annotations.Parameter(description = "The numeric device id, check GET /devices.", example = "1") int devId) {
		super(pname, devId);
	}

	/**
	 * Returns the transients of the device in the requested timespan,
	 * optionally reduced to one entry per device, value, type and start time.
	 * 
	 * @return the result
	 */
	@GET
	@Operation(summary = "Provides transient data of a device inside a project.",
			description = "Provides transient data of a device inside a project.<br><br>" +
			"For information on supported timespan parameters, please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" target=\"_blank\"" +
			">documentation</a>.<br><br>",
			tags = { "data" }, responses = { @ApiResponse(responseCode = "200", description = "Returns a list of all found transients.",
			content = {
					@Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = Transient.class))),
					@Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = Transient.class))) }),
			@ApiResponse(responseCode = "204", description = "No content for the requested timespan."),
			@ApiResponse(responseCode = "404",
			description = "Not Found. The requested API endpoint or resource could not be located on the server.")
	})

	@Produces({ javax.ws.rs.core.MediaType.APPLICATION_JSON, javax.ws.rs.core.MediaType.APPLICATION_XML	})
	public Response getTransients(
				@Context 
				UriInfo ctx,
			@QueryParam("start")
			@io.swagger.v3.oas.annotations.Parameter(description = "Start time for the timespan filter", example = "UTC_34235345", required = true) String startQueryParam,
			@QueryParam("end")
			@io.swagger.v3.oas.annotations.Parameter(description = "End time for the timespan filter", example = "NAMED_Today", required = true) String endQueryParam,
			@io.swagger.v3.oas.annotations.Parameter(description = "")
			@DefaultValue("false")
			@QueryParam("unique") boolean isUnique
			) {
		
		Response result;
		// The timespan is read from the request URI context; the start and end String parameters
		// are not used in this method.
		RestTimespan timespan = new RestTimespan(ctx);
		checkTimeSpan(timespan);
		List<Transient> transList = fetchTransients(timespan);
		// Testing for emptiness first means an empty result never reaches the persistence lookup
		// in the unique branch.
		if (transList.isEmpty()) {
			result = Response.noContent().build();
		} else if (isUnique) {
			// The persistence service, found through the NetBeans Lookup default, supplies the
			// value id that goes into each deduplication key.
			IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
			LinkedHashMap<String, Transient> linkedHashMap = new LinkedHashMap<>();
			// putIfAbsent keeps the first transient for each key, and LinkedHashMap preserves
			// first-seen order. For example, two transients of device 1 with the same value id,
			// type L1 and start time collapse into the one that comes earlier in the list, even if
			// their other fields differ.
			transList.forEach(t -> linkedHashMap.putIfAbsent(uniqueKey(t, pers), t));
			result = buildTransientsResponse(linkedHashMap.values());
		} else {
			result = buildTransientsResponse(transList);
		}
		return result;
	}
	
	private static String uniqueKey(Transient t, IValuePersistence pers) {
		// Joins device id, value id, type name and start time with hyphens. For example, device 1,
		// value id 7, type L1 and start 500 give the key 1-7-L1-500.
		return String.format("%d-%s-%s-%d",
			t.getDeviceInformation().getDeviceId(),
			pers.getValueId(t.getValue()),
			t.getType().name(),
			t.getStartTime()
		);
	}

	private List<Transient> fetchTransients(RestTimespan timespan) {
		DeviceInformation device = getDevInfo();
		IDeviceInformation deviceInformation = device.getDevice().getDeviceInformation();
		// 50_000 is only the initial capacity; the list grows as all the fetcher calls below
		// append to it.
		List<Transient> transList = new ArrayList<>(50_000);
		IValueFetcher valueFetcher = device.getValueFetcher();
		// Runs one getTransients call per value and type pair, so results come grouped by value
		// and then by the enum order in which the EnumSet iterates. For example, 2 detection
		// values lead to 14 calls.
		for (Values value : deviceInformation.getTransientDetectionValues()) {
			for (Types type : USED_TYPES) {
				// Combines the detection value with the type into the ValueType passed to the
				// fetcher.
				ValueType vType = ValueType.valueOf(value, type);
				valueFetcher.getTransients(vType,
						timespan.getStart().getDateInNanos(),
						timespan.getEnd().getDateInNanos(),
						transList);
			}
		}
		return transList;
	}

	private Response buildTransientsResponse(Collection<Transient> transList) {
		Collection<TransientEnt> list = convertTransients(transList);
		// The anonymous GenericEntity subclass keeps the Collection<TransientEnt> type argument at
		// runtime, so the JSON or XML writer can resolve the element type.
		GenericEntity<Collection<TransientEnt>> entity = new GenericEntity<Collection<TransientEnt>>(list) {};
		return Response.ok(entity).build();
	}

	private Collection<TransientEnt> convertTransients(Collection<Transient> transList) {
		// Returns a live Guava view that converts each Transient through TransientEnt.of whenever
		// it is read, including on every pass the serializer makes.
		return Collections2.transform(transList, new TransientConverter());
	}
	
	private static class TransientConverter implements Function<Transient, TransientEnt> {
		@Override
		public TransientEnt apply(Transient transiente) {
			return TransientEnt.of(transiente);
		}
	}
	
}
