/*
 * Exposes a device's historical value metadata and recorded value series. The two listing
 * endpoints share one pipeline: copy value descriptions from the device's cache, sort them, and
 * wrap them. A ValueTypeNamesChanger, held in try-with-resources, then sets each wrapper's name
 * before the wrappers are lazily mapped to entities. getHistValueList turns the value and type
 * from the path into a ValueType and names it the same way. It then fetches raw or aggregated
 * values for the timespan and timebase, returning them with their type, timebase and online flag.
 * An empty series gives 204, and a NoSuchElementException inside its fetch block gives 404.
 */
package de.telranix.pasw.server.wars.rest.device.hist.resources;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.ValueDescriptionEnt;
import de.telranix.pasw.server.wars.entities.ValueEnt;
import de.telranix.pasw.server.wars.entities.ValueListEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.server.wars.rest.helper.ValueDescriptionConverter;
import de.telranix.pasw.server.wars.rest.helper.ValueTypeNamesChanger;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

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

@Path("/1/projects/{pname}/devices/{devid}/hist/values")
public class ValuesResource extends AbstractHistResource {

	private static final Logger LOGGER = Logger.getLogger(ValuesResource.class.getName());

	private static final ValueDescriptionEnt[] EXAMPLE_VALUESDESC = { ValueDescriptionEnt.getExample(),
			ValueDescriptionEnt.getExample() };

	private static final ValueListEnt EXAMPLE_VALUES = ValueListEnt.getExample();

	public ValuesResource(@PathParam("pname") String pname, @PathParam("devid") int devId) {
		super(pname, devId);
	}

