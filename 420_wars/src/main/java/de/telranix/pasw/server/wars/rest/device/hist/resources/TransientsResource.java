/*
 * Serves a device's historical transients as a JSON or XML list. getTransients builds a timespan
 * from the request's query parameters and checks it. fetchTransients then asks the device's value
 * fetcher once for each transient detection value paired with each type in USED_TYPES, and gathers
 * every hit into one list. With unique=true, duplicates are dropped by a string key before the
 * list is lazily mapped to TransientEnt entities. An empty result yields 204 with no body.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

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

	private final static TransientEnt[] EXAMPLE_TRANSIENTS = { TransientEnt.getExample(), TransientEnt.getExample() };

	/**
	 * The seven phase and phase-to-phase types queried for every detection value. Because this is
	 * an EnumSet, iteration follows the enum's declaration order, not the order written here.
	 */
	public final static EnumSet<Types> USED_TYPES = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L1L3,
			Types.L2L1, Types.L3L2);

	public TransientsResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
		super(pname, devId);
	}

	@GET
	@Operation(summary = "Get transient data.", description = "This method supports the timespan parameters, see documentation.", tags = {
			"data" }, responses = {
					@ApiResponse(responseCode = "200", description = "Returns a list of all found transients.", content = {
							@Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = Transient.class))),
							@Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = Transient.class))) }),
					@ApiResponse(responseCode = "204", description = "No content for the requested timespan.") })
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getTransients(@Context UriInfo ctx,
			@Parameter(description = "") @DefaultValue("false") @QueryParam("unique") boolean isUnique) {
		Response result;
		RestTimespan timespan = new RestTimespan(ctx);
		// Runs before any fetch, so the inherited check sees the timespan before the database is
		// queried.
		this.checkTimeSpan(timespan);
		List<Transient> transList = this.fetchTransients(timespan);
		if (!transList.isEmpty()) {
			if (isUnique) {
				// The persistence service comes from the global Lookup and supplies the value id
				// used in each key. It is looked up once per request, not once per transient.
				IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
				// keeps only the first transient for each device, value, type and start time
				LinkedHashMap<String, Transient> linkedHashMap = new LinkedHashMap<>();
				// The LinkedHashMap keeps fetch order, so the unique result lists the surviving
				// transients in the same order fetchTransients produced them.
				transList.forEach(t -> linkedHashMap.putIfAbsent(uniqueKey(t, pers), t));
				result = this.buildTransientsResponse(linkedHashMap.values());
			} else {
				result = this.buildTransientsResponse(transList);
			}
		} else {
			result = Response.noContent().build();
		}
		return result;
	}

	/**
	 * Joins device id, persisted value id, type name and start time with hyphens. For example,
	 * device 3, value id 12, type L1 and start 500 give "3-12-L1-500". Transients that differ only
	 * in other fields share a key.
	 */
	private static String uniqueKey(final Transient t, final IValuePersistence pers) {
		return String.format("%d-%s-%s-%d", t.getDeviceInformation().getDeviceId(), pers.getValueId(t.getValue()),
				t.getType().name(), t.getStartTime());
	}

	/**
	 * The list is passed into each getTransients call as an output parameter, so results for all
	 * value and type pairs build up in one list in loop order. The start and end of the timespan
	 * are passed in nanoseconds. The capacity of 50,000 only presizes the list and does not cap
	 * it.
	 */
	private List<Transient> fetchTransients(RestTimespan timespan) {
		DeviceInformation device = this.getDevInfo();
		IDeviceInformation deviceInformation = device.getDevice().getDeviceInformation();
		List<Transient> transList = new ArrayList<>(50_000);
		IValueFetcher valueFetcher = device.getValueFetcher();
		for (Values value : deviceInformation.getTransientDetectionValues()) {
			for (Types type : USED_TYPES) {
				ValueType vType = ValueType.valueOf(value, type);
				valueFetcher.getTransients(vType, timespan.getStart().getDateInNanos(),
						timespan.getEnd().getDateInNanos(), transList);
			}
		}
		return transList;
	}

	private Response buildTransientsResponse(Collection<Transient> transList) {
		Collection<TransientEnt> list = this.convertTransients(transList);
		// The anonymous subclass keeps the generic type Collection<TransientEnt> at runtime, so
		// the JAX-RS writer can pick a serializer for the element type.
		GenericEntity<Collection<TransientEnt>> entity = new GenericEntity<Collection<TransientEnt>>(list) {
		};
		return Response.ok(entity).build();
	}

	private Collection<TransientEnt> convertTransients(Collection<Transient> transList) {
		// Collections2.transform returns a lazy view: each TransientEnt is built when the view is
		// iterated, such as while the response is serialized, and again on every further
		// iteration.
		return Collections2.transform(transList, new TransientConverter());
	}

	private static class TransientConverter implements Function<Transient, TransientEnt> {
		@Override
		public TransientEnt apply(Transient transiente) {
			return TransientEnt.of(transiente);
		}
	}
}
