/*
 * Serves a device's historical data inside a project over REST. The two listing endpoints copy the
 * device's cached value descriptions, sort them by register number, wrap them, give each wrapper a
 * display name through a ValueTypeNamesChanger, and convert the wrappers to entities. The accepted
 * listing first maps each description to its accepted type. The series endpoint resolves a value
 * type from the path, fetches raw or aggregated values for the request's timespan, and answers 200
 * with a ValueListEnt, 204 when nothing was found, or 404 when a NoSuchElementException is thrown.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.valuetools.ValueTools;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.rest.common.types.RestTimespan;
import de.telranix.pasw.server.wars.entities.ValueDescriptionEnt;
import de.telranix.pasw.server.wars.entities.ValueListEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.energy.wars.rest.helper.ValueDescriptionConverter;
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
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

@Path("/1/projects/{pname}/devices/{devid}/hist/values")
public class ValuesResource extends AbstractHistResource {

	/**
	 * Used only to log the lookup failure that getHistValueList turns into a 404, at FINE level.
	 */
	private static final Logger LOGGER = Logger.getLogger(ValuesResource.class
			.getName());

	private static final ValueDescriptionEnt[] EXAMPLE_VALUESDESC = new ValueDescriptionEnt[] {
			ValueDescriptionEnt.getExample(), ValueDescriptionEnt.getExample() };

	private static final de.telranix.pasw.server.wars.entities.ValueListEnt EXAMPLE_VALUES = de.telranix.pasw.server.wars.entities.ValueListEnt
			.getExample();

	/**
	 * Both path parameters are handed to the base class, which later resolves the device through
	 * getDevInfo.
	 */
	public ValuesResource(@Parameter(description = "Project name", example = "Default Project") @PathParam("pname") String pname, 
			@Parameter(description = "The numeric device id, check GET /devices.", example = "1") @PathParam("devid") int devId) {
		super(pname, devId);
	}

	/**
	 * Lists every value description the device has cached, with display names filled in. The list
	 * is sorted by register number, so clients see a stable order.
	 */
	@GET
	@Operation(
			summary = "Provides a list of all historical values from a device inside a project.",
			description = "Provides a list of all historical values from a device inside a project.",
			
			tags = { "data" },
			
			responses = {
					
				@ApiResponse(
						responseCode = "200",
						description = "Returns a full representation of a values "
								+ "entity.",
						
						content = {
								@Content(
									mediaType = "application/xml",
									array = @ArraySchema(
											schema = @Schema(
													implementation = ValueDescriptionEnt.class)
											)
								),
								@Content(
									mediaType = "application/json",
									array = @ArraySchema(
												schema = @Schema(
														implementation = ValueDescriptionEnt.class)
											)
								)
								}
						),
						
				@ApiResponse(
						responseCode = "404",
						description = "Not Found. The requested API endpoint or "
								+ "resource could not be located on the server."
						)
					}
			)
	@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	public Response getHistValues() {
		DeviceInformation devInfo = getDevInfo();
		// Sorting happens on this copy, so the cache's own collection is never reordered.
		ArrayList<ValueDescription> arrayList = new ArrayList<ValueDescription>(
				devInfo.getValueDescCache().getValueDescriptions());
		Collections.sort(arrayList, new ValueDescription.RegisterNumberBasedFullComparator());
		// Collections2.transform returns a lazy view that calls the converter again on every
		// access. Copying it into a real list keeps one set of wrapper objects, so the names set
		// below stay on the wrappers that are later converted.
		List<ValueDescriptionWrapper> wrappers = Lists.newArrayList(Collections2.transform(arrayList,
				new ValueDescriptionConverter.ToWrapper()));
		// The changer is closed when this block ends, so every setName call has to happen inside
		// it.
		try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(devInfo)) {
			for (ValueDescriptionWrapper wrapper : wrappers) {
				setter.setName(wrapper);
			}
		}
		// This is again a lazy view. Each named wrapper is converted to an entity only when the
		// response body is written.
		Collection<ValueDescriptionEnt> list = Collections2.transform(wrappers,
				new ValueDescriptionConverter.WrapperToEnt());
		// The anonymous GenericEntity subclass keeps the element type
		// Collection<ValueDescriptionEnt>, which erasure would otherwise lose. The JAX-RS runtime
		// needs it to pick a JSON or XML writer.
		GenericEntity<Collection<ValueDescriptionEnt>> entity = new GenericEntity<Collection<ValueDescriptionEnt>>(
				list) {};
		return Response.ok(entity).build();
	}

	/**
	 * Returns the recorded series of one value and type at one timebase. The raw or aggregated
	 * path is chosen by the aggregate flag. A StorageException from the fetcher is passed on to
	 * the caller, not mapped to a status code.
	 */
	@GET
	@Path("{value}/{type}/{timebase}")
	@Operation(
			summary = "Provides the historical data of a specified device inside "
					+ "a project, over a specified timespan. ",
			description = "Provides the historical data of a specified device inside "
					+ "a project, over a specified timespan. "
					+ "<br><br>For information on supported timespan parameters, "
					+ "please refer to the <a href=\"/rest/doc/ex-doc.html#date-and-time\" "
					+ "target=\"_blank\">documentation</a>.<br><br>",
			
			tags = { "data" },
			
			responses = {
				@ApiResponse(
						responseCode = "200",
						description = "Returns a list of all found values.",
						
						content = {
								@Content(mediaType = "application/xml",
									array = @ArraySchema(
											schema = @Schema(
													implementation = de.telranix.pasw.server.wars.entities
													.ValueEnt.class)
										)
									),
								@Content(mediaType = "application/json",
									array = @ArraySchema(
											schema = @Schema(
												implementation = de.telranix.pasw.server.wars.entities
												.ValueEnt.class)
										)
								) 
						}
				),
				
				@ApiResponse(
						responseCode = "204",
						description = "No content for the requested timespan."
				),
				
				@ApiResponse(
						responseCode = "404",
						description = "Not Found. The requested API endpoint or "
								+ "resource could not be located on the server." 
				)
				}
			)
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON,
			"application/javascript" })
	public Response getHistValueList(@Parameter(description = "A value name, check /hist/values"
					+ "<br><br><small>\"[\"U_Effective\"]\" gets parsed "
					+ "to \"U_Effective\"." 
					+ "</small>", 
				example = "[\"U_Effective\"]") @PathParam("value") ValuesEnum value, 
			@Parameter(description = "A type, e.g. Overall, L1, L2, L3, L4, L5, L2L1, L3L2, L1L3, "
					+ "SUM13, SUM14, Main, Aux and others.",
				example = "L1") @PathParam("type") String vType, 
			@Parameter(description = "The timebase in seconds of the recording, in "
					+ "most cases 900.",
				example = "900") @PathParam("timebase") int timebase, 
			@Parameter(description = "Start time for the timespan filter", 
		 	required = true, 
		 	example = "UTC_34235345") @QueryParam("start") String startQueryParam, 
					
			@Parameter(description = "End time for the timespan filter", 
		 	required = true, 
		 	example = "NAMED_Today") @QueryParam("end") String endQueryParam,
			
			@Context UriInfo httpContext,
			
			@Parameter(description = "Whether the value was recorded online.") @DefaultValue("false") @QueryParam("online") boolean online,
			@Parameter(description = "Force aggregation to requested timebase") @DefaultValue("false") @QueryParam("aggregate") boolean aggregate)
			throws StorageException {

		// The timespan is read from the request URI and checked before the device and its fetcher
		// are looked up.
		RestTimespan timespan = new RestTimespan(httpContext);
		checkTimeSpan(timespan);
		DeviceInformation device = getDevInfo();
		IValueFetcher valueFetcher = device.getValueFetcher();
		try {
			// Both bounds are passed to the fetcher in nanoseconds.
			long start = timespan.getStart().getDateInNanos();
			long end = timespan.getEnd().getDateInNanos();
			// Any NoSuchElementException thrown from here through the fetch is caught below and
			// becomes a 404.
			ValueType valueType = computeValueType(value.get().name(), vType);
			// The wrapper is named only to build the response's ValueTypeEnt. The fetch itself
			// uses the unwrapped valueType.
			ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(
					valueType);
			try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(device)) {
				setter.setName(valueTypeWrapper);
			}
			// With aggregate=true the values come from getAggregatedValues, forced to the
			// requested timebase. Otherwise getValues returns what was recorded at that timebase
			// and online flag.
			IValueList values = (aggregate ? valueFetcher
					.getAggregatedValues(valueType, timebase, online, start,
							end, 0, Integer.MAX_VALUE)
					: valueFetcher.getValues(valueType, timebase, online, start, end));
			// An empty result returns 204 with no body, not an empty list.
			if (values.isEmpty())
				return Response.noContent().build();
			// Lazy view: each stored Value is turned into a REST ValueEnt only when ValueListEnt
			// or the writer iterates it.
			Collection<de.telranix.pasw.server.wars.entities.ValueEnt> vEnts = Collections2.transform(values, new ValueConverter());
			return Response
					.ok(new ValueListEnt(ValueTypeEnt
							.of(valueTypeWrapper), timebase, online,
							vEnts)).build();
		} catch (NoSuchElementException e) {
			LOGGER.log(Level.FINE, "An error occured when fetching historical values list",
					e);
			// The exception is not passed on. The client only sees 404, and the cause is visible
			// only at FINE logging.
			return Response.status(Status.NOT_FOUND).build();
		}
	}

	/**
	 * Same output shape as getHistValues, but each description is first mapped to its accepted
	 * value type.
	 */
	@GET
	@Path("accepted")
	@Operation(
			summary = "Provides a list of all historical values from a device inside a project.",
			description = "Provides a list of all historical values from a device inside a project.",
			
			tags = { "data" },
			
			responses = {
					
				@ApiResponse(
						responseCode = "200",
						description = "Returns a full representation of a values "
								+ "entity.",
						
						content = {
								@Content(mediaType = "application/xml",
									array = @ArraySchema(
										schema = @Schema(
												implementation = ValueDescriptionEnt.class)
										)
									),
								@Content(mediaType = "application/json",
									array = @ArraySchema(
											schema = @Schema(
												implementation = ValueDescriptionEnt.class)
											)
									)
						}
				),
				
				@ApiResponse(
						responseCode = "404",
						description = "Not Found. The requested API endpoint or "
								+ "resource could not be located on the server."
				)
			}
			)
	@Produces({
	MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
	})
	public Response getAcceptedHistValues() {
		DeviceInformation devInfo = getDevInfo();
		// Mapping the descriptions to their accepted value types is the only difference from
		// getHistValues. The sorting, naming and conversion steps must be kept in step with that method.
		ArrayList<ValueDescription> arrayList = new ArrayList<ValueDescription>(
				ValueTools.applyTypeMapping(devInfo.getValueDescCache().getValueDescriptions()));
		Collections.sort(arrayList, new ValueDescription.RegisterNumberBasedFullComparator());
		List<ValueDescriptionWrapper> wrappers = Lists.newArrayList(Collections2.transform(arrayList,
				new ValueDescriptionConverter.ToWrapper()));
		try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(devInfo)) {
			for (ValueDescriptionWrapper wrapper : wrappers) {
				setter.setName(wrapper);
			}
		}
		// Built as a lazy view, as in getHistValues. Conversion runs during serialization, after
		// the changer has already been closed.
		Collection<ValueDescriptionEnt> list = Collections2.transform(wrappers,
				new ValueDescriptionConverter.WrapperToEnt());
		GenericEntity<Collection<ValueDescriptionEnt>> entity = new GenericEntity<Collection<ValueDescriptionEnt>>(
				list) {};
		return Response.ok(entity).build();
	}

	/**
	 * Guava Function that adapts ValueEnt.of so that Collections2.transform can use it. The
	 * entities ValueEnt is written out in full because this package has its own ValueEnt class,
	 * which a plain name would resolve to.
	 */
	private static class ValueConverter implements
			Function<Value, de.telranix.pasw.server.wars.entities.ValueEnt> {
		@Override
		public de.telranix.pasw.server.wars.entities.ValueEnt apply(Value value) {
			return de.telranix.pasw.server.wars.entities.ValueEnt.of(value);
		}
	}
}