	@GET
	@Operation(summary = "Retrieve list of all historical values.", description = "Retrieve list of all historical values.", tags = {
			"data" }, responses = {
					@ApiResponse(responseCode = "200", description = "Returns a full representation of a values entity.", content = {
							@Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = ValueDescriptionEnt.class))),
							@Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = ValueDescriptionEnt.class))) }),
					@ApiResponse(responseCode = "404", description = "Project name not found.") })
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getHistValues() {
		DeviceInformation devInfo = this.getDevInfo();
		// Copied into a new list, so the sort below does not reorder the cache's own collection.
		ArrayList<ValueDescription> arrayList = new ArrayList<>(devInfo.getValueDescCache().getValueDescriptions());
		// Sorted before wrapping, so the response keeps the order given by this comparator.
		Collections.sort(arrayList, new ValueDescription.RegisterNumberBasedFullComparator());

		// Lists.newArrayList forces the lazy transform into a real list. Without it, each pass
		// over the view would create fresh wrappers, and the names set below would be lost before
		// the entities are built.
		List<ValueDescriptionWrapper> wrappers = Lists
				.newArrayList(Collections2.transform(arrayList, new ValueDescriptionConverter.ToWrapper()));
		// try-with-resources closes the name changer once every wrapper is named, so it is used
		// only inside this block.
		try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(devInfo)) {
			for (ValueDescriptionWrapper wrapper : wrappers) {
				setter.setName(wrapper);
			}
		}

		// This is a lazy view again: entities are built from the already named wrappers when the
		// response is written.
		Collection<ValueDescriptionEnt> list = Collections2.transform(wrappers,
				new ValueDescriptionConverter.WrapperToEnt());
		// The anonymous subclass keeps the element type visible at runtime for the JAX-RS message
		// writer.
		GenericEntity<Collection<ValueDescriptionEnt>> entity = new GenericEntity<Collection<ValueDescriptionEnt>>(
				list) {
		};
		return Response.ok(entity).build();
	}

	@GET
	@Path("{value}/{type}/{timebase}")
	@Operation(summary = "Get historical data.", description = "This method supports the timespan parameters, see documentation.", tags = {
			"data" }, responses = {
					@ApiResponse(responseCode = "200", description = "Returns a list of all found values.", content = {
							@Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = ValueEnt.class))),
							@Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = ValueEnt.class))) }),
					@ApiResponse(responseCode = "204", description = "No content for the requested timespan.") })
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON, "application/javascript" })
	public Response getHistValueList(
			@Parameter(description = "a value name, check /hist/values") @PathParam("value") ValuesEnum value,
			@Parameter(description = "a type, e.g. Overall, L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, SUM13, SUM14, Main, Aux and others.") @PathParam("type") String vType,
			@Parameter(description = "The timebase in seconds of the recording, in most cases 900.") @PathParam("timebase") int timebase,
			@Context UriInfo httpContext,
			@DefaultValue("false") @Parameter(description = "Whether the value was recorded online.") @QueryParam("online") boolean online,
			@DefaultValue("false") @Parameter(description = "Force aggregation to requested timebase") @QueryParam("aggregate") boolean aggregate)
			throws StorageException {
		// The timespan comes from the request's query parameters and is checked before the device
		// and its fetcher are looked up.
		RestTimespan timespan = new RestTimespan(httpContext);
		this.checkTimeSpan(timespan);
		DeviceInformation device = this.getDevInfo();
		IValueFetcher valueFetcher = device.getValueFetcher();
		try {
			long start = timespan.getStart().getDateInNanos();
			long end = timespan.getEnd().getDateInNanos();
			// Any NoSuchElementException thrown from here to the end of the try block ends in a
			// 404 below.
			ValueType valueType = this.computeValueType(value.get().name(), vType);
			ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(valueType);
			// The wrapper is named inside its own short try-with-resources, so the changer is
			// closed before any values are fetched.
			try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device)) {
				setter.setName(valueTypeWrapper);
			}
			// aggregate=true asks the fetcher for values forced to the requested timebase.
			// Otherwise values recorded at that timebase are read as stored. Both calls use the
			// same nanosecond start and end and the same online flag.
			IValueList values = aggregate
					? valueFetcher.getAggregatedValues(valueType, timebase, online, start, end, 0, Integer.MAX_VALUE)
					: valueFetcher.getValues(valueType, timebase, online, start, end);
			// An empty series returns 204 rather than a list with no entries.
			if (values.isEmpty()) {
				return Response.noContent().build();
			}
			Collection<ValueEnt> vEnts = Collections2.transform(values, new ValueConverter());
			// The entity carries the named type, the timebase and the online flag alongside the
			// values, so a client can tell which series it received.
			return Response.ok(new ValueListEnt(ValueTypeEnt.of(valueTypeWrapper), timebase, online, vEnts)).build();
		} catch (NoSuchElementException e) {
			// Logged at FINE together with the exception, then answered with 404 and no body.
			LOGGER.log(Level.FINE, "An error occured when fetching historical values list", e);
			return Response.status(Response.Status.NOT_FOUND).build();
		}
	}

	@GET
	@Path("accepted")
	@Operation(summary = "Retrieve list of all historical values.", description = "Retrieve list of all historical values.", tags = {
			"data" }, responses = {
					@ApiResponse(responseCode = "200", description = "Returns a full representation of a values entity.", content = {
							@Content(mediaType = MediaType.APPLICATION_XML, array = @ArraySchema(schema = @Schema(implementation = ValueDescriptionEnt.class))),
							@Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = ValueDescriptionEnt.class))) }),
					@ApiResponse(responseCode = "404", description = "Project name not found.") })
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public Response getAcceptedHistValues() {
		// Same pipeline as getHistValues, except that it starts from the cache's accepted value
		// descriptions.
		DeviceInformation devInfo = this.getDevInfo();
		ArrayList<ValueDescription> arrayList = new ArrayList<>(
				devInfo.getValueDescCache().getAcceptedValueDescriptions());
		Collections.sort(arrayList, new ValueDescription.RegisterNumberBasedFullComparator());

		List<ValueDescriptionWrapper> wrappers = Lists
				.newArrayList(Collections2.transform(arrayList, new ValueDescriptionConverter.ToWrapper()));
		try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(devInfo)) {
			for (ValueDescriptionWrapper wrapper : wrappers) {
				setter.setName(wrapper);
			}
		}

		Collection<ValueDescriptionEnt> list = Collections2.transform(wrappers,
				new ValueDescriptionConverter.WrapperToEnt());
		GenericEntity<Collection<ValueDescriptionEnt>> entity = new GenericEntity<Collection<ValueDescriptionEnt>>(
				list) {
		};
		return Response.ok(entity).build();
	}

	/**
	 * Guava Function applied by the lazy transform in getHistValueList; each call builds one
	 * ValueEnt from one stored Value.
	 */
	private static class ValueConverter implements Function<Value, ValueEnt> {
		@Override
		public ValueEnt apply(Value value) {
			return ValueEnt.of(value);
		}
	}

}
